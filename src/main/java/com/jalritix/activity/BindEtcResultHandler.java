/*
 * Parses the server's reply to an ETC card binding request. The outer JSON carries an encrypted
 * msgDes field, which is decrypted into a second JSON object whose success flag picks the outcome.
 * On failure the numeric bindEtcClientError picks a toast. On success the global ETC-user flag is
 * set, the decrypted text goes to the activity to store, and the screen closes. Any parse or
 * decrypt error shows the generic toast.
 */
package com.jalritix.activity;

import android.app.Activity;

import org.apache.http.Header;
import org.json.JSONObject;

import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.Logger2;
import com.jalritix.util.LoginHelper;

// Handles the encrypted server response to binding an ETC card
class BindEtcResultHandler extends ServerErrorHandler {

	final BindETCActivity activity;

	BindEtcResultHandler(BindETCActivity activity, Activity host) {
		super(host);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		Logger2.logWithTag("绑定ETC卡的时候的返回结果:::" + responseString);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(responseString);
			String msgDes = jsonObject.getString("msgDes");
			// A missing msgDes key or a failed decrypt throws here and ends in the catch block,
			// not in the switch.
			String value = DesCipher.decrypt(msgDes);
			Logger2.logWithTag("ETC绑定的时候的解密过的数据:::" + value);
			
			JSONObject json = new JSONObject(value);
			boolean success = json.getBoolean("success");
			
			if (!success) {
				int error = json.getInt("bindEtcClientError");
				// Codes 0 through 6 each map to one toast; any other code falls to default and
				// shows nothing.
				switch (error) {
				case 0:
					LoginHelper.showToast(activity, "异常");
					break;
				case 1:
					LoginHelper.showToast(activity, "短信验证码有误");
					break;
				case 2:
					LoginHelper.showToast(activity, "用户不存在");
					break;
				case 3:
					LoginHelper.showToast(activity, "已经是ETC用户,无需绑定");
					break;
				case 4:
					LoginHelper.showToast(activity, "企业用户不支持");
					break;
				case 5:
					LoginHelper.showToast(activity, "请核对您的ETC信息！");
					break;
				case 6:
					LoginHelper.showToast(activity, "该身份证已经被绑定,请到致电5550100,或到网点查询");
					break;
				default:
					break;
				}
			} else {
				LoginHelper.showToast(activity, "恭喜您绑定成功");
				Constants.isEtcUser = true;
				
				activity.saveBindResult(value);
				
				activity.finish();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			LoginHelper.showToast(activity, "异常");
		}
	}
	
}
