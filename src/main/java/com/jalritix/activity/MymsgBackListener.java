/*
 * Before finishing MymsgActivity, stores R.id.rb_me under Constants.tagKey in its preferences. A
 * synchronous commit is used, so the value is saved before the screen closes.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.Constants;

class MymsgBackListener implements View.OnClickListener {
    final MymsgActivity activity;
    MymsgBackListener(MymsgActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
        activity.prefs.edit().putInt(Constants.tagKey, R.id.rb_me).commit();
        activity.finish();
    }
}
