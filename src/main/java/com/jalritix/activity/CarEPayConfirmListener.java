/*
 * Search-button handler inside the CarEPay picker dialog. It requires a selected date, and on tab
 * 1 also a selected plate. It then closes the dialog and has the fragment for the current tab load
 * records. All activity state is reached through the CarEPayDialogListener that built it.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.bean.CardMsgBean;
import com.jalritix.util.LoginHelper;

class CarEPayConfirmListener implements View.OnClickListener {
    final CarEPayDialogListener dialogListener;

    CarEPayConfirmListener(CarEPayDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View view1) {
        // A position of -1 means nothing is chosen; a toast asks for a date and the dialog stays
        // open.
        if (this.dialogListener.activity.gridHelper.getSelectedPosition() == -1) {
            LoginHelper.showToast(this.dialogListener.activity, "请选择日期");
        } else if (this.dialogListener.activity.listHelper.getSelectedPosition() == -1 && this.dialogListener.activity.currentTab == 1) {
            LoginHelper.showToast(this.dialogListener.activity, "请选择车牌号");
        } else {
            this.dialogListener.activity.loadingDialog.dismiss();
            // Any tab other than 1 or 2 only closes the dialog.
            if (this.dialogListener.activity.currentTab == 1) {
                // Tab 1 passes the selected card's id and the chosen date string.
                this.dialogListener.activity.transactionFragment.loadRecords(
                        ((CardMsgBean.CardMsgEntity)this.dialogListener.activity.listHelper.getItem(this.dialogListener.activity.listHelper.getSelectedPosition())).getCardId(),
                        (String)this.dialogListener.activity.gridHelper.getItem(this.dialogListener.activity.gridHelper.getSelectedPosition()));
            } else if (this.dialogListener.activity.currentTab == 2) {
                String value = (String)this.dialogListener.activity.gridHelper.getItem(this.dialogListener.activity.gridHelper.getSelectedPosition());
                // Tab 2 passes null in place of a card id, so only the date is sent.
                this.dialogListener.activity.rechargeFragment.loadRecords(null, value);
            }
        }
    }
}
