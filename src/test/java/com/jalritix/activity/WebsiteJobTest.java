/*
 * Exercises the nearby service outlets screen, WebsiteActivity. Each test clears
 * WebsiteActivity.lastLocation and opens the activity through open(), which waits until
 * agentAdapter exists; rows are then read through ParkListJobTest.row. The tests cover the first
 * page of six outlets with its distance, dial and navigation intents. They also cover refusing
 * navigation when the device sits on the outlet, keyword search with an empty result, and paging
 * plus pull refresh, tracked by queryType.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.baidunav.BNDemoMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Service outlets near me: WebsiteActivity's list, search, paging, call and navigation. */
@RunWith(RobolectricTestRunner.class)
public class WebsiteJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // lastLocation is static, so a location kept by one test would otherwise carry into the
        // next and change distances and the navigation start point.
        WebsiteActivity.lastLocation = null;
    }

    @After
    public void tearDown() {
        // One test sets these two properties to fake the device position. Clearing them after each
        // test returns the others to the position that gives startlat 34.7466.
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
    }

    private static WebsiteActivity open() throws Exception {
        return open(new Intent(TestSupport.context(), WebsiteActivity.class));
    }

    private static WebsiteActivity open(Intent intent) throws Exception {
        final WebsiteActivity site = Robolectric.buildActivity(WebsiteActivity.class, intent).setup().get();
        // The outlet list loads after setup, so polling until agentAdapter is non-null waits for
        // the first page.
        TestSupport.waitFor("outlets", new Callable<Boolean>() {
            public Boolean call() {
                return site.agentAdapter != null;
            }
        });
        return site;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) ParkListJobTest.row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void nearestOutletsListedAndARowCallsOrNavigates() throws Exception {
        Intent start = ParkingLotsJobTest.fromHome(R.id.iv_website);
        assertEquals(WebsiteActivity.class.getName(), start.getComponent().getClassName());
        WebsiteActivity site = open(start);
        assertEquals(6, site.agentAdapter.getItemCount());
        assertEquals("建设路服务网点", name(site.recyclerView, 0));
        View row = ParkListJobTest.row(site.recyclerView, 0);
        // The label pads 距 and 离 with spaces and gives the distance in kilometres to three
        // decimals, here 2.405.
        assertEquals("距        离：2.405 公里", ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());

        row.findViewById(R.id.iv_call).performClick();
        Intent dial = TestSupport.nextStarted(site);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0371-65550103", dial.getDataString());

        row.findViewById(R.id.iv_location).performClick();
        Intent navi = TestSupport.nextStarted(site);
        assertEquals(BNDemoMainActivity.class.getName(), navi.getComponent().getClassName());
        // Navigation passes start and end coordinates as extras. The start latitude 34.7466 is the
        // device position, and 34.7551 / 113.6012 are the first outlet's coordinates.
        assertEquals(34.7466, navi.getDoubleExtra("startlat", 0), 1e-9);
        assertEquals(34.7551, navi.getDoubleExtra("endlat", 0), 1e-9);
        assertEquals(113.6012, navi.getDoubleExtra("endlon", 0), 1e-9);
    }

    @Test
    public void outletTooCloseToNavigateSaysSo() throws Exception {
        // Placing the device at the first outlet's own coordinates, 34.7551 and 113.6012, makes
        // the distance zero. Navigation is then refused with a dialog and no intent is started.
        System.setProperty("baidu.location.latitude", "34.7551");
        System.setProperty("baidu.location.longitude", "113.6012");
        WebsiteActivity site = open();
        ParkListJobTest.row(site.recyclerView, 0).findViewById(R.id.iv_location).performClick();
        assertNull(TestSupport.nextStarted(site));
        assertEquals("距离太近无法导航", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void searchByKeywordAndNothingFound() throws Exception {
        final WebsiteActivity site = open();
        EditText keyword = (EditText) site.findViewById(R.id.et_sou);
        // The keyword field is made the current focus, as it would be after a user typed into it.
        shadowOf(site).setCurrentFocus(keyword);
        keyword.setText("郑东");
        TestSupport.click(site, R.id.btn_sou);
        TestSupport.waitFor("search", new Callable<Boolean>() {
            public Boolean call() {
                return site.agentAdapter.getItemCount() == 2;
            }
        });
        assertEquals("郑东新区服务网点", name(site.recyclerView, 0));

        keyword.setText("没有这个网点");
        TestSupport.click(site, R.id.btn_sou);
        // A search with no hits only shows a toast; the two rows from the previous search stay in
        // the adapter.
        TestSupport.waitForToast("查询无数据！");
        assertEquals(2, site.agentAdapter.getItemCount());
    }

    @Test
    public void scrollingToTheEndAsksTheNextPageAndPullRefreshes() throws Exception {
        WebsiteActivity site = open();
        RecyclerView list = site.recyclerView;
        // Reaching row 5, the sixth and last outlet, puts the list at its end before the drag.
        ParkListJobTest.row(list, 5);
        long t = SystemClock.uptimeMillis();
        // A down, move and up from y 400 to y 300 drags the list upward by 100 pixels at its end.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 300, 0));
        // queryType reads 6 after the end-of-list drag and 0 after a refresh. With no further
        // outlets, the count stays at 6.
        assertEquals("6", site.queryType);
        TestSupport.waitForToast("没有更多数据");
        assertEquals(6, site.agentAdapter.getItemCount());

        site.onRefresh();
        TestSupport.waitFor("refresh", new Callable<Boolean>() {
            public Boolean call() {
                // The main looper is advanced 100 ms on each poll, so work posted behind the
                // refresh runs before the toast is checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return "刷新成功".equals(TestSupport.lastToast());
            }
        });
        assertEquals("0", site.queryType);
        assertEquals(6, site.agentAdapter.getItemCount());
    }
}
