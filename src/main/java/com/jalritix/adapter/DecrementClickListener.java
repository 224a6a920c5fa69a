/*
 * Lowers a cart item's count by one when clicked, reading the current count from the count view's
 * text. The new count times 1024 becomes the item's money and the price text. Both the count view
 * and the total view show the new count, and then the adapter's listener is told the cart changed.
 */
package com.jalritix.adapter;

import android.view.View;
import android.widget.TextView;

import com.jalritix.bean.ShopCarMessage;

class DecrementClickListener implements View.OnClickListener {
    final TextView priceView;
    final TextView totalView;
    final TextView countView;
    final ShopCarMessage shopCarMessage;
    final ShoppingCartAdapter adapter;
    
    
    DecrementClickListener(ShoppingCartAdapter adapter, TextView countView, TextView priceView, ShopCarMessage shopCarMessage, TextView totalView){
        this.adapter = adapter;
        this.countView = countView;
        this.priceView = priceView;
        this.shopCarMessage = shopCarMessage;
        this.totalView = totalView;
        
    }
    
    @Override
    public void onClick(View view){
        // The count view must hold an integer, or parseInt throws.
        int num = Integer.parseInt(countView.getText().toString().trim());
        // At 0 nothing changes, so the count never goes below zero. From 3 the count becomes 2 and
        // the price becomes 2048.
        if (num > 0) {
            int sum = num - 1;
            priceView.setText(sum * 1024 + "");
            shopCarMessage.setMoney(sum * 1024);
            countView.setText(sum + "");
            // 更新Cart
            totalView.setText(sum + "");
            adapter.listener.onCartChanged();
        }
    }
    
    
}
