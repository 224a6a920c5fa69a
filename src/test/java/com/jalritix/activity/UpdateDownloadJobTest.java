/*
 * Robolectric tests of the app-update download. The updateConfirmed helper stores the APK address
 * in the config preferences and sets the application's enabled flag. It also builds a
 * DownloadVersionServer by hand and registers its binder so that NotificationUpdateActivity binds
 * to it. One test lets the download run to the end and checks the progress views, the saved file
 * size and the install intent. The other clicks cancel and checks the binder, the update flag and
 * the enabled flag.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.application.MyApplication;
import com.jalritix.server.DownloadVersionServer;
import com.jalritix.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadJobTest {
    private static final String APK_URL = "http://app1.example:8090/etcapp/api/download/";
    private MyApplication app;
    private SharedPreferences config;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        app = (MyApplication) TestSupport.context();
        config = app.getSharedPreferences(Constants.configName, 0);
        // Clearing the config file keeps a URL or update flag written by an earlier test from
        // reaching this one.
        config.edit().clear().commit();
    }

    /** What the update dialog leaves behind, and the host's part: the service that binding reaches. */
    private DownloadVersionServer.DownloadBinder updateConfirmed(String apk) {
        config.edit().putString(Constants.versionUrlKey, APK_URL + apk).commit();
        // Both tests later assert that getEnabled() is false, so it is set true here to make that
        // change visible.
        app.setEnabled(true);
        Intent intent = new Intent(app, DownloadVersionServer.class);
        DownloadVersionServer service = Robolectric.buildService(DownloadVersionServer.class, intent).create().get();
        DownloadVersionServer.DownloadBinder binder = (DownloadVersionServer.DownloadBinder) service.onBind(intent);
        // Robolectric does not create a service for bindService on its own. Registering this
        // binder under the service's component name makes the activity's bind reach this same
        // instance, so the test holds the binder the activity talks to.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadVersionServer.class), binder);
        return binder;
    }

    @Test
    public void downloadFetchesTheApkShowsProgressAndOffersToInstall() throws Exception {
        updateConfirmed("etcapp-2.apk");
        final NotificationUpdateActivity activity = Robolectric.buildActivity(NotificationUpdateActivity.class).setup().get();
        // Opening the activity must also start the download service, not only bind to it.
        assertEquals(DownloadVersionServer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        TestSupport.waitFor("the download to finish", () -> activity.isFinishing());
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressbar1)).getProgress());
        assertEquals("当前进度 ： 100%", ((TextView) activity.findViewById(R.id.currentPos)).getText().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "update/xxx.apk");
        // The saved file must have the same byte count as the stub etcapp-2.apk, which shows the
        // whole body was written under update/xxx.apk on external storage.
        assertEquals(new File("stubs/etcserver/etcapp-2.apk").length(), apk.length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertFalse(app.getEnabled());
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        DownloadVersionServer.DownloadBinder binder = updateConfirmed("missing.apk");
        NotificationUpdateActivity activity = Robolectric.buildActivity(NotificationUpdateActivity.class).setup().get();
        // settle() runs the activity's pending bind and start work before the cancel button is
        // clicked.
        TestSupport.settle();
        TestSupport.click(activity, R.id.cancel);
        TestSupport.settle();
        assertTrue(activity.isFinishing());
        assertTrue(binder.isDownloadCancelled());
        // getBoolean's default of true means this passes only if cancel actually wrote false for
        // isUpdateKey.
        assertFalse(config.getBoolean(Constants.isUpdateKey, true));
        assertFalse(app.getEnabled());
    }
}
