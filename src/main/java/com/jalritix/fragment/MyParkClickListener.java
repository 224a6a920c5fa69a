/*
 * Routes a tap on the parking icon. It first re-reads the login flag from preferences and stores
 * it on the fragment. A logged-in ETC user then goes to MyParkActivity. A logged-in user without
 * ETC is asked whether to bind ETC, and confirming opens the binding screen through
 * ParkBindDialogListener. Anyone else is sent to the login screen.
 */
package com.jalritix.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.jalritix.activity.Login2Activity;
import com.jalritix.activity.MyParkActivity;
import com.jalritix.util.Constants;
import com.jalritix.util.Logger2;

class MyParkClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    MyParkClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reading preferences here, unlike the bill icon, picks up a login made since the last
        // onResume.
        this.fragment.isLogin = this.fragment.prefs.getBoolean(Constants.successKey, false);
        if (this.fragment.isLogin) {
            Logger2.logWithTag("我已经有登录");
            if (Constants.isEtcUser) {
                Intent intent = new Intent(this.fragment.getActivity(), MyParkActivity.class);
                this.fragment.startActivity(intent);
                return;
            }
            Logger2.logWithTag("我没有登录");
            new AlertDialog.Builder(this.fragment.getActivity()).setTitle("提醒").setMessage("您还不是ETC用户是否去绑定ETC?").setNegativeButton("取消", null).setPositiveButton("确定", new ParkBindDialogListener(this)).create().show();
            return;
        }
        Intent intent2 = new Intent(this.fragment.getActivity(), Login2Activity.class);
        this.fragment.startActivity(intent2);
    }
}
