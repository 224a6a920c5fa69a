package com.jalritix.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalritix.activity.shop.ProductDetailsActivity;

/**
 * Row-tap handler for CardReaderFragment. Whichever row is tapped, it starts
 * ProductDetailsActivity with an intent that carries no position, id or other extras.
 */
class CardReaderItemClickListener implements AdapterView.OnItemClickListener {
    final CardReaderFragment owner;
    CardReaderItemClickListener(CardReaderFragment owner){
        this.owner=owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(owner.getActivity(),ProductDetailsActivity.class);
        owner.startActivity(intent);
    }
}
