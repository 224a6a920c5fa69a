/*
 * Shows a member's parking and ETC bill totals and links to screens with their details. Each
 * onResume checks the network and asks HttpUtils for a token through a NewBillCallback.
 * queryBillTotal posts the DES-encrypted member id with that token and passes the reply handling
 * to NewBillResponseHandler. parseBillTotal decrypts such a reply and fills in the two totals. The
 * loading dialog opened in onCreate is dismissed here only when there is no network.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import org.json.JSONObject;

import com.jalritix.dialog.LoadingDialog;
import com.jalritix.http.NetworkUtil;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.Logger2;
import com.jalritix.util.LoginHelper;
import com.loopj.android.http.RequestParams;

/**
 * 类说明 ：新账单主页
 */
public class NewBillActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ImageButton backButton;
	private LinearLayout highwayBillLayout;
	private LinearLayout etcBillLayout;
	private TextView parkBillText;
	private TextView etcBillText;
	private SharedPreferences prefs;
	LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newbill);
		// 获取账号信息
		prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);
		// Shown once in onCreate. The queries repeated on later resumes do not show it again.
		loadingDialog = new LoadingDialog(NewBillActivity.this);
		loadingDialog.show();
		// 初始化views
		initViews();
	}

	/**
	 * 初始化views
	 */
	private void initViews() {
		parkBillText = (TextView) findViewById(R.id.zz_all_bill);
		etcBillText = (TextView) findViewById(R.id.gaosu_all_bill);
		backButton = (ImageButton) findViewById(R.id.imb_bill_back);
		highwayBillLayout = (LinearLayout) findViewById(R.id.ll_gaosu_bill);
		etcBillLayout = (LinearLayout) findViewById(R.id.ll_zz_bill);
		highwayBillLayout.setOnClickListener(this);
		etcBillLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	/**
	 * 检查网络，并执行请求账单操作
	 */
	private void checkNetworkAndQuery() {
		// Without a network the query is skipped, and the dialog is closed so that it does not
		// stay up.
		if (NetworkUtil.isNetworkAvailable(NewBillActivity.this)) {
			HttpUtils.requestToken(NewBillActivity.this, new NewBillCallback(NewBillActivity.this));
		} else {
			LoginHelper.showToast(NewBillActivity.this, "网络无连接");
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * 请求查询账单信息
	 * 
	 * @param token 令牌
	 */
	final void queryBillTotal(String token) {
		// A missing member id falls back to an empty string, which is still encrypted and sent.
		String memberId = prefs.getString(Constants.memberIdKey, "");
		try {
			String sendData = DesCipher.encrypt(memberId);
			RequestParams params = new RequestParams();
			params.put("sendData", sendData);
			params.put("token", token);
			String baseUrl = "http://api.example:8090/etcapp/api/carpark/parkCostBillTotalQuery";
			HttpUtil.request(baseUrl, params, new NewBillResponseHandler(NewBillActivity.this, this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析查询账单返回的JSON数据
	 * @param content JSON字符串
	 */
	final void parseBillTotal(String content) {
		String jsonData;
		try {
			JSONObject messageJson = new JSONObject(content);
			// The reply is an outer JSON object whose msgDes field holds the encrypted inner JSON.
			jsonData = messageJson.getString("msgDes");
			String jsonStr = DesCipher.decrypt(jsonData);
			Logger2.logWithTag("解析过的数据为:::" + jsonStr);
			JSONObject object = new JSONObject(jsonStr);
			if (object.getBoolean("success")) {
				Double parkTotal = object.getDouble("parkBillTotal");
				DecimalFormat decimalFormat = new DecimalFormat("0.00 ");
				String etcTotal = object.getString("etcBillTotal");
				// parkBillTotal is divided by 100 and formatted with two decimals; for example,
				// 1234 becomes "12.34 " followed by the unit. etcBillTotal is shown exactly as the
				// server sent it.
				parkBillText.setText(decimalFormat.format(parkTotal / 100D) + "元");
				etcBillText.setText(etcTotal + "元");
			}else{
				LoginHelper.showToast(NewBillActivity.this, "服务器异常");
			}
		} catch (Exception e) {
			e.printStackTrace();
			LoginHelper.showToast(NewBillActivity.this, "服务器异常");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.imb_bill_back:
			finish();
			break;
		// ll_zz_bill opens CarEPayActivity and ll_gaosu_bill opens GaoSuActivity, whichever layout
		// fields they happen to be bound to.
		case R.id.ll_zz_bill:
			intent.setClass(NewBillActivity.this, CarEPayActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_gaosu_bill:
			intent.setClass(NewBillActivity.this, GaoSuActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying on every resume refreshes the totals after the user returns from a detail
		// screen.
		checkNetworkAndQuery();
	}
}
