/*
 * Cart button handler for ShopFragment. It starts ShoppingCarActivity through the fragment's
 * cached activity field, which createView sets before this listener is attached.
 */
package com.jalritix.fragment;

import android.content.Intent;
import android.view.View;

import com.jalritix.activity.shop.ShoppingCarActivity;

class ShopCartClickListener implements View.OnClickListener {
    final ShopFragment owner;
    ShopCartClickListener(ShopFragment owner) {
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(owner.activity,ShoppingCarActivity.class)  ;
        owner.activity.startActivity(intent);
    }

}
