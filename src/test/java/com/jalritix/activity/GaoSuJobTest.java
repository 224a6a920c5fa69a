/*
 * Tests the highway toll screen for the ETC member. This month's 14 tolls for both cars are
 * narrowed by month and card in the calendar popup. The card-log tab shows logs with a money total
 * for a month and card. A scroll to the list's end while offline must leave the paging offset at
 * zero.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.fragment.HighwayBillFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GaoSuJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    /**
     * Works like the parking screen's pick, with gridUnused2 holding months, gridUnused holding
     * cards and rightButton confirming. A card is always picked here.
     */
    private static void pick(GaoSuActivity activity, int month, int car) throws Exception {
        TestSupport.click(activity, R.id.bt_rili);
        TestSupport.settle();
        activity.gridUnused2.getChildAt(month).findViewById(R.id.ll_content).performClick();
        activity.gridUnused.getChildAt(car).findViewById(R.id.tv_cardnum).performClick();
        activity.rightButton.performClick();
    }

    /** Logs the ETC member in and opens the screen on this month's tolls of both cars. */
    private static GaoSuActivity thisMonthsTolls() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        GaoSuActivity activity = Robolectric.buildActivity(GaoSuActivity.class).setup().get();
        ListView trades = (ListView) activity.findViewById(R.id.listview);
        CarEPayJobTest.waitForRows("this month's tolls of both cars", trades, 14);
        return activity;
    }

    @Test
    public void tollTradesAndCardLoadsByMonthAndCar() throws Exception {
        GaoSuActivity activity = thisMonthsTolls();
        ListView trades = (ListView) activity.findViewById(R.id.listview);
        // Month child 1 is four months ago, and card child 0 is the first card.
        pick(activity, 1, 0);
        CarEPayJobTest.waitForRows("the first card's tolls four months ago", trades, 8);

        TestSupport.click(activity, R.id.ll_chongzhi);
        TestSupport.settle();
        ListView loads = (ListView) activity.findViewById(R.id.listview);
        CarEPayJobTest.waitForRows("this month's card logs", loads, 4);
        // The total of 300.0 covers this month's four card logs of both cars.
        assertEquals("300.0元", ((TextView) activity.findViewById(R.id.tv_totalmoney)).getText().toString());
        pick(activity, 0, 1);
        CarEPayJobTest.waitForRows("the second card's logs five months ago", loads, 2);
        assertEquals("250.0元", ((TextView) activity.findViewById(R.id.tv_totalmoney)).getText().toString());
    }

    /** Reaching the list's end offline loads nothing and moves the next page on by nothing either. */
    @Test
    public void anOfflineScrollSkipsNoPage() throws Exception {
        GaoSuActivity activity = thisMonthsTolls();
        ListView trades = (ListView) activity.findViewById(R.id.listview);
        ConnectivityManager network = (ConnectivityManager) TestSupport.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device report no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        // Row 13 is the last of the 14, so selecting it triggers the next-page load.
        trades.setSelection(13);
        TestSupport.settle();
        assertEquals("网络无连接", TestSupport.lastToast());
        // The fragment's private offset is read by reflection from the activity's tradeView. A
        // value of 0 shows the failed load did not move the page on.
        Field offset = HighwayBillFragment.class.getDeclaredField("offset");
        offset.setAccessible(true);
        assertEquals(0, offset.getInt(activity.tradeView));
    }
}
