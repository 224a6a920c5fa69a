/*
 * Swaps the shop page's sub-fragment when a category radio button is checked. Each case replaces
 * whatever is in fl_shop_frame with a new fragment instance, so the previous page's state is not
 * kept. Any other id leaves the frame unchanged.
 */
package com.jalritix.fragment;

import android.widget.RadioGroup;

import com.jalritix.activity.R;
import com.jalritix.util.Logger2;

class ShopCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ShopFragment owner;
    ShopCheckListener(ShopFragment owner) {
        this.owner=owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        Logger2.logWithTag("radiobutton被点击了");
        switch (id) {
        case R.id.rb_all:
            // ShopFragment also puts a ShopAllFragment into this frame at startup, without going
            // through this listener.
            owner.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_shop_frame, new ShopAllFragment()).commit();
            break;

        case R.id.rb_etcka:
            owner.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_shop_frame, new BuyEtcFragment()).commit();
            break;
        
         case R.id.rb_dukaqi:
           owner.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_shop_frame, new CardReaderFragment()).commit();
            break;
            
        default:
            break;
        }
        
    }

}
