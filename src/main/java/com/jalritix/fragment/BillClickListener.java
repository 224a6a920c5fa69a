/*
 * Decides where the bill icon on the home screen leads, using the fragment's cached login flag and
 * the global ETC-user flag. A logged-in ETC user goes to NewBillActivity. A logged-in user without
 * ETC gets a prompt whose confirm button opens the binding screen, and anyone not logged in goes
 * to the login screen.
 */
package com.jalritix.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.jalritix.activity.Login2Activity;
import com.jalritix.activity.NewBillActivity;
import com.jalritix.util.Constants;

class BillClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    BillClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // isLogin is the value cached in createView or at the last onResume; it is not re-read
        // from preferences here.
        if (this.fragment.isLogin) {
            if (Constants.isEtcUser) {
                Intent intent = new Intent(this.fragment.getActivity(), NewBillActivity.class);
                this.fragment.startActivity(intent);
                return;
            }
            new AlertDialog.Builder(this.fragment.getActivity()).setTitle("提醒").setMessage("您还不是ETC用户是否去绑定ETC?").setNegativeButton("取消", null).setPositiveButton("确定", new BillBindDialogListener(this)).create().show();
            return;
        }
        Intent intent2 = new Intent(this.fragment.getActivity(), Login2Activity.class);
        this.fragment.startActivity(intent2);
    }
}
