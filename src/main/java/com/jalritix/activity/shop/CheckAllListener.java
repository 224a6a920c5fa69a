/*
 * Handles the select-all box of the cart screen: it selects or clears every item in the adapter
 * and then rewrites the total and settle labels itself.
 */
package com.jalritix.activity.shop;

import android.widget.CompoundButton;

import com.jalritix.bean.ShopCarMessage;

class CheckAllListener implements CompoundButton.OnCheckedChangeListener {
    final ShoppingCarActivity activity;

    CheckAllListener(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.cartAdapter.selectAll();
            float allMoney = 0;
            // Every item is chosen after selectAll, so the sum takes all items without checking
            // each one's flag, and the count is simply the list size.
            for (ShopCarMessage c : activity.cartAdapter.getItems()) {
                allMoney += c.getMoney();
            }

            activity.settleView.setText("去结算(" + activity.cartAdapter.getItems().size() + ")");
            activity.totalView.setText("" + allMoney);
        } else {
            activity.cartAdapter.deselectAll();
            // Unchecking writes an integer zero to both labels, so the total reads "0" rather than
            // a float form.
            activity.settleView.setText("去结算(" + 0 + ")");
            activity.totalView.setText("" + 0);
        }

    }
}
