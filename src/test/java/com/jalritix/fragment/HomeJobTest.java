/*
 * Tests the main screen's default Home tab under Robolectric against a freshly reset server: the
 * banner pager, its page dots, the weather line and the shortcut icons. openHome starts
 * MainActivity and waits until both the banner adapter and the weather line exist, since both come
 * from asynchronous loads. It is public and static so other tests can share it. The first test
 * stays logged out, so the bill and my-ETC shortcuts lead to login, while the second logs in a
 * member with no card first.
 */
package com.jalritix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.activity.BindETCActivity;
import com.jalritix.activity.Login2Activity;
import com.jalritix.activity.MainActivity;
import com.jalritix.activity.MarkerPosActivity;
import com.jalritix.activity.R;
import com.jalritix.activity.WeatherDetailActivity;
import com.jalritix.bean.WeatherBean;
import com.jalritix.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // Constants.isEtcUser is a static flag that survives between tests, so it is reset here
        // before any login sets it.
        Constants.isEtcUser = false;
    }

    /** Starts the main screen on its default Home tab and waits for the banner and the weather line. */
    public static MainActivity openHome() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor("banner and weather", new Callable<Boolean>() {
            public Boolean call() {
                ViewPager pager = (ViewPager) main.findViewById(R.id.vp_viewPage);
                return pager.getAdapter() != null && main.findViewById(R.id.ll_weather).getVisibility() == View.VISIBLE;
            }
        });
        return main;
    }

    @Test
    public void loggedOutHomeShowsBannerWeatherAndSendsShortcutsToLogin() throws Exception {
        MainActivity main = openHome();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_viewPage);
        // Four dots means four banner pages.
        assertEquals(4, ((LinearLayout) main.findViewById(R.id.ll_dian)).getChildCount());
        final ViewPager banner = pager;
        TestSupport.waitFor("banner image", new Callable<Boolean>() {
            public Boolean call() {
                android.graphics.drawable.Drawable d = ((android.widget.ImageView) banner.getChildAt(0)).getDrawable();
                // The check matches on the class name, so it passes once Glide has put its own
                // drawable into the first banner image.
                return d != null && d.getClass().getName().contains("Glide");
            }
        });
        int first = pager.getCurrentItem();
        // Advancing the main looper's clock by 2100 ms must move the banner exactly one page, so
        // the automatic advance runs once in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(first + 1, pager.getCurrentItem());
        assertEquals("郑州", ((TextView) main.findViewById(R.id.tv_address)).getText().toString());
        assertNotEquals("", ((TextView) main.findViewById(R.id.tv_weather)).getText().toString());

        TestSupport.click(main, R.id.iv_bill);
        assertEquals(Login2Activity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
        TestSupport.click(main, R.id.iv_myETC);
        assertEquals(Login2Activity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
        TestSupport.click(main, R.id.iv_carpark);
        // The car park shortcut opens its screen even when logged out, unlike the bill and my-ETC
        // icons above.
        assertEquals(MarkerPosActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
        TestSupport.click(main, R.id.ll_weather);
        Intent weather = TestSupport.nextStarted(main);
        assertEquals(WeatherDetailActivity.class.getName(), weather.getComponent().getClassName());
        // The weather screen gets the loaded WeatherBean as a serializable extra, not a fresh
        // request.
        assertEquals("郑州", ((WeatherBean) weather.getSerializableExtra("weatherBean")).getData().getCity());
    }

    @Test
    public void memberWithoutCardIsOfferedToBindFromTheBillShortcut() throws Exception {
        TestSupport.login(TestSupport.PLAIN_PHONE, TestSupport.PLAIN_PASSWORD);
        MainActivity main = openHome();
        TestSupport.click(main, R.id.iv_bill);
        // A member who is not an ETC user starts no screen from the bill shortcut; a bind-ETC
        // prompt appears instead.
        assertNull(TestSupport.nextStarted(main));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还不是ETC用户是否去绑定ETC?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's button posts its work to the main looper, so it must run idle before the
        // started intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BindETCActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
    }
}
