/*
 * Handler for the third month tab on the ETC bill screen: tab C is highlighted. When car licenses
 * are present, the request parameters are refilled with the saved card code, startNo 0 and
 * queryDates[2] before a mode-1 bill request.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.Constants;
import com.jalritix.util.LoginHelper;

class ETCbillThirdTabListener implements View.OnClickListener {
	final ETCbillActivity activity;
	
	ETCbillThirdTabListener(ETCbillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//点击时先将6个布局背景设置为默认的灰色，然后再将点击的设置为蓝色
		activity.monthTextA.setBackgroundResource(R.drawable.btn_bg2);
		activity.monthTextB.setBackgroundResource(R.drawable.btn_bg2);
		activity.monthTextC.setBackgroundResource(R.drawable.btn_bg);
		activity.monthTextD.setBackgroundResource(R.drawable.btn_bg2);
		activity.monthTextE.setBackgroundResource(R.drawable.btn_bg2);
		activity.monthTextF.setBackgroundResource(R.drawable.btn_bg2);
		
		if (activity.carLicenses.size() != 0) {
			String cardCode = activity.prefs.getString(Constants.myCarIdEtcBillKey, "");
			// startNo 0 restarts paging, which ETCbillScrollListener later advances.
			activity.requestParams.put("startNo", "0");
			activity.requestParams.put("cardCode", cardCode);
			activity.requestParams.put("queryTime", activity.queryDates[2]);
			activity.prefs.edit().putString(Constants.monthEtcBillKey, activity.queryDates[2]).commit();
			// For label 3 the range reads 3.1-4.1; the value is kept in activity.billTimeRange as
			// well as shown.
			activity.billTimeRange = activity.monthLabels[2] + ".1-" + (Integer.parseInt(activity.monthLabels[2]) % 12 + 1) + ".1";
			activity.billTimeView.setText(activity.billTimeRange);
			activity.requestETCbill(activity.requestParams, 1);
		} else {
			LoginHelper.showToast(activity, "暂无账单记录");
		}
	}

}
