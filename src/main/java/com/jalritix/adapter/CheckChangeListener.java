/*
 * Keeps a cart item's chosen flag in step with its checkbox. On each change it stores the new
 * state on the ShopCarMessage, tells the adapter's listener that the cart changed, and then asks
 * the adapter to redraw.
 */
package com.jalritix.adapter;

import android.widget.CompoundButton;

import com.jalritix.bean.ShopCarMessage;

// 选中取消事件
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ShopCarMessage shopCarMessage;
    final ShoppingCartAdapter adapter;
    
    CheckChangeListener(ShoppingCartAdapter adapter, ShopCarMessage shopCarMessage){
        this.adapter = adapter;
        this.shopCarMessage = shopCarMessage;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
        if (isChecked) {
            shopCarMessage.setIsChoose(true);
        } else {
            shopCarMessage.setIsChoose(false);
        }
        // 更新listview
        adapter.listener.onCartChanged();
        // Runs after the flag is set and the listener is told, so the redrawn rows show the new
        // state.
        adapter.notifyDataSetChanged();
    }
    
    
}
