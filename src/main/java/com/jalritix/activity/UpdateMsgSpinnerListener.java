/*
 * Keeps UpdateMsgActivity.gender in step with the spinner: the selected position indexes
 * genderOptions, so that array must list its choices in the spinner's order. Clearing the
 * selection leaves gender as it was.
 */
package com.jalritix.activity;

import android.view.View;
import android.widget.AdapterView;

class UpdateMsgSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UpdateMsgActivity activity;

    UpdateMsgSpinnerListener(UpdateMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        activity.gender = activity.genderOptions[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
