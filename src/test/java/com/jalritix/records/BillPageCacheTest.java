/*
 * Tests the record pages that implement BillTab, checking that their cached pages stay keyed by
 * month and that DateUtils.recentMonths gives the six month slots. shownTotal builds a page's
 * view, sets it as the activity's content, loads the given month as page 1 and then polls, running
 * the main looper 100 ms each round, until the month total label has text. Each page class is
 * tried with two instances on two different months, so a page cached by month rather than by slot
 * instance must not hand the first month's total to the second.
 */
package com.jalritix.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.activity.R;
import com.jalritix.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.YearMonth;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BillPageCacheTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    private static String shownTotal(Activity activity, BillTab page, String month) throws Exception {
        final View view = page.createView();
        activity.setContentView(view);
        // The empty middle argument and the 1 are the filter and page number passed to every page
        // alike.
        page.load(month, "", 1);
        final TextView total = (TextView) view.findViewById(R.id.tv_month_bill);
        TestSupport.waitFor("the month total", new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return total.getText().length() > 0;
            }
        });
        return total.getText().toString();
    }

    /** A slot's month moves on with the calendar: the page it held last month must not come back from the cache. */
    @Test
    public void cachedMonthPagesAreKeptPerMonth() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] months = DateUtils.recentMonths();
        BillTab[][] slots = {
                {new BillFragment(activity), new BillFragment(activity)},
                {new BillPage(activity), new BillPage(activity)},
                {new BillFragment2(activity), new BillFragment2(activity)},
                {new MonthBillFragment(activity), new MonthBillFragment(activity)},
                {new MonthBillFragmentV2(activity), new MonthBillFragmentV2(activity)}};
        for (BillTab[] slot : slots) {
            // The seed data gives 586.0 for months[0] and 607.0 for months[1]; the second value
            // coming back as 586.0 would mean the cache returned the other month.
            assertEquals("本月总消费：586.0元", shownTotal(activity, slot[0], months[0]));
            // The page's class name is the failure message, so a failure names the page class that
            // broke.
            assertEquals(slot[1].getClass().getSimpleName(), "本月总消费：607.0元", shownTotal(activity, slot[1], months[1]));
        }
    }

    /** The six month slots are the last six months, oldest first, this month last. */
    @Test
    public void slotsAreTheLastSixMonths() {
        String[] months = DateUtils.recentMonths();
        assertEquals(6, months.length);
        YearMonth month = YearMonth.now();
        for (int slot = 5; slot >= 0; slot--, month = month.minusMonths(1)) {
            // Slot 5 is the current month and each lower slot one month earlier, compared in
            // YearMonth's yyyy-MM text.
            assertEquals(month.toString(), months[slot]);
        }
    }
}
