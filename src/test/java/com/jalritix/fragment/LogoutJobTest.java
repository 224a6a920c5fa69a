/*
 * Tests the relogin dialog that the Me tab shows when the stored session is no longer valid, and
 * what each of its two buttons does to the saved preferences. Setup logs in as the ETC member,
 * then resets the server to its seed state, so the app keeps the saved session while the server no
 * longer matches it. Both paths must open the login screen, finish MainActivity and clear the
 * success flag and token. Logging out also blanks the remembered password but keeps the phone
 * number, while relogin keeps the password and sets Constants.logoutFlag to 1.
 */
package com.jalritix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import com.jalritix.TestSupport;
import com.jalritix.activity.Login2Activity;
import com.jalritix.activity.MainActivity;
import com.jalritix.activity.R;
import com.jalritix.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import etcserver.EtcServer;

/** The Me tab finds the session gone: the relogin dialog logs out or opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {
    /**
     * config holds the session (success flag, token, start tab); remembered holds the saved
     * username and password.
     */
    private SharedPreferences config, remembered;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // logoutFlag is static, so it is reset to make the == 1 check in the relogin test mean
        // this test set it.
        Constants.logoutFlag = 0;
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        config = TestSupport.context().getSharedPreferences(Constants.configName, 0);
        remembered = TestSupport.context().getSharedPreferences(Constants.configMsgKey, 0);
        // Written before MainActivity starts, so each test begins from the same stored update
        // flag.
        config.edit().putBoolean(Constants.isUpdateKey, false).commit();
        EtcServer.reset();
    }

    @Test
    public void logoutFromTheDialogForgetsSessionAndPassword() throws Exception {
        MainActivity main = openMeTab();
        reloginDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertLoginOpenedAndSessionGone(main);
        // The "x" default tells a blank stored password apart from a missing key.
        assertEquals("", remembered.getString(Constants.passwordKey, "x"));
        assertEquals(TestSupport.ETC_PHONE, remembered.getString(Constants.usernameKey, ""));
    }

    @Test
    public void reloginKeepsThePasswordAndLogsInAgain() throws Exception {
        MainActivity main = openMeTab();
        reloginDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertLoginOpenedAndSessionGone(main);
        assertEquals(1, Constants.logoutFlag);
        assertEquals(TestSupport.ETC_PASSWORD, remembered.getString(Constants.passwordKey, ""));

        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        // The second login must succeed, so the kept password and the cleared session leave the
        // account usable.
        assertTrue(config.getBoolean(Constants.successKey, false));
    }

    private MainActivity openMeTab() {
        // Setting the saved start tab to Home makes the switch to Me a click, and that click is
        // what triggers the session check.
        config.edit().putInt(Constants.tagKey, R.id.rb_home).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main, R.id.rb_me);
        return main;
    }

    private static AlertDialog reloginDialog() throws Exception {
        AlertDialog dialog = TestSupport.alertDialog("relogin dialog");
        assertEquals("你的账号已经在别的地方登录，是否重新登录？", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private void assertLoginOpenedAndSessionGone(MainActivity main) {
        assertEquals(Login2Activity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(config.getBoolean(Constants.successKey, false));
        assertEquals("", config.getString(Constants.tokenIdKey, ""));
    }
}
