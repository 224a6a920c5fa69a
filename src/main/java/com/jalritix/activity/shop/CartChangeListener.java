/*
 * Recomputes the cart footer whenever the cart adapter reports a change, reading the adapter,
 * total view and settle view straight from the package-private fields of the cart activity.
 */
package com.jalritix.activity.shop;

import com.jalritix.adapter.ShoppingCartAdapter;
import com.jalritix.bean.ShopCarMessage;

class CartChangeListener implements ShoppingCartAdapter.OnCartChangeListener {
    final ShoppingCarActivity activity;

    CartChangeListener(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartChanged() {
        float allMoney = 0;
        int num = 0;
        // Only chosen items count: two chosen items of 12.5 and 7.5 give a total text of "20.0"
        // and a count of 2, while an empty or unchosen cart gives "0.0" and 0.
        for (ShopCarMessage c : activity.cartAdapter.getItems()) {
            if (c.isChoose()) {
                allMoney += c.getMoney();
                num++;
            }
        }
        activity.totalView.setText("" + allMoney);
        activity.settleView.setText("去结算(" + num + ")");
    }
}
