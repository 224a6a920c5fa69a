/*
 * Relogin choice of the dialog: it sets Constants.logoutFlag to 1, wipes the main preferences
 * file, then opens Login2Activity and finishes the current activity. Unlike logout, it keeps the
 * saved password in the second file.
 */
package com.jalritix.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalritix.activity.Login2Activity;

final class ReloginClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    ReloginClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Constants.logoutFlag = 1;
        SharedPreferences config = this.activity.getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        config.edit().putBoolean(Constants.successKey, false);
        config.edit().clear().commit();
        Intent intent = new Intent(this.activity, Login2Activity.class);
        // Logs the success flag after the wipe; since clear() was committed, it reads the default
        // false.
        Logger2.logWithTag("1111111111111111" + config.getBoolean(Constants.successKey, false));
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
