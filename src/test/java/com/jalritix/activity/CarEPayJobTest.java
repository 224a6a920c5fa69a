/*
 * Tests the screen for parking bills and top-ups against the test server. It covers paging on
 * scroll, pull-to-refresh, picking a month and a car in the calendar popup, top-up amounts per pay
 * type, opening a top-up's detail, and a member with no bills. The package-level helpers
 * waitForRows and pullToRefresh are also used by GaoSuJobTest.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.bean.ZZlogBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CarEPayJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    /**
     * Polls until the adapter holds exactly rows items. The count goes into the wait's label, so a
     * timeout names what was expected.
     */
    static void waitForRows(String what, final ListView list, final int rows) throws Exception {
        TestSupport.waitFor(what + " (" + rows + " rows)", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == rows;
            }
        });
    }

    /**
     * Pulls the list down from its top, as a user does to refresh it. Robolectric draws no frames,
     * so the layout's spinner animation is ended here, which hands the pull on to its listener.
     */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // All events share the down time t, and each move is stamped y milliseconds after it.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The gesture starts 5 px from the top, as a pull-down must. It then moves in 50 px steps,
        // through y = 5, 55, …, 955, which makes 20 moves, and lifts at 1000.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 5; y <= 1000; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
        assertTrue("the pull starts a refresh", layout.isRefreshing());
        // The support library's private listener field is looked up by name. If that name changes,
        // the lookup throws NoSuchFieldException.
        Field spinner = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        spinner.setAccessible(true);
        ((Animation.AnimationListener) spinner.get(layout)).onAnimationEnd(null);
    }

    /**
     * The month argument is a child index in the month grid: 0 is five months ago and 4 is last
     * month, as the tests below use them. A negative car leaves the card choice untouched. The
     * settle call lets the popup's grids fill before their children are clicked, and
     * calendarButton confirms the choice.
     */
    private static void pick(CarEPayActivity activity, int month, int car) throws Exception {
        TestSupport.click(activity, R.id.bt_rili);
        TestSupport.settle();
        activity.rightGrid.getChildAt(month).findViewById(R.id.ll_content).performClick();
        if (car >= 0) {
            activity.leftGrid.getChildAt(car).findViewById(R.id.tv_cardnum).performClick();
        }
        activity.calendarButton.performClick();
    }

    /** Opens the top-up tab, then five months ago: a quick-pay top-up of 100.00 and a bank-card one of 50.00. */
    private static ListView topUpsFiveMonthsAgo(CarEPayActivity activity) throws Exception {
        TestSupport.settle();
        TestSupport.click(activity, R.id.ll_chongzhi);
        TestSupport.settle();
        ListView topUps = (ListView) activity.findViewById(R.id.listview);
        // This month shows three top-ups. Month child 0 then narrows the list to the two top-ups
        // described above.
        waitForRows("this month's top-ups", topUps, 3);
        pick(activity, 0, -1);
        waitForRows("top-ups five months ago", topUps, 2);
        return topUps;
    }

    @Test
    public void parkingBillsAndTopUpsByMonthAndCar() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        CarEPayActivity activity = Robolectric.buildActivity(CarEPayActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TextView total = (TextView) activity.findViewById(R.id.tv_totalmoney);
        // The first page holds 20 of this month's bills, and their total is 772.0.
        waitForRows("this month's first page", list, 20);
        assertEquals("772.0元", total.getText().toString());
        // Selecting the last loaded row asks for the next page, which brings 6 more rows, 20 + 6 =
        // 26.
        list.setSelection(19);
        waitForRows("the next page on scroll", list, 26);
        // Scrolling to row 25 again must load nothing, because the month has only 26 bills.
        list.setSelection(25);
        TestSupport.settle();
        assertEquals("a scroll past the month's end keeps the list", 26, list.getAdapter().getCount());
        // The newest toast is still the login's, so paging showed no error toast.
        assertEquals("登录成功", TestSupport.lastToast());
        // The list returns to the top first, since the pull gesture refreshes only from there.
        list.setSelection(0);
        TestSupport.settle();
        pullToRefresh((SwipeRefreshLayout) activity.findViewById(R.id.swiperefresh));
        waitForRows("the first page again on refresh", list, 20);
        // Month child 4 with card child 0 shows last month's bills for the first card: 4 rows
        // totalling 283.0.
        pick(activity, 4, 0);
        waitForRows("last month of the first card", list, 4);
        assertEquals("283.0元", total.getText().toString());

        ListView topUps = topUpsFiveMonthsAgo(activity);
        // A click on row 1 opens ZZlogDetailActivity. Its "log" extra must carry the same top-up,
        // compared here by trade number.
        topUps.performItemClick(topUps.getChildAt(1), 1, 1);
        Intent detail = TestSupport.nextStarted(activity);
        assertEquals(ZZlogDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((ZZlogBean.ParkMsgEntity) topUps.getItemAtPosition(1)).getTradeNo(),
                ((ZZlogBean.ParkMsgEntity) detail.getSerializableExtra("log")).getTradeNo());
    }

    /** Every pay type's amount is in fen: the quick pay's (1) as the bank card's (2). */
    @Test
    public void topUpsShowYuanForEveryPayType() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        ListView topUps = topUpsFiveMonthsAgo(Robolectric.buildActivity(CarEPayActivity.class).setup().get());
        // Both amounts are in fen. Row 0 holds 10000 and shows +100.0, and row 1 holds 5000 and
        // shows +50.0.
        assertEquals("+100.0", amount(topUps, 0));
        assertEquals("+50.0", amount(topUps, 1));
    }

    private static String amount(ListView list, int row) {
        // The row view is built straight from the adapter, so the check does not depend on what
        // the list has laid out.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.tv_huafeimoney)).getText().toString();
    }

    /** A month without bills: the code's "no data" toast, an empty list and a zero total. */
    @Test
    public void emptyMonthShowsNoDataAndZero() throws Exception {
        // The plain member has no bills this month, so the screen shows the no-data toast.
        TestSupport.login(TestSupport.PLAIN_PHONE, TestSupport.PLAIN_PASSWORD);
        final CarEPayActivity activity = Robolectric.buildActivity(CarEPayActivity.class).setup().get();
        TestSupport.waitForToast("当月无数据");
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("0元", ((TextView) activity.findViewById(R.id.tv_totalmoney)).getText().toString());
    }
}
