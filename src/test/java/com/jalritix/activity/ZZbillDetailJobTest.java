/*
 * Follows a logged-in user from the parking bill list in BillActivity to one bill's detail in
 * ZZbillDetailActivity. The detail must echo the tapped row's money, type, status, and entry and
 * exit times. It must also show the cost time carried in the intent's serialized bill, and turn
 * its hotline text into a clickable span that starts a dial intent.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.bean.ZZbillBean;
import com.jalritix.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZZbillDetailJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // Constants.billPage is static state shared between tests. Resetting it to 0 keeps an
        // earlier test's value from changing which bill page the hub opens on.
        Constants.billPage = 0;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void billRowOpensItsDetailWithTheHotline() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        BillActivity hub = Robolectric.buildActivity(BillActivity.class).setup().get();
        BillHubJobTest.waitForPage("this month's parking bills", hub, 21, "本月总消费：772.0元");
        // getChildAt(1) takes the second laid-out row of the shown page; its text views are
        // compared with the detail below.
        View row = ((RecyclerView) BillHubJobTest.shownPage(hub).findViewById(android.R.id.list)).getChildAt(1);
        row.performClick();
        Intent intent = TestSupport.nextStarted(hub);
        assertEquals(ZZbillDetailActivity.class.getName(), intent.getComponent().getClassName());

        ZZbillDetailActivity activity = Robolectric.buildActivity(ZZbillDetailActivity.class, intent).setup().get();
        View detail = activity.getWindow().getDecorView();
        assertEquals(text(row, R.id.tv_payMoney), text(detail, R.id.tv_money));
        assertEquals(text(row, R.id.tv_payType), text(detail, R.id.tv_label));
        assertEquals(text(row, R.id.tv_payStatus), text(detail, R.id.tv_address));
        assertEquals("停车消费", text(detail, R.id.tv_bill_type));
        assertTrue(text(detail, R.id.tv_in_time).startsWith("进场  "));
        // substring(2) drops the first two characters of the row's time text, so only the time
        // itself must appear in the detail line that starts with 进场.
        assertTrue(text(detail, R.id.tv_in_time).contains(text(row, R.id.tv_inTime).substring(2)));
        assertTrue(text(detail, R.id.tv_out_time).contains(text(row, R.id.tv_outTime).substring(2)));
        // The total time is compared with getCostTime of the ParkMsgEntity carried under the
        // intent's bill extra.
        assertEquals(((ZZbillBean.ParkMsgEntity) intent.getSerializableExtra("bill")).getCostTime(), text(detail, R.id.tv_total_time));

        TextView call = (TextView) detail.findViewById(R.id.tv_call);
        Spanned number = (Spanned) call.getText();
        // The hotline is a span inside the text, so the test calls the first ClickableSpan's
        // onClick directly instead of clicking the view.
        number.getSpans(0, number.length(), ClickableSpan.class)[0].onClick(call);
        Intent dial = TestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550123", dial.getDataString());
    }
}
