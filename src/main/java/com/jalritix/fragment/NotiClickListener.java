/*
 * Click handler for ServiceFragment's notification row that picks a destination from two flags.
 * Logged-out users go to Login2Activity, and logged-in ETC users go to MyParkActivity. Logged-in
 * users without ETC see a confirm dialog whose positive button, through BindEtcDialogListener,
 * opens BindETCActivity.
 */
package com.jalritix.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.jalritix.activity.Login2Activity;
import com.jalritix.activity.MyParkActivity;
import com.jalritix.util.Constants;

class NotiClickListener implements View.OnClickListener {
    final ServiceFragment owner;
    NotiClickListener(ServiceFragment owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        // This is the fragment's cached flag, re-read in its onResume, so a login finished in
        // another activity counts here after returning.
        if(owner.loggedIn){
           if(Constants.isEtcUser){
               Intent intent =new Intent(owner.getActivity(),MyParkActivity.class);
               owner.startActivity(intent);
           }else{
               AlertDialog alertDialog=  new AlertDialog.Builder(owner.getActivity())
                      .setTitle("提醒")
                      .setMessage("您还不是ETC用户是否去绑定ETC?")
                      .setNegativeButton("取消", null)
                      .setPositiveButton("确定",new BindEtcDialogListener(this) )
                      .create();
              alertDialog.show();
           }

        }else{
            Intent intent =new Intent(owner.getActivity(),Login2Activity.class);
            owner.startActivity(intent);
        }
    }
}
