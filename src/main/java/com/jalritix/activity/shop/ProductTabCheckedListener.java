/*
 * Swaps the fragment in the product detail frame when a tab radio button is checked, taking it
 * from the activity's tab list by index.
 */
package com.jalritix.activity.shop;

import android.widget.RadioGroup;

import com.jalritix.activity.R;

class ProductTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ProductDetailsActivity activity;

    ProductTabCheckedListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each id maps to a fixed index of tabFragments: goods 0, comments 1, after-sales 2, and
        // an id outside these three changes nothing. Each replace drops whatever fragment is in
        // the frame and adds the chosen one.
        switch (checkedId) {
            case R.id.rb_goods:
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, activity.tabFragments.get(0)).commit();
                break;
            case R.id.rb_comments:
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, activity.tabFragments.get(1)).commit();
                break;
            case R.id.rb_shouhou:
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, activity.tabFragments.get(2)).commit();
                break;
        }
    }

}
