package com.jalritix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalritix.adapter.CardStatusAdapter;
import com.jalritix.bean.CardMsgBean;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * The member's ETC cards, fetched from the server each time the screen opens (the password menu
 * opens it for a member without a bound card).
 */
public class ETCListActivity extends BaseActivity implements HttpUtils.TokenCallback, View.OnClickListener {

	RecyclerView recyclerView;
	TextView infoView;
	private RequestParams requestParams = new RequestParams();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_etc_list);
		findViewById(R.id.ib_etclist_back).setOnClickListener(this);
		infoView = (TextView) findViewById(R.id.tv_etclist_info);
		recyclerView = (RecyclerView) findViewById(R.id.rv_etclist);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		SharedPreferences prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);
		try {
			requestParams.put("sendData", DesCipher.encrypt(prefs.getString(Constants.memberIdKey, "")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils.requestToken(this, this);
	}

	@Override
	public void onTokenReceived(String token) {
		if (TextUtils.isEmpty(token)) {
			LoginHelper.showReloginDialog(this);
		} else {
			requestParams.put("token", token);
			HttpUtil.post("http://app1.etcservice.example:8090/etcapp/api/member/myEtcCardInfo", requestParams,
					new ETCListResponseHandler(this));
		}
	}

	@Override
	public void onTokenFailed() {
	}

	/** Shows the cards, or the message when there are none. */
	final void showCards(List<CardMsgBean.CardMsgEntity> cards, String message) {
		if (cards == null || cards.isEmpty()) {
			infoView.setText(message);
			infoView.setVisibility(View.VISIBLE);
		} else {
			infoView.setVisibility(View.GONE);
			recyclerView.setAdapter(new CardStatusAdapter(cards));
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
