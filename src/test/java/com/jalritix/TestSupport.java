package com.jalritix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jalritix.activity.Login2Activity;
import com.jalritix.activity.MainActivity;
import com.jalritix.activity.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import etcserver.EtcServer;
import etcserver.TestServer;

/** Shared steps of the job tests: the backend stand-in, waiting for the app's threads, logging in. */
public final class TestSupport {
    public static final String ETC_PHONE = "13800000001";
    public static final String ETC_PASSWORD = "123456";
    public static final String PLAIN_PHONE = "13500000002";
    public static final String PLAIN_PASSWORD = "112233";

    private TestSupport() {
    }

    /** Starts the backend stand-in once and puts it back to its seed state. */
    public static void freshServer() throws Exception {
        TestServer.ensureStarted();
        EtcServer.reset();
    }

    /** Idles the main looper, letting loopj and the app's threads answer, until the condition holds (10 s at most). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets pending work finish for a short while without a condition. */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits until the list holds the given rows, its footer row included. */
    public static void waitForRows(String what, final RecyclerView list, final int rows) throws Exception {
        waitFor(what + " (" + rows + " rows)", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
    }

    /** Flings the list to its end, as a user does, and lets it come to rest. */
    public static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) throws Exception {
        waitFor(text, () -> text.equals(lastToast()));
    }

    /** Waits until a dialog shows and returns it. */
    public static Dialog shownDialog(String what) throws Exception {
        waitFor(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until an AlertDialog has been shown and returns it. */
    public static AlertDialog alertDialog(String what) throws Exception {
        waitFor(what, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The activity the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in through the login screen, as a user does, and returns the intent it started (MainActivity). */
    public static Intent login(String phone, String password) throws Exception {
        final Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.login(login.findViewById(R.id.bt_login));
        final Intent[] started = new Intent[1];
        waitFor("login", new Callable<Boolean>() {
            public Boolean call() {
                started[0] = nextStarted(login);
                return started[0] != null;
            }
        });
        if (!MainActivity.class.getName().equals(started[0].getComponent().getClassName())) {
            fail("login did not open MainActivity: " + started[0]);
        }
        return started[0];
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    public static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
