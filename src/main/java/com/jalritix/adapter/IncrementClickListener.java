/*
 * Raises a cart item's count by one when clicked, with no upper limit. The count is read from the
 * count view's text, so that text must hold an integer. The new count times 1024 becomes the
 * item's money and the price text. Both the count view and the total view then show the new count
 * before the adapter's listener is told.
 */
package com.jalritix.adapter;

import android.view.View;
import android.widget.TextView;

import com.jalritix.bean.ShopCarMessage;

class IncrementClickListener implements View.OnClickListener {
    final TextView priceView;
    final TextView totalView;
    final TextView countView;
    final ShopCarMessage shopCarMessage;
    final ShoppingCartAdapter adapter;
    IncrementClickListener(ShoppingCartAdapter adapter, TextView countView, TextView priceView, ShopCarMessage shopCarMessage, TextView totalView){
        this.adapter = adapter;
        this.countView = countView;
        this.priceView = priceView;
        this.shopCarMessage = shopCarMessage;
        this.totalView = totalView;
    }
    
    @Override
    public void onClick(View view){
        int num = Integer.parseInt(countView.getText().toString().trim());
        // From 2 the count becomes 3 and the price becomes 3072.
        int sum = num + 1;
        priceView.setText(sum * 1024 + "");
        shopCarMessage.setMoney(sum * 1024);
        countView.setText(sum + "");
        // 更新Cart
        totalView.setText(sum + "");
        adapter.listener.onCartChanged();
    }
    
    
}
