/*
 * Walks one long session through the value-added bill list, ZZbillActivity, and the toll bill
 * list, ETCbillActivity, for a logged-in user, asserting row counts after each step. The steps are
 * paging by scrolling to the end, pull refresh, month tabs, and picking a card from the car-code
 * popup grid. Each screen's spinner switches to the other screen. The toll screen's month tabs
 * must label their ranges from five months ago up to this month.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalritix.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.YearMonth;

@RunWith(RobolectricTestRunner.class)
public class ZZbillJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    /**
     * Clicks a grid cell as a user would: the adapter builds the view for that position, and the
     * position is passed as both position and id.
     */
    static void pickCar(GridView cars, int position) {
        cars.performItemClick(cars.getAdapter().getView(position, null, cars), position, position);
    }

    @Test
    public void valueAddedBillsByMonthAndCardThenTollBills() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        ZZbillActivity bills = Robolectric.buildActivity(ZZbillActivity.class).setup().get();
        RecyclerView list = (RecyclerView) bills.findViewById(android.R.id.list);
        TestSupport.waitForRows("this month's first page", list, 21);
        TestSupport.scrollToEnd(list);
        TestSupport.waitForRows("the next page", list, 27);
        // Scrolling back to the top comes first because a SwipeRefreshLayout only starts a refresh
        // when its list cannot scroll further up.
        list.scrollToPosition(0);
        TestSupport.settle();
        CarEPayJobTest.pullToRefresh((SwipeRefreshLayout) bills.findViewById(R.id.refresh_widget_a));
        TestSupport.waitForRows("the first page again on refresh", list, 21);
        TestSupport.click(bills, R.id.tv_month_a);
        // tv_month_a is the oldest tab, five months back, as the label loop below confirms.
        TestSupport.waitForRows("five months ago", list, 9);
        TestSupport.click(bills, R.id.imb_pop);
        pickCar(bills.carCodePopup.getGridView(), 0);
        // Picking card 0 narrows the same month to one card, taking the rows from 9 to 5.
        TestSupport.waitForRows("the first card five months ago", list, 5);

        android.widget.Spinner spinner = (android.widget.Spinner) bills.findViewById(R.id.spinner_static);
        // Selecting item 1 of spinner_static leaves for the toll screen; settle lets the selection
        // callback run before the started intent is read.
        spinner.setSelection(1);
        TestSupport.settle();
        Intent toll = TestSupport.nextStarted(bills);
        assertEquals(ETCbillActivity.class.getName(), toll.getComponent().getClassName());
        ETCbillActivity tolls = Robolectric.buildActivity(ETCbillActivity.class, toll).setup().get();
        RecyclerView tollList = (RecyclerView) tolls.findViewById(android.R.id.list);
        TestSupport.waitForRows("this month's tolls", tollList, 15);
        TestSupport.click(tolls, R.id.tv_month_d);
        TestSupport.waitForRows("the first page two months ago", tollList, 21);
        TestSupport.scrollToEnd(tollList);
        TestSupport.waitForRows("the next page two months ago", tollList, 23);
        TestSupport.click(tolls, R.id.tv_month_e);
        TestSupport.waitForRows("last month's tolls", tollList, 15);
        TestSupport.click(tolls, R.id.imb_pop);
        pickCar(tolls.carCodePopup.getGridView(), 1);
        TestSupport.waitForRows("the second card's tolls last month", tollList, 7);
        TestSupport.click(tolls, R.id.tv_month_d);
        // After card 1 is chosen, tapping a month tab keeps that card. Two months ago shows 15
        // rows for it, not the 21 shown for all cards.
        TestSupport.waitForRows("the second card's tolls two months ago, the month tab keeping the card", tollList, 15);
        int[] tabs = {R.id.tv_month_a, R.id.tv_month_b, R.id.tv_month_c, R.id.tv_month_d, R.id.tv_month_e, R.id.tv_month_f};
        // Tab a is five months back and each later tab is one month newer, so tab f is the current
        // month.
        YearMonth month = YearMonth.now().minusMonths(5);
        for (int tab = 0; tab < 6; tab++, month = month.plusMonths(1)) {
            TestSupport.click(tolls, tabs[tab]);
            // The label is the tab's month, zero-padded, then .1- and the next month unpadded. For
            // March it reads 03.1-4.1, and for December 12.1-1.1, because plusMonths rolls over
            // the year.
            assertEquals(String.format("%02d.1-%d.1", month.getMonthValue(), month.plusMonths(1).getMonthValue()),
                    ((TextView) tolls.findViewById(R.id.tv_bill_time)).getText().toString());
        }
        TestSupport.settle();
        ((android.widget.Spinner) tolls.findViewById(R.id.spinner_static)).setSelection(1);
        TestSupport.settle();
        assertEquals(ZZbillActivity.class.getName(), TestSupport.nextStarted(tolls).getComponent().getClassName());
    }
}
