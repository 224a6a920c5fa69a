/*
 * Checks the app's plain web pages. Each activity, built on its own, must load a fixed address
 * into its WebView with JavaScript and wide viewport turned on, and a back key press must finish
 * it. A second test saves the service tab as the current tab so MainActivity opens there, then
 * checks that the violations entry starts BreakRulsActivity.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.jalritix.TestSupport;
import com.jalritix.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    /**
     * Shared check for one page. The WebView is found by the id passed in, and the last URL its
     * shadow recorded must equal url exactly, query string included.
     */
    private static void loadsAndBackLeaves(Class<? extends Activity> page, int webViewId, String url) {
        Activity activity = Robolectric.buildActivity(page).setup().get();
        WebView web = (WebView) activity.findViewById(webViewId);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getUseWideViewPort());
        // A down event and an up event are both sent, as a real key press would produce; the
        // activity must be finishing after the pair.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachPageLoadsItsAddressAndBackLeaves() {
        // Map1Activity and Map2Activity share the wv_desc view id and differ only in the id query
        // parameter, 31 versus 26.
        loadsAndBackLeaves(NotiActivity.class, R.id.wv_notice,
                "http://api.example:8090/etcapp/api/servicenoticelist/service.html");
        loadsAndBackLeaves(ServiceActionActivity.class, R.id.wv_ser_action,
                "http://server.example:8090/etcapp/api/servicedynamicslist/service.html");
        loadsAndBackLeaves(Map1Activity.class, R.id.wv_desc,
                "http://app1.tollapp.example:8090/etcapp/api/notify/serviceDetailQuery?id=31");
        loadsAndBackLeaves(Map2Activity.class, R.id.wv_desc,
                "http://app1.tollapp.example:8090/etcapp/api/notify/serviceDetailQuery?id=26");
        loadsAndBackLeaves(BreakRulsActivity.class, R.id.wv_query_break,
                "http://m.cheshouye.com/api/weizhang/?t=YOUR_APP_ID");
    }

    @Test
    public void serviceTabOpensTheViolationsPage() {
        // Writing tagKey before MainActivity is built makes it open on rb_service, where
        // ll_ser_break lives, without clicking the tab.
        TestSupport.context().getSharedPreferences(Constants.configName, 0).edit()
                .putInt(Constants.tagKey, R.id.rb_service).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main, R.id.ll_ser_break);
        assertEquals(BreakRulsActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
    }
}
