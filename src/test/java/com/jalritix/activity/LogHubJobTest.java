/*
 * Drives the monthly log hub through its month tabs, its two record kinds, paging and the car
 * filter, checking each shown list's row count and labels. Pages are RecyclerViews built under one
 * frame. A helper walks the view tree, and after a tab click the new list that has an adapter is
 * taken as that tab's page. Every test logs in during setup; the last one then resets the server
 * and expects the relogin dialog.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalritix.TestSupport;
import com.jalritix.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import etcserver.EtcServer;

/** The monthly log hub (LogActivity): account records and card logs by month, the car filter. */
@RunWith(RobolectricTestRunner.class)
public class LogHubJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
    }

    /** The list of the page the hub shows, once its tab has settled. */
    static RecyclerView shownList(LogActivity activity) throws Exception {
        // Settling first lets a tab switch finish before the list is looked up by the platform
        // list id.
        TestSupport.settle();
        return (RecyclerView) activity.findViewById(android.R.id.list);
    }

    /**
     * Collects RecyclerViews depth-first. It does not descend into a RecyclerView, so a list
     * nested inside another list is not collected.
     */
    private static void lists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Clicks each older month's tab and checks that the page it builds shows that month's rows only. */
    private static void eachMonthShowsItsOwnRows(final LogActivity activity, int[] items) throws Exception {
        // Tab i is checked against months[i]. months[5] has no tab here, and its rows must appear
        // on none of these pages.
        String[] months = DateUtils.recentMonths();
        int[] tabs = {R.id.tv_month_a, R.id.tv_month_b, R.id.tv_month_c, R.id.tv_month_d, R.id.tv_month_e};
        // Holds every list found so far, starting with those present before any click, so each
        // search picks only a page created since.
        final List<RecyclerView> seen = new ArrayList<RecyclerView>();
        lists(activity.findViewById(R.id.fl_frame), seen);
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // One-slot array because the anonymous Callable can only write through an effectively
            // final local. If several new lists appear, the last one in walk order wins.
            final RecyclerView[] page = new RecyclerView[1];
            TestSupport.waitFor("the page of " + months[i], new Callable<Boolean>() {
                public Boolean call() {
                    List<RecyclerView> found = new ArrayList<RecyclerView>();
                    lists(activity.findViewById(R.id.fl_frame), found);
                    for (RecyclerView list : found) {
                        if (!seen.contains(list) && list.getAdapter() != null) {
                            page[0] = list;
                        }
                    }
                    return page[0] != null;
                }
            });
            // Recording the page keeps the next tab from mistaking it for its own.
            seen.add(page[0]);
            TestSupport.settle();
            // The expected counts include the footer row, as the caller's numbers show.
            assertEquals(months[i], items[i], page[0].getAdapter().getItemCount());
            // Labels are matched on the month text from its sixth character on, plus a dash. Each
            // page must hold a row of its own month and none of months[5].
            assertNotNull(months[i], RechargeLogJobTest.row(page[0], months[i].substring(5) + "-"));
            assertNull(months[i], RechargeLogJobTest.row(page[0], months[5].substring(5) + "-"));
        }
    }

    @Test
    public void everyMonthPageLoadsItsMonth() throws Exception {
        LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        // Waiting here puts the starting page in the tree before the month walk records the lists
        // that already exist.
        TestSupport.waitForRows("the shown page", shownList(activity), 4);
        // account records: two a month, three last month, each with the footer
        eachMonthShowsItsOwnRows(activity, new int[] {3, 3, 3, 3, 4});
        // Switching to card logs builds new pages, and the month walk runs again with its own list
        // of seen pages.
        activity.etcTab.performClick();
        TestSupport.waitForRows("the shown page", shownList(activity), 4);
        // card logs: a top-up and a load a month on each card
        eachMonthShowsItsOwnRows(activity, new int[] {4, 4, 4, 4, 4});
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        RechargeLogJobTest.addOrders();
        LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        RecyclerView list = shownList(activity);
        // With the extra orders the first page holds 21 rows. Scrolling to its end must grow the
        // same list to 24.
        TestSupport.waitForRows("the first page", list, 21);
        TestSupport.scrollToEnd(list);
        TestSupport.waitForRows("the next page", list, 24);
    }

    @Test
    public void cardLogsFollowTheCarFilter() throws Exception {
        LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        TestSupport.waitForRows("the shown page", shownList(activity), 4);
        activity.etcTab.performClick();
        TestSupport.settle();
        // The car filter control is expected visible once the card-log tab is chosen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_pop).getVisibility());
        // both cards' top-ups and loads, no footer
        TestSupport.waitForRows("the shown page", shownList(activity), 4);

        activity.findViewById(R.id.tv_pop).performClick();
        GridView plates = activity.carPopup.getGridView();
        // getView with no recycled view builds a fresh cell, so the plate at position 2 can be
        // read before that position is clicked.
        assertEquals("豫A67890", RechargeLogJobTest.text(plates.getAdapter().getView(2, null, plates), R.id.tv_caicode_item));
        // Position and id are both 2, and no view is passed.
        plates.performItemClick(null, 2, 2);
        RecyclerView list = shownList(activity);
        TestSupport.waitForRows("the second car's logs", list, 2);
        // After filtering, two rows remain: the second card's number is present and the first
        // card's is absent.
        assertNull(RechargeLogJobTest.row(list, "4112001234560001"));
        assertNotNull(RechargeLogJobTest.row(list, "4112001234560002"));
    }

    @Test
    public void aLostSessionAsksToLogInAgain() throws Exception {
        EtcServer.reset(); // the session ends, as when the member logs in elsewhere
        Robolectric.buildActivity(LogActivity.class).setup();
        // The dialog comes after an asynchronous call, so the test polls until one exists and is
        // showing before it reads the message.
        TestSupport.waitFor("the relogin dialog", new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        assertEquals("你的账号已经在别的地方登录，是否重新登录？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
