/*
 * Handles a successful bill request for CarEPayTransactionFragment. It logs the raw body and
 * decrypts the msgDes field with DesCipher, but the decrypted text is only logged. It then
 * dismisses the owner's loading dialog and passes the unchanged body to showBills.
 */
package com.jalritix.fragment;

import android.app.Activity;

import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.DesCipher;
import com.jalritix.util.Logger2;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BillResponseHandler2 extends ServerErrorHandler {
    final CarEPayTransactionFragment owner;
    BillResponseHandler2(CarEPayTransactionFragment owner, Activity context) {
        super(context);
        this.owner=owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        Logger2.logWithTag("获取账单数据成功:::"+responseBody);
        try {
            JSONObject json=new JSONObject(responseBody);
            // If parsing or decrypting fails, the error is only printed, so the dialog is still
            // dismissed and showBills still runs below.
            try {
                String msgDesString =json.getString("msgDes");
                Logger2.logWithTag("解密之后的数据为:::"+DesCipher.decrypt(msgDesString));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            
        }
        owner.loadingDialog.dismiss();
        owner.showBills(responseBody);
    }

}
