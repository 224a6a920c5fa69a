package com.alipay.sdk.j;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Loading dialog shown on the activity's UI thread.
 */
public final class a_2 {

    ProgressDialog b;
    Activity       a;

    public a_2(Activity activity) {
        this.a = activity;
    }

    /**
     * @return whether the dialog is showing
     */
    public final boolean a() {
        return b != null && b.isShowing();
    }

    /**
     * Shows the dialog, dismissing any previous one first.
     */
    public final void b() {
        // Both tasks are posted to the UI thread in order, so the earlier dialog is dismissed
        // before the new one is shown.
        c();

        ShowLoadingTask task = new ShowLoadingTask(this, "正在加载");

        // Nothing is posted when the activity is null or finishing.
        if (a != null && !a.isFinishing()) {
            a.runOnUiThread(task);
        }
    }

    /**
     * Dismisses the dialog.
     */
    public final void c() {
        DismissLoadingTask task = new DismissLoadingTask(this);

        if (a != null && !a.isFinishing()) {
            a.runOnUiThread(task);
        }
    }
}
