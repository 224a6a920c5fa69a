/*
 * Logs in, opens the bill screen from the home shortcut, and checks this month's parking and toll
 * totals and the screen each total leads to. The totals load asynchronously, so the test waits
 * until the parking total ends with the currency sign.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.jalritix.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NewBillJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    @Test
    public void homeBillShortcutShowsThisMonthsTotals() throws Exception {
        Intent main = TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        // The home screen is built from the intent that login returned.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestSupport.settle();
        TestSupport.click(home, R.id.iv_bill);
        Intent bill = TestSupport.nextStarted(home);
        assertEquals(NewBillActivity.class.getName(), bill.getComponent().getClassName());
        final NewBillActivity activity = Robolectric.buildActivity(NewBillActivity.class, bill).setup().get();
        final TextView park = (TextView) activity.findViewById(R.id.zz_all_bill);
        TestSupport.waitFor("totals", new Callable<Boolean>() {
            public Boolean call() {
                return park.getText().toString().endsWith("元");
            }
        });
        // this month's seed bills of both cards: parking 77200 fen, tolls 175.00 yuan
        assertEquals("772.00 元", park.getText().toString());
        assertEquals("175.00元", ((TextView) activity.findViewById(R.id.gaosu_all_bill)).getText().toString());
        // Each total's row starts its own screen, checked by class name.
        TestSupport.click(activity, R.id.ll_zz_bill);
        assertEquals(CarEPayActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
        TestSupport.click(activity, R.id.ll_gaosu_bill);
        assertEquals(GaoSuActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
    }
}
