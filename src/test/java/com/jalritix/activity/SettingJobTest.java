/*
 * Drives SettingActivity through a version check against a newer and against the same version,
 * clearing the pager disk cache, and logging out with a live and with an ended session. setUp
 * clears the shared config preferences, so no stored URL, member or flag carries over between
 * tests. dialogTitled() polls until the newest alert dialog is showing with a given title,
 * advancing the main looper 100 ms on each round. press() clicks a dialog button and then runs
 * whatever that click posted to the main looper.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import com.jalritix.TestSupport;
import com.jalritix.application.MyApplication;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.DiskCache;
import com.jalritix.util.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {
    /**
     * The app's config preferences, opened in setUp and read back by the assertions.
     */
    private SharedPreferences config;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        config = TestSupport.context().getSharedPreferences(Constants.configName, 0);
        config.edit().clear().commit();
    }

    private static AlertDialog dialogTitled(final String title) throws Exception {
        TestSupport.waitFor("the dialog " + title, () -> {
            // The looper is advanced on each poll; without it, posted work that shows the dialog
            // would never run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Matching the title keeps an older dialog that is still showing from ending the wait;
            // String.valueOf turns a null title into the text "null" instead of throwing.
            return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // idle() runs what the click posted, such as starting an activity, before the test looks
        // at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void versionCheckOffersTheNewVersion() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.click(setting, R.id.ll_set_update);
        // Accepting the offer stores the download URL under versionUrlKey, starts
        // NotificationUpdateActivity and sets the application's enabled flag.
        press(dialogTitled("检测到新版本"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(config.getString(Constants.versionUrlKey, "").endsWith("/etcapp/api/download/etcapp-2.apk"));
        assertEquals(NotificationUpdateActivity.class.getName(), TestSupport.nextStarted(setting).getComponent().getClassName());
        assertTrue(((MyApplication) setting.getApplication()).getEnabled());
    }

    @Test
    public void versionCheckSaysUpToDateForTheSameVersion() throws Exception {
        String pkg = TestSupport.context().getPackageName();
        // Setting the app's own versionCode to 2 matches the server's latest version, whose
        // download is etcapp-2.apk, so the check reports no update.
        shadowOf(TestSupport.context().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 2;
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.click(setting, R.id.ll_set_update);
        TestSupport.waitForToast("当前已是最新版本");
        // In this case only the toast appears, with no dialog at all.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void clearCacheEmptiesThePagerCache() throws Exception {
        // One entry is put in the pager cache so the first clear has something to remove.
        DiskCache.getCache(TestSupport.context(), Constants.pagerKey).put("bills", "[1,2]");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.click(setting, R.id.ll_removeCache);
        TestSupport.settle();
        assertEquals("清理完成", TestSupport.lastToast());
        // Clearing leaves the directory in place but empty; if the directory were gone, listFiles
        // would return null and this line would throw.
        assertEquals(0, new File(TestSupport.context().getCacheDir(), Constants.pagerKey).listFiles().length);
        // A second clear finds nothing and reports that with a different toast.
        TestSupport.click(setting, R.id.ll_removeCache);
        TestSupport.settle();
        assertEquals("暂无缓存", TestSupport.lastToast());
    }

    @Test
    public void logoutEndsTheSessionAndClosesTheApp() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        // The token is kept from before logout so the server can be asked about it afterwards.
        String tokenId = config.getString(Constants.tokenIdKey, "");
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.click(setting, R.id.bt_quit);
        press(dialogTitled("退出系统"), AlertDialog.BUTTON_POSITIVE);
        // The activity finishes only after more main-looper work, so the looper is advanced inside
        // the wait.
        TestSupport.waitFor("the app to close", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return setting.isFinishing();
        });
        // Logout empties the stored member id, clears the success flag, and blanks the saved
        // password in the separate configMsgKey preferences.
        assertEquals("", config.getString(Constants.memberIdKey, ""));
        assertFalse(config.getBoolean(Constants.successKey, false));
        assertEquals("", TestSupport.context().getSharedPreferences(Constants.configMsgKey, 0)
                .getString(Constants.passwordKey, null));
        Map<String, String> params = new HashMap<String, String>();
        params.put("tokenId", tokenId);
        params.put("sendData", DesCipher.encrypt("10001"));
        // Asking the server about the old token now gets an empty reply, so the session ended on
        // the server as well.
        assertEquals("", HttpUtils.postForm(params, "utf-8",
                new URL("http://server.example:8090/etcapp/api/findToken"), setting));
    }

    @Test
    public void logoutOfAnEndedSessionOffersToLogInAgain() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        // Restarting the server after login leaves the app holding a session the server no longer
        // knows.
        TestSupport.freshServer();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.click(setting, R.id.bt_quit);
        press(dialogTitled("退出系统"), AlertDialog.BUTTON_POSITIVE);
        // Logout then shows a prompt dialog instead of closing, and the activity stays open.
        dialogTitled("提示:");
        assertFalse(setting.isFinishing());
    }
}
