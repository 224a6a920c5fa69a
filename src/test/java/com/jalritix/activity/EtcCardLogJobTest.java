/*
 * Tests the ETC card log screen, logging the ETC member in before each test. The first test shows
 * both cards' rows for this month. It then narrows the list to one plate through the popup and
 * checks that a month tab keeps that card. The second test checks that the spinner's second entry
 * opens the account records screen. The row and text helpers come from RechargeLogJobTest.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import com.jalritix.TestSupport;
import com.jalritix.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** ETC card recharge and load logs (ETClogActivity) by month and card. */
@RunWith(RobolectricTestRunner.class)
public class EtcCardLogJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
    }

    @Test
    public void allCardsThenTheChosenCardOnly() throws Exception {
        final ETClogActivity activity = Robolectric.buildActivity(ETClogActivity.class).setup().get();
        // this month both cards have an account top-up and a load
        TestSupport.waitForRows("log rows", activity.recyclerView, 4);

        activity.findViewById(R.id.imb_pop).performClick();
        GridView plates = activity.carCodePopup.getGridView();
        // Position 1 in the plate grid is the second car. Its row view is built from the adapter
        // to read the plate shown.
        assertEquals("豫A67890", RechargeLogJobTest.text(plates.getAdapter().getView(1, null, plates), R.id.tv_caicode_item));
        // The item click passes a null view with position 1, which selects the second plate.
        plates.performItemClick(null, 1, 1);
        TestSupport.waitForRows("log rows", activity.recyclerView, 2);
        TestSupport.settle();
        // A null row means no row shows the first card's number, so that card's logs are gone.
        assertEquals(null, RechargeLogJobTest.row(activity.recyclerView, "4112001234560001"));
        View load = RechargeLogJobTest.row(activity.recyclerView, "圈存");
        assertNotNull(load);
        // A load row shows the card number in its status field and the amount in its money field.
        assertEquals("4112001234560002", RechargeLogJobTest.text(load, R.id.tv_payStatus));
        assertEquals("50.0", RechargeLogJobTest.text(load, R.id.tv_payMoney));
        assertNotNull(RechargeLogJobTest.row(activity.recyclerView, "账户充值"));

        // a month tab keeps the chosen card
        activity.monthTextE.performClick();
        // The text searched for is recent month 4 from its sixth character on, plus a dash. A row
        // containing it marks last month's rows as loaded.
        final String lastMonth = DateUtils.recentMonths()[4].substring(5) + "-";
        TestSupport.waitFor("last month's log rows", () -> RechargeLogJobTest.row(activity.recyclerView, lastMonth) != null);
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(null, RechargeLogJobTest.row(activity.recyclerView, "4112001234560001"));
    }

    @Test
    public void spinnerOpensTheAccountRecords() throws Exception {
        ETClogActivity activity = Robolectric.buildActivity(ETClogActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner_static)).setSelection(1);
        // Settling lets the spinner's selection listener run before the started intent is checked.
        TestSupport.settle();
        assertEquals(ZZlogActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
    }
}
