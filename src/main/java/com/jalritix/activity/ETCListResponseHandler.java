package com.jalritix.activity;

import com.google.gson.Gson;
import com.jalritix.bean.CardMsgBean;
import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.DesCipher;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Reads the myEtcCardInfo reply for ETCListActivity, with the error texts ETCmsgActivity uses.
 */
class ETCListResponseHandler extends ServerErrorHandler {
	private final ETCListActivity activity;

	ETCListResponseHandler(ETCListActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String result) {
		try {
			String jsonValues = DesCipher.decrypt(new JSONObject(result).getString("msgDes"));
			JSONObject json = new JSONObject(jsonValues);
			if (json.getBoolean("success")) {
				activity.showCards(new Gson().fromJson(jsonValues, CardMsgBean.class).getCardMsg(), "您当前还没有ETC卡！");
			} else {
				int errorCode = json.getInt("myEtcCardError");
				activity.showCards(null, errorCode == 1 ? "用户不存在" : errorCode == 2 ? "用户不是ETC用户" : "服务器异常");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
