/*
 * Checks the bill screen's month pages after an ETC member logs in. Each wait advances the looper
 * and the pager's scroll, finds the page whose left edge matches the scroll offset, and compares
 * its list's row count and month total with the expected values. The test goes through the current
 * month, the five month tabs, the toll view, a single card and a pull-to-refresh.
 */
package com.jalritix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BillHubJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // billPage is static, so a value left by an earlier test could carry over into this one.
        Constants.billPage = 0;
    }

    /** The month page on screen: its list and its month total. */
    static View shownPage(Activity activity) {
        return shownPage((ViewGroup) activity.findViewById(R.id.viewPager));
    }

    private static View shownPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // When the pager rests on a page, that page's left equals scrollX, for example 2160
            // for the third of 1080-pixel pages. Mid-scroll no page matches, and null is returned.
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        return null;
    }

    static void waitForPage(String what, final Activity activity, final int rows, final String total) throws Exception {
        TestSupport.waitFor(what, new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Robolectric draws no frames: the pager's scroll to the chosen month moves on here
                activity.findViewById(R.id.viewPager).computeScroll();
                View page = shownPage(activity);
                if (page == null) {
                    return false;
                }
                RecyclerView list = (RecyclerView) page.findViewById(android.R.id.list);
                String shown = ((TextView) page.findViewById(R.id.tv_month_bill)).getText().toString();
                // All three checks must hold at once, so a page still showing an earlier month's
                // rows or total keeps the wait going.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows && shown.equals(total);
            }
        });
    }

    @Test
    public void monthPagesShowParkingAndTollBillsByCar() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        BillActivity hub = Robolectric.buildActivity(BillActivity.class).setup().get();
        waitForPage("this month's parking bills", hub, 21, "本月总消费：772.0元");
        TestSupport.scrollToEnd((RecyclerView) shownPage(hub).findViewById(android.R.id.list));
        // Scrolling to the end loads more rows, from 21 to 27, while the month total stays the
        // same.
        waitForPage("the next page", hub, 27, "本月总消费：772.0元");
        // seed totals of both cards, five months ago to last month: 8 parking bills a month, 14 tolls
        // (22 two months ago, of which the toll page shows the first 20: its scroll loads parking bills only)
        String[] parking = {"586.0", "607.0", "622.0", "495.0", "598.0"};
        String[] tolls = {"205.00", "255.00", "330.00", "440.00", "285.00"};
        // Row counts are one above the bill counts: 14 tolls make 15 rows, and the 20 tolls shown
        // make 21.
        int[] tollRows = {15, 15, 15, 21, 15};
        for (int month = 0; month < 5; month++) {
            TestSupport.click(hub, MONTH_TABS[month]);
            waitForPage("parking bills of month " + month, hub, 9, "本月总消费：" + parking[month] + "元");
        }

        TestSupport.click(hub, R.id.imb_etc);
        waitForPage("this month's tolls", hub, 15, "本月总消费：175.00元");
        for (int month = 0; month < 5; month++) {
            TestSupport.click(hub, MONTH_TABS[month]);
            waitForPage("tolls of month " + month, hub, tollRows[month], "本月总消费：" + tolls[month] + "元");
        }
        TestSupport.click(hub, R.id.tv_pop);
        ZZbillJobTest.pickCar(hub.carCodePopup.getGridView(), 1);
        // The month stays on the last tab clicked, which is last month, so the total drops from
        // 285.00 for both cards to 210.00 for one.
        waitForPage("the first card's tolls last month", hub, 9, "本月总消费：210.00元");
        CarEPayJobTest.pullToRefresh((SwipeRefreshLayout) shownPage(hub).findViewById(R.id.refresh_widget_a));
        TestSupport.waitForToast("刷新成功");
    }

    private static final int[] MONTH_TABS = {R.id.tv_month_a, R.id.tv_month_b, R.id.tv_month_c, R.id.tv_month_d, R.id.tv_month_e};
}
