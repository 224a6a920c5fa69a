/*
 * Drives ZZlogActivity under Robolectric against the test server, logged in as the ETC member, and
 * checks the recharge records it lists by month. It covers the text each row shows, where a tap on
 * a row leads, switching to card logs with the spinner, loading the next page on scroll, and a
 * refused query. setUp empties the static ZZlogActivity.logItems before each test, because that
 * list outlives any one activity and a later wait counts its size. open() builds the activity and
 * blocks until records arrive; row() and text() then lay the list out and read its rows by their
 * text.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Account recharge records (ZZlogActivity): rows by month, their labels, paying an unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class RechargeLogJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // logItems is static, so without this clear an earlier test's records would still be in it
        // and the size check in the last-month test could match stale rows.
        ZZlogActivity.logItems.clear();
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
    }

    /** Lays the list out and returns the row whose status, type or time holds the text, or null. */
    static View row(RecyclerView list, String text) {
        // A RecyclerView has no child rows until it is measured and laid out, and getChildAt only
        // sees rows that were bound; the tall fixed frame lets rows further down the list be bound
        // as well.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only these three fields are matched, so a row is found by its status, type or time,
            // never by its amount.
            for (int id : new int[] {R.id.tv_payStatus, R.id.tv_payType, R.id.tv_payTime}) {
                TextView view = (TextView) row.findViewById(id);
                if (view != null && view.getText().toString().contains(text)) {
                    return row;
                }
            }
        }
        // Null when no laid-out row contains the text; a caller passing that on to text() then
        // fails with a NullPointerException there rather than here.
        return null;
    }

    /**
     * Throws if the row has no view with that id or the view is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static ZZlogActivity open() throws Exception {
        final ZZlogActivity activity = Robolectric.buildActivity(ZZlogActivity.class).setup().get();
        // The adapter holds one item more than there are records (three records show as 4, a page
        // of 20 as 21), so a count above one means at least one record has arrived.
        TestSupport.waitFor("this month's records", new Callable<Boolean>() {
            public Boolean call() {
                return activity.recyclerView.getAdapter() != null && activity.recyclerView.getAdapter().getItemCount() > 1;
            }
        });
        return activity;
    }

    @Test
    public void unpaidOrderOpensThePaymentScreenWithItsOrderAndPrice() throws Exception {
        ZZlogActivity activity = open();
        // this month: two paid bank-card top-ups and the pending Alipay order R100010099
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());
        // The pending order is found by its status text; its amount and type are then read from
        // that same row.
        View unpaid = row(activity.recyclerView, "待付款");
        assertNotNull(unpaid);
        assertEquals("50.0", text(unpaid, R.id.tv_payMoney));
        assertEquals("支付宝充值", text(unpaid, R.id.tv_payType));
        // With two paid rows, row() returns the first one laid out; both are bank-card top-ups, so
        // either one passes.
        assertEquals("银行卡充值", text(row(activity.recyclerView, "已付款"), R.id.tv_payType));

        // A tap on the unpaid row must start RechargeActivity2 with the row's order number and
        // price as the orderNum and price extras, the same extras TopUpJobTest's pending-order
        // test builds by hand.
        unpaid.performClick();
        Intent started = TestSupport.nextStarted(activity);
        assertEquals(RechargeActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals("R100010099", started.getStringExtra("orderNum"));
        assertEquals("50.0", started.getStringExtra("price"));
    }

    @Test
    public void lastMonthShowsTheTransferOutAndAPaidRowOpensNothing() throws Exception {
        final ZZlogActivity activity = open();
        activity.monthF.performClick(); // tv_month_e: last month
        // The switch refetches into the shared logItems; this month also has three records, so the
        // wait also requires operate type 19 on the second one to tell last month's data apart.
        TestSupport.waitFor("last month's records", new Callable<Boolean>() {
            public Boolean call() {
                return ZZlogActivity.logItems.size() == 3 && ZZlogActivity.logItems.get(1).getOperateType() == 19;
            }
        });
        // Gives the list time to show the new records before row() lays it out and searches it.
        TestSupport.settle();
        View transfer = row(activity.recyclerView, "账户转出");
        assertEquals("已转账", text(transfer, R.id.tv_payStatus));
        assertEquals("100.0", text(transfer, R.id.tv_payMoney));
        // A transfer-out row is not an unpaid order, so the tap starts nothing and nextStarted
        // returns null.
        transfer.performClick();
        assertEquals(null, TestSupport.nextStarted(activity));
    }

    @Test
    public void spinnerOpensTheCardLogs() throws Exception {
        ZZlogActivity activity = open();
        ((Spinner) activity.findViewById(R.id.spinner_static)).setSelection(1);
        // Selecting index 1 of spinner_static leaves this screen for the card logs; settle lets
        // the selection be handled before the started intent is read.
        TestSupport.settle();
        assertEquals(ETClogActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // addOrders runs before open(), so the first fetch already sees all 23 records.
        addOrders();
        ZZlogActivity activity = open();
        // 21 items: the first page of 20 records plus the adapter's one extra item.
        assertEquals(21, activity.recyclerView.getAdapter().getItemCount());
        TestSupport.scrollToEnd(activity.recyclerView);
        // Scrolling to the end fetches the remaining three records, so 23 records plus the extra
        // item gives 24.
        TestSupport.waitForRows("the next page", activity.recyclerView, 24);
    }

    /** 20 more unpaid top-ups this month make 23 records: a full page of 20 and three more. */
    static void addOrders() throws Exception {
        // Each pass posts the same encrypted form straight to the order endpoint, bypassing the
        // app's screens; the reply is not checked, so a failed post shows up only as a wrong count
        // in the paging test.
        for (int i = 0; i < 20; i++) {
            Map<String, String> order = new HashMap<String, String>();
            order.put("sendData", DesCipher.encrypt("10001,1,1"));
            HttpUtils.postForm(order, "utf-8", new URL("http://server.example:8090/etcapp/api/pay/createOrder"), null);
        }
    }

    @Test
    public void aRefusedQueryIsToldAndListsNothing() throws Exception {
        // no member in the session: the server refuses the query
        TestSupport.context().getSharedPreferences(Constants.configName, 0).edit().putString(Constants.memberIdKey, "").commit();
        // Built directly rather than through open(), because open() would wait for rows that never
        // come.
        final ZZlogActivity activity = Robolectric.buildActivity(ZZlogActivity.class).setup().get();
        TestSupport.waitForToast("请求数据失败");
        // After the refused query the adapter is never set, so nothing is listed.
        assertEquals(null, activity.recyclerView.getAdapter());
    }
}
