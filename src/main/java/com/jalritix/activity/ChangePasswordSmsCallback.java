/*
 * Response handler that ends the session whatever the outcome. On failure and on success alike, it
 * deletes the activity's cache directory contents, clears its preferences, opens Login2Activity
 * and finishes the current screen.
 */
package com.jalritix.activity;

import android.content.Intent;

import org.apache.http.Header;

import com.jalritix.util.DiskCache;
import com.loopj.android.http.TextHttpResponseHandler;

class ChangePasswordSmsCallback extends TextHttpResponseHandler {

    final ChangePasswordActivity activity;

    ChangePasswordSmsCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Deletion runs only when the cache directory exists and holds at least one entry.
        if (this.activity.cacheDir.exists() && this.activity.cacheDir.listFiles().length > 0)
            DiskCache.deleteRecursive(this.activity.cacheDir);
        // commit clears synchronously, so the stored preferences are gone before the login screen
        // starts.
        this.activity.prefs.edit().clear().commit();
        Intent intent = new Intent(this.activity, Login2Activity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (this.activity.cacheDir.exists() && this.activity.cacheDir.listFiles().length > 0)
            DiskCache.deleteRecursive(this.activity.cacheDir);
        this.activity.prefs.edit().clear().commit();
        Intent intent = new Intent(this.activity, Login2Activity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
