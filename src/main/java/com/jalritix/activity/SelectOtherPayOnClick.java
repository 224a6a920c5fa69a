/*
 * Marks the second payment option as chosen by swapping the two check images and setting
 * selectedType to 2, the only value RechargeSubmitClickListener lets through.
 */
package com.jalritix.activity;

import android.view.View;

class SelectOtherPayOnClick implements View.OnClickListener {

        final RechargeActivity activity;

        SelectOtherPayOnClick(RechargeActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onClick(View v) {
                activity.bankCardCheck.setImageResource(R.mipmap.chong_noselected);
                activity.aliPayCheck.setImageResource(R.mipmap.chong_selected);

                activity.selectedType = 2;
        }
}
