/*
 * Opens the plate and date selection dialog: it inflates the layout, stores the views, adapters
 * and dialog on the activity, and wires the search button to ConfirmPayClickListener, which later
 * reads that shared state.
 */
package com.jalritix.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.jalritix.adapter.CarNumAdapter;
import com.jalritix.adapter.DateAdapter;

class CarePayClickListener implements View.OnClickListener {
    final GaoSuActivity activity;

    CarePayClickListener(GaoSuActivity gaoSuActivity) {
        activity = gaoSuActivity;
    }

    @Override
    public void onClick(View v) {
        View popupView1 = View.inflate(activity, R.layout.dialog_carepay, null);
        activity.rightButton = (ImageButton) popupView1.findViewById(R.id.bt_search);
        activity.gridUnused = (GridView) popupView1.findViewById(R.id.gv_carnum);
        activity.gridUnused2 = (GridView) popupView1.findViewById(R.id.gv_date);
        // New adapters are built on every click, so a selection made in an earlier dialog is not
        // carried over.
        activity.tradeFragment = new DateAdapter(activity);
        activity.tradeFragment.setDates(activity.plates);
        activity.gridUnused2.setAdapter(activity.tradeFragment);
        activity.rechargeFragment = new CarNumAdapter(activity);
        activity.gridUnused.setAdapter(activity.rechargeFragment);
        activity.dialog = new AlertDialog.Builder(activity)
                .setView(popupView1)
                .create();
        activity.dialog.show();
        // The confirm listener is attached only after the dialog and both adapters are assigned,
        // because it reads all three when pressed.
        activity.rightButton.setOnClickListener(new ConfirmPayClickListener(CarePayClickListener.this));
    }
}
