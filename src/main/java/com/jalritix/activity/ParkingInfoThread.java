/*
 * Runs as a background thread that loads MyParkActivity's current parking record. It fetches a
 * token, posts requestParams with it, DES-decrypts the reply's msgDes field and reads the
 * decrypted JSON. Parking data goes to handleResponse. Empty data, a failure flag or any exception
 * sends message 1 for the empty state, and a missing token sends message 2 for re-login.
 */
package com.jalritix.activity;

import android.text.TextUtils;

import java.net.URL;

import org.json.JSONObject;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;

class ParkingInfoThread extends Thread {
    final MyParkActivity activity;
    ParkingInfoThread(MyParkActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        try {
            String token = HttpUtils.fetchToken(activity);
            if (TextUtils.isEmpty(token)) {
                activity.handler.sendEmptyMessage(2);
            } else {
                // The token is written into the activity's own requestParams map and stays there
                // after this request.
                activity.requestParams.put("token", token);
                URL url = new URL("http://app1.etcservice.example:8090/etcapp/api/carParking/parkingInfo");
                String string = HttpUtils.postForm(activity.requestParams, "utf-8", url, activity);
                JSONObject jObject = new JSONObject(string);
                String desResult = jObject.getString("msgDes");
                String jsonString = DesCipher.decrypt(desResult);
                Logger.verbose("jsonString==park==" + jsonString);
                JSONObject jsonObject = new JSONObject(jsonString);
                boolean success = jsonObject.getBoolean("success");
                // The dialog is dismissed once both decoding steps succeed; the catch dismisses it
                // for failures before this point.
                activity.loadingDialog.dismiss();
                if (success) {
                    // An absent or JSON-null parkingMsg becomes null, and null or empty both lead
                    // to message 1.
                    String parkingMsg = jsonObject.isNull("parkingMsg") ? null : jsonObject.getString("parkingMsg");
                    if (!TextUtils.isEmpty(parkingMsg)) {
                        activity.handleResponse(jsonString);
                    } else {
                        activity.handler.sendEmptyMessage(1);
                    }
                } else {
                    activity.handler.sendEmptyMessage(1);
                    int info = jsonObject.getInt("carParkingError");
                    // Error 1 gets no toast; any other code also shows a query-error toast on top
                    // of the empty state.
                    if (info != 1) {
                        LoginHelper.showToast(activity, "查询异常！");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
            activity.handler.sendEmptyMessage(1);
        }
    }
}
