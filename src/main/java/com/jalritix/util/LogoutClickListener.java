/*
 * Logout choice of the relogin dialog: it wipes every entry of the main preferences file, blanks
 * the saved password in the second file, then opens Login2Activity and finishes the current
 * activity.
 */
package com.jalritix.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalritix.activity.Login2Activity;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    LogoutClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences config = this.activity.getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        SharedPreferences configMsg = this.activity.getSharedPreferences(Constants.configMsgKey, Context.MODE_PRIVATE);
        config.edit().putBoolean(Constants.successKey, false);
        // clear() followed by commit removes all keys, so successKey is absent afterwards and
        // reads fall back to their defaults.
        config.edit().clear().commit();
        configMsg.edit().putString(Constants.passwordKey, "").commit();
        Intent intent = new Intent(this.activity, Login2Activity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
