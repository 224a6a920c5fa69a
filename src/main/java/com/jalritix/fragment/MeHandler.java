/*
 * Applies balance-query results on the handler's thread. Message 1 carries the decrypted JSON
 * reply, and message 2 means no token was available.
 */
package com.jalritix.fragment;

import android.os.Handler;
import android.os.Message;

import com.jalritix.util.LoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

class MeHandler extends Handler {
	final MeFragment owner;

	MeHandler(MeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				String msgValue=(String)msg.obj;
				JSONObject object=new JSONObject(msgValue);
				if(object.getBoolean("success")){
					// parkAccountMsg is divided by 100 before display; for example, 1250 is shown
					// as 12.5.
					double balanceValue=object.getDouble("parkAccountMsg");
					owner.balance=balanceValue/100+"";
					owner.moneyText.setText(owner.balance);
				}else{
					// Error code 1 means the user does not exist. Any other code gets a generic
					// server-error toast.
					int error=object.getInt("parkAccountError");
					if(error==1){
						LoginHelper.showToast(owner.getActivity(), "用户不存在！");
					}else{
						LoginHelper.showToast(owner.getActivity(), "服务器异常！");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			LoginHelper.showReloginDialog(owner.getActivity());
			break;
		}
	}
}
