/*
 * Click handler for the confirm button of BuyShopPopup: it builds an intent for OrderSureActivity
 * from the stored context, starts that intent through the popup's own context, then dismisses the
 * popup.
 */
package com.jalritix.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalritix.activity.shop.OrderSureActivity;

class OrderSureClickListener implements View.OnClickListener {
	private final BuyShopPopup popup;
	private final Context context;

	OrderSureClickListener(BuyShopPopup popup, Context context) {
		this.popup = popup;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, OrderSureActivity.class);
		popup.context.startActivity(intent);
		popup.dismiss();
	}
}
