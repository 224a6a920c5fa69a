/*
 * Applies parking-status messages to MyParkActivity's views on the thread that owns this handler.
 * Code 0 carries a MyParkBean and shows its parking details, or the empty state when it has none.
 * Code 1 forces the empty state, code 2 asks the user to log in again, and other codes are
 * ignored.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalritix.bean.MyParkBean;
import com.jalritix.util.LoginHelper;

class MyParkHandler extends Handler {
    final MyParkActivity activity;
    MyParkHandler(MyParkActivity activity) {
        this.activity=activity;
    }

    @Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
		case 0:
            // For code 0, msg.obj must be a MyParkBean; anything else throws ClassCastException.
            MyParkBean myParkBean = (MyParkBean) msg.obj;
            if (myParkBean.getParkingMsg() != null) {
                activity.msgText2.setVisibility(View.GONE);
                activity.msgLayout1.setVisibility(View.VISIBLE);
                activity.parkTimeText.setText(myParkBean.getParkingMsg().getRunningTime());
                activity.parkNameText.setText(myParkBean.getParkingMsg().getParkName());
                activity.parkAddressText.setText(myParkBean.getParkingMsg().getAddress());
                activity.priceText.setText(myParkBean.getParkingMsg().getRate());
                // Both time strings must be at least 16 characters long, or substring throws. Only
                // characters 5 to 15 are shown.
                activity.inTimeText.setText(myParkBean.getParkingMsg().getEntryTime().substring(5, 16));
                activity.nowTimeText.setText(myParkBean.getParkingMsg().getNowDate().substring(5, 16));
            } else {
                activity.msgText2.setVisibility(View.VISIBLE);
                activity.msgLayout1.setVisibility(View.GONE);
                activity.parkTimeText.setText("暂无停车");
                activity.inTimeText.setText("");
                activity.nowTimeText.setText("");
            }
			break;
		case 1:
            activity.msgText2.setVisibility(View.VISIBLE);
            activity.msgLayout1.setVisibility(View.GONE);
            activity.parkTimeText.setText("暂无停车");
            activity.inTimeText.setText("");
            activity.nowTimeText.setText("");
			break;
		case 2:
			LoginHelper.showReloginDialog(activity);
            break;
        default:
            break;
        }
	}
}
