/*
 * Builds and shows the CarEPay search dialog. It inflates the dialog layout, stores its views, two
 * new adapters and the dialog itself on the CarEPayActivity, and wires the search button to
 * CarEPayConfirmListener, which later reads those same fields. Each click creates a fresh dialog
 * and fresh adapters, replacing the ones held on the activity before.
 */
package com.jalritix.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritix.adapter.CarNumAdapter;
import com.jalritix.adapter.DateAdapter;

class CarEPayDialogListener implements View.OnClickListener {
    final CarEPayActivity activity;

    CarEPayDialogListener(CarEPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        View container = View.inflate(this.activity, R.layout.dialog_carepay, null);
        this.activity.bottomLayout = (LinearLayout) container.findViewById(R.id.ll_platenum);
        TextView tv_riqi = (TextView) container.findViewById(R.id.tv_riqi);
        LinearLayout.LayoutParams lp_riqi = new LinearLayout.LayoutParams(-2, -2);
        lp_riqi.setMargins(0, 20, 0, 20);
        // The plate section is visible only on tab 1, which matches the confirm step that requires
        // a plate only there.
        if (this.activity.currentTab == 1) {
            this.activity.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.bottomLayout.setVisibility(View.GONE);
        }
        this.activity.calendarButton = (ImageButton) container.findViewById(R.id.bt_search);
        this.activity.leftGrid = (GridView) container.findViewById(R.id.gv_carnum);
        this.activity.rightGrid = (GridView) container.findViewById(R.id.gv_date);
        // The date adapter is filled from activity.carCodes and placed in the right grid; the
        // plate adapter goes in the left grid.
        this.activity.gridHelper = new DateAdapter(this.activity);
        this.activity.gridHelper.setDates(this.activity.carCodes);
        this.activity.rightGrid.setAdapter(this.activity.gridHelper);
        this.activity.listHelper = new CarNumAdapter(this.activity);
        this.activity.leftGrid.setAdapter(this.activity.listHelper);
        this.activity.loadingDialog = (new AlertDialog.Builder(this.activity)).setView(container).create();
        this.activity.loadingDialog.show();
        // The confirm listener is handed this object so it can reach the activity and the adapters
        // just created.
        this.activity.calendarButton.setOnClickListener(new CarEPayConfirmListener(this));
    }
}
