/*
 * Covers start-up from SplashActivity. afterSplash builds the splash, moves the main looper two
 * seconds on and polls for the next started intent; each test first sets saved state, then checks
 * where the splash goes and what it writes. A first run leads to GuideActivity, whose last page
 * reveals a button into MainActivity on the home tab. Later runs go to MainActivity and, depending
 * on the saved password and the network, log in, drop the old session, report no network, or
 * forget a refused password.
 */
package com.jalritix.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalritix.TestSupport;
import com.jalritix.activity.MainActivity;
import com.jalritix.activity.R;
import com.jalritix.fragment.HomeFragment;
import com.jalritix.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    private Intent afterSplash() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper two seconds runs delayed splash work; the poll after it waits
        // for anything still in flight.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A one-element array lets the lambda store the intent it found, because a lambda can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        TestSupport.waitFor("the splash to move on", () -> (next[0] = TestSupport.nextStarted(splash)) != null);
        return next[0];
    }

    @Test
    public void firstRunShowsTheGuideThenTheHomeTab() throws Exception {
        assertEquals(GuideActivity.class.getName(), afterSplash().getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View bt = guide.findViewById(R.id.bt);
        // The start button stays hidden until the pager reaches item 2, the third page.
        assertEquals(View.GONE, bt.getVisibility());
        ((ViewPager) guide.findViewById(R.id.g_viewPager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, bt.getVisibility());
        bt.performClick();
        Intent main = TestSupport.nextStarted(guide);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // After the guide button, isFirstRunning must be false; the default of true means a
        // missing key would fail the assert.
        assertFalse(TestSupport.context().getSharedPreferences(Constants.configMsgKey, 0)
                .getBoolean(Constants.isFirstRunning, true));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestSupport.settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_main_view) instanceof HomeFragment);
    }

    @Test
    public void laterRunWithoutSavedPasswordDropsTheOldSession() throws Exception {
        SharedPreferences config = TestSupport.context().getSharedPreferences(Constants.configName, 0);
        // A stored member id and the rb_me tab stand for a session left by an earlier run. With an
        // empty saved password, the splash must clear the id and reset the tab to rb_home.
        config.edit().putString(Constants.memberIdKey, "10001").putInt(Constants.tagKey, R.id.rb_me).commit();
        savedLogin("");
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
        assertEquals("", config.getString(Constants.memberIdKey, ""));
        assertEquals(R.id.rb_home, config.getInt(Constants.tagKey, 0));
    }

    @Test
    public void savedPasswordWithoutNetworkSaysSoAndOpensMain() throws Exception {
        savedLogin(TestSupport.ETC_PASSWORD);
        ConnectivityManager network = (ConnectivityManager) TestSupport.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow ConnectivityManager reports no connection. The
        // splash then toasts 网络异常 and still opens MainActivity.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
        assertEquals("网络异常", TestSupport.lastToast());
    }

    /**
     * Marks the app as run before and saves ETC_PHONE with the given password under configMsgKey.
     * It returns those preferences so a test can read the password back.
     */
    private static SharedPreferences savedLogin(String password) {
        SharedPreferences saved = TestSupport.context().getSharedPreferences(Constants.configMsgKey, 0);
        saved.edit().putBoolean(Constants.isFirstRunning, false)
                .putString(Constants.usernameKey, TestSupport.ETC_PHONE)
                .putString(Constants.passwordKey, password).commit();
        return saved;
    }

    @Test
    public void laterRunWithSavedPasswordLogsIn() throws Exception {
        savedLogin(TestSupport.ETC_PASSWORD);
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
        SharedPreferences config = TestSupport.context().getSharedPreferences(Constants.configName, 0);
        // A successful auto-login stores member id 10001 and successKey true in the config
        // preferences.
        assertEquals("10001", config.getString(Constants.memberIdKey, ""));
        assertTrue(config.getBoolean(Constants.successKey, false));
    }

    @Test
    public void refusedAutoLoginForgetsThePasswordAndOpensMainLoggedOut() throws Exception {
        // The login is expected to refuse 000000. The saved password must then be an empty string
        // rather than removed, because with the null default a removed key would read as null.
        SharedPreferences saved = savedLogin("000000");
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
        SharedPreferences config = TestSupport.context().getSharedPreferences(Constants.configName, 0);
        assertFalse(config.getBoolean(Constants.successKey, true));
        assertEquals("", saved.getString(Constants.passwordKey, null));
    }
}
