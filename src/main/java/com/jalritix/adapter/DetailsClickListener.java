/*
 * Opens ProductDetailsActivity from the shopping cart adapter's context when clicked. The intent
 * carries no item data, so every click opens the same screen.
 */
package com.jalritix.adapter;

import android.content.Intent;
import android.view.View;

import com.jalritix.activity.shop.ProductDetailsActivity;

class DetailsClickListener implements View.OnClickListener {
    final ShoppingCartAdapter adapter;
    
    
    DetailsClickListener(ShoppingCartAdapter adapter){
        this.adapter = adapter;
        
    }
    
    @Override
    public void onClick(View v){
        Intent intent = new Intent(adapter.context,ProductDetailsActivity.class);
        adapter.context.startActivity(intent);
    }
    
    
}
