/*
 * Starts the home screen with empty shared preferences and checks the update prompt, tab memory
 * and the back key. The update test polls while advancing the main looper, because the prompt
 * follows queued main-thread work. The tab test starts a second home screen to show that the
 * chosen tab was saved.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import com.jalritix.TestSupport;
import com.jalritix.application.MyApplication;
import com.jalritix.fragment.MeFragment;
import com.jalritix.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainJobTest {
    private SharedPreferences config;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        config = TestSupport.context().getSharedPreferences(Constants.configName, 0);
        // Clearing the file before each test means no stored tab, version or update flag carries
        // over between tests.
        config.edit().clear().commit();
    }

    @Test
    public void newerVersionPromptsTheUpdate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor("the update prompt", () -> {
            // Each poll advances the main looper's clock by 200 ms so that delayed posts can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示更新", shadowOf(dialog).getTitle().toString());
        // The download address from the version check must already be stored when the prompt
        // shows.
        assertTrue(config.getString(Constants.versionUrlKey, "").endsWith("/etcapp/api/download/etcapp-2.apk"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NotificationUpdateActivity.class.getName(),
                TestSupport.nextStarted(main).getComponent().getClassName());
        // Accepting the prompt starts the update screen and also sets the application's enabled
        // flag.
        assertTrue(((MyApplication) main.getApplication()).getEnabled());
    }

    @Test
    public void chosenTabIsShownAndRemembered() throws Exception {
        // The update flag is stored as false before start, unlike the empty preferences of the
        // first test.
        config.edit().putBoolean(Constants.isUpdateKey, false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main, R.id.rb_me);
        TestSupport.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_main_view) instanceof MeFragment);
        // A second, fresh home screen must open on the same tab, so the choice outlives the first
        // instance.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.frame_main_view) instanceof MeFragment);

        // Back on the home screen must start an intent carrying the home category.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = TestSupport.nextStarted(again);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
