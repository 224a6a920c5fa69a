package com.jalritix.records;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jalritix.TestSupport;
import com.jalritix.activity.R;
import com.jalritix.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Pulling a record page down to refresh it, after a first load from the disk cache or the server. */
@RunWith(RobolectricTestRunner.class)
public class LogPageRefreshTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the page and loads this month's records into it. */
    private View show(BillTab page) throws Exception {
        View view = page.createView();
        activity.setContentView(view);
        page.load(DateUtils.recentMonths()[5], "", 1);
        TestSupport.settle();
        return view;
    }

    /** Pulls the shown page down to refresh it; returns its spinner. */
    private static SwipeRefreshLayout pullDown(View view, SwipeRefreshLayout.OnRefreshListener page) {
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) view.findViewById(R.id.refresh_widget_a);
        spinner.setRefreshing(true);
        page.onRefresh();
        return spinner;
    }

    /** Loads the page, spoils the request data it keeps, refreshes and waits for the spinner to stop. */
    private void refuseRefresh(BillTab page, Map<String, String> requestParams) throws Exception {
        String name = page.getClass().getSimpleName();
        ShadowToast.reset();
        View view = show(page);
        requestParams.put("sendData", "no DES text");
        final SwipeRefreshLayout spinner = pullDown(view, (SwipeRefreshLayout.OnRefreshListener) page);
        TestSupport.waitFor(name + "'s spinner to stop", () -> !spinner.isRefreshing());
        assertEquals(name, "请求数据失败", TestSupport.lastToast());
    }

    @Test
    public void aPageFirstShownFromTheCacheRefreshes() throws Exception {
        RecordsFragment first = new RecordsFragment(activity);
        pullDown(show(first), first);
        TestSupport.waitForToast("刷新成功");
        ShadowToast.reset();
        // this page is served from the cache that the first one left
        RecordsFragment cached = new RecordsFragment(activity);
        pullDown(show(cached), cached);
        TestSupport.waitFor("the refresh's answer", () -> TestSupport.lastToast() != null);
        assertEquals("刷新成功", TestSupport.lastToast());
    }

    /** A refresh the server refuses ends the spinner along with the loading popup. */
    @Test
    public void aRefusedRefreshStopsTheSpinner() throws Exception {
        LogListPage1 page1 = new LogListPage1(activity);
        refuseRefresh(page1, page1.requestParams);
        LogListPage2 page2 = new LogListPage2(activity);
        refuseRefresh(page2, page2.requestParams);
        RechargeLogPageV4 page4 = new RechargeLogPageV4(activity);
        refuseRefresh(page4, page4.requestParams);
        RechargeLogPageV5 page5 = new RechargeLogPageV5(activity);
        refuseRefresh(page5, page5.requestParams);
        ParkLogPage page6 = new ParkLogPage(activity);
        refuseRefresh(page6, page6.requestParams);
    }
}
