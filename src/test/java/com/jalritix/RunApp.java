/*
 * Drives the app from its launcher intent through up to ten screen changes. Each step clicks
 * through the guide when it is shown, advances the main looper until an activity start is queued
 * or time runs out, and starts that activity with Robolectric. When nothing new starts, it prints
 * the last screen's class and its non-empty visible texts. If the latest alert dialog is still
 * showing, it also prints that dialog's title, message and buttons.
 */
package com.jalritix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.activity.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import etcserver.TestServer;

/**
 * Runs the app as the host would, with the backend stand-in: starts its launcher activity, lets the
 * splash time pass, pages through the guide and taps its button, then prints the screen it shows
 * (the activity, its visible texts and any dialog over it). Not a test: see README, "Run".
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        TestServer.ensureStarted();
        Intent launch = TestSupport.context().getPackageManager()
                .getLaunchIntentForPackage(TestSupport.context().getPackageName());
        Activity shown = start(launch);
        for (int step = 0; step < 10; step++) {
            if (shown instanceof GuideActivity) {
                ViewPager pager = (ViewPager) shown.findViewById(R.id.g_viewPager);
                // The last index is count − 1, for example 4 for five guide pages.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                shown.findViewById(R.id.bt).performClick();
            }
            // Runs up to 50 rounds of 100 ms of looper time, 5 s in all; the real sleep gives
            // background threads time to post their results.
            for (int i = 0; i < 50 && shadowOf(shown).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // Unlike peek above, this takes the intent off the queue, so the next step waits for a
            // fresh start.
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next == null) {
                break;
            }
            shown = start(next);
        }
        System.out.println("== screen: " + shown.getClass().getName());
        for (TextView text : visible(shown.getWindow().getDecorView(), TextView.class)) {
            if (text.getText().length() > 0) {
                System.out.println("   " + text.getText());
            }
        }
        // The latest alert dialog may come from an earlier screen, hence the isShowing check.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + shadowOf(dialog).getTitle());
            System.out.println("   " + shadowOf(dialog).getMessage());
            for (Button button : visible(dialog.getWindow().getDecorView(), Button.class)) {
                System.out.println("   [" + button.getText() + "]");
            }
        }
    }

    private static Activity start(Intent intent) throws Exception {
        // The activity class comes from the intent's component name; asSubclass throws if that
        // name is a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    private static <T extends View> List<T> visible(View view, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // A view that is not VISIBLE hides its whole subtree, so the search stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(visible(group.getChildAt(i), type));
            }
        }
        return found;
    }
}
