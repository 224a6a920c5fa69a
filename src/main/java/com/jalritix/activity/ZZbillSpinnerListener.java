/*
 * Bill-type spinner handler: position 1, the ETC bill, opens ETCbillActivity and finishes this
 * activity, so back does not return here. Any other position, including the spinner's initial 0
 * selection, does nothing.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ZZbillSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ZZbillActivity activity;

    ZZbillSpinnerListener(ZZbillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        if (position == 1) {// ETC账单
            Intent intent = new Intent(activity, ETCbillActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
