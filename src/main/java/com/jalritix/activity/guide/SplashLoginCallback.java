/*
 * Completes the splash auto-login. On success the reply's msgDes field is decrypted and passed to
 * LoginHelper.handleLoginResult with true. An HTTP failure or any parse or decrypt error instead
 * resets the login preferences and opens MainActivity. The reset clears prefs, then writes
 * successKey false and tagKey home, the same steps SplashHandler uses.
 */
package com.jalritix.activity.guide;

import android.content.Intent;

import com.jalritix.activity.MainActivity;
import com.jalritix.activity.R;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.Logger;
import com.jalritix.util.LoginHelper;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class SplashLoginCallback extends TextHttpResponseHandler {

	final SplashActivity activity;

	SplashLoginCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		activity.prefs.edit().clear().commit();
		activity.prefs.edit().putBoolean(Constants.successKey,false).commit();
		activity.prefs.edit().putInt(Constants.tagKey,R.id.rb_home).commit();
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		Logger.verbose("login==responseString==" + responseString);
		String jsonValues;
		try {
			JSONObject response = new JSONObject(responseString);
			String msgDes = response.getString("msgDes");
			// 这个是具体是数据信息
			jsonValues = DesCipher.decrypt(msgDes);
			Logger.verbose("login==jsonValues==" + jsonValues);
			// Navigation after a successful parse is left to handleLoginResult; this class neither
			// starts MainActivity nor finishes the activity on that path.
			LoginHelper.handleLoginResult(activity, jsonValues, true);

		} catch (Exception e) {

			activity.prefs.edit().clear().commit();
			activity.prefs.edit().putBoolean(Constants.successKey, false).commit();
			activity.prefs.edit().putInt(Constants.tagKey, R.id.rb_home).commit();
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

}
