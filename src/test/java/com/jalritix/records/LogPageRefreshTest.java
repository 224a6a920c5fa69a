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

    /** Shows the page, loads this month's records into it and pulls it down; returns its spinner. */
    private SwipeRefreshLayout loadAndRefresh(BillTab page, Map<String, String> params, String sendData) throws Exception {
        View view = page.createView();
        activity.setContentView(view);
        page.load(DateUtils.recentMonths()[5], "", 1);
        TestSupport.settle();
        if (sendData != null) {
            params.put("sendData", sendData);
        }
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) view.findViewById(R.id.refresh_widget_a);
        spinner.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        return spinner;
    }

    @Test
    public void aPageFirstShownFromTheCacheRefreshes() throws Exception {
        loadAndRefresh(new RecordsFragment(activity), null, null);
        TestSupport.waitForToast("刷新成功");
        ShadowToast.reset();
        // this page is served from the cache that the first one left
        loadAndRefresh(new RecordsFragment(activity), null, null);
        TestSupport.waitFor("the refresh's answer", () -> TestSupport.lastToast() != null);
        assertEquals("刷新成功", TestSupport.lastToast());
    }

    /** A refresh the server refuses ends the spinner along with the loading popup. */
    @Test
    public void aRefusedRefreshStopsTheSpinner() throws Exception {
        LogListPage1 page1 = new LogListPage1(activity);
        LogListPage2 page2 = new LogListPage2(activity);
        RechargeLogPageV4 page4 = new RechargeLogPageV4(activity);
        RechargeLogPageV5 page5 = new RechargeLogPageV5(activity);
        ParkLogPage page6 = new ParkLogPage(activity);
        Object[][] pages = {{page1, page1.requestParams}, {page2, page2.requestParams},
                {page4, page4.requestParams}, {page5, page5.requestParams}, {page6, page6.requestParams}};
        for (Object[] page : pages) {
            String name = page[0].getClass().getSimpleName();
            ShadowToast.reset();
            @SuppressWarnings("unchecked")
            SwipeRefreshLayout spinner = loadAndRefresh((BillTab) page[0], (Map<String, String>) page[1], "no DES text");
            TestSupport.waitFor(name + "'s spinner to stop", () -> !spinner.isRefreshing());
            assertEquals(name, "请求数据失败", TestSupport.lastToast());
        }
    }
}
