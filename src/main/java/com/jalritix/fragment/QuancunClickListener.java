/*
 * Opens QuancunActivity when the fragment's cached login flag is set, and the login screen
 * otherwise. Unlike the parking icon it does not re-read preferences and has no ETC check, so a
 * login made elsewhere counts only after onResume refreshes the flag.
 */
package com.jalritix.fragment;

import android.content.Intent;
import android.view.View;

import com.jalritix.activity.Login2Activity;
import com.jalritix.activity.QuancunActivity;

class QuancunClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    QuancunClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.isLogin) {
            Intent intent = new Intent(this.fragment.getActivity(), QuancunActivity.class);
            this.fragment.startActivity(intent);
            return;
        }
        Intent intent2 = new Intent(this.fragment.getActivity(), Login2Activity.class);
        this.fragment.startActivity(intent2);
    }
}
