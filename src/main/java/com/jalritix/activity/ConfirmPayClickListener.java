/*
 * Handles the search button in the plate and date dialog: it requires one date and one plate to be
 * chosen, then closes the dialog and runs the query on whichever detail view is current.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.bean.CardMsgBean;
import com.jalritix.util.LoginHelper;

class ConfirmPayClickListener implements View.OnClickListener {
    final CarePayClickListener owner;

    ConfirmPayClickListener(CarePayClickListener carePayClickListener) {
        owner = carePayClickListener;
    }

    @Override
    public void onClick(View v) {
        // A selected position of -1 is treated as no choice; the date is checked before the plate,
        // so with both missing only the date prompt appears.
        if (owner.activity.tradeFragment.getSelectedPosition() == -1) {
            LoginHelper.showToast(owner.activity, "请选择日期");
        } else if (owner.activity.rechargeFragment.getSelectedPosition() == -1) {
            LoginHelper.showToast(owner.activity, "请选择车牌号");
        } else {
            // After dismissal, either query receives the card id of the chosen plate entry and
            // then the chosen date string.
            owner.activity.dialog.dismiss();
            // 查询交易明细
            if (owner.activity.currentFragment == owner.activity.tradeView)
                owner.activity.tradeView.query(((CardMsgBean.CardMsgEntity) owner.activity.rechargeFragment.getItem(owner.activity.rechargeFragment.getSelectedPosition())).getCardId(), (String) owner.activity.tradeFragment.getItem(owner.activity.tradeFragment.getSelectedPosition()));
                // 查询充值明细
            else
                owner.activity.rechargeView.query(((CardMsgBean.CardMsgEntity) owner.activity.rechargeFragment.getItem(owner.activity.rechargeFragment.getSelectedPosition())).getCardId(), (String) owner.activity.tradeFragment.getItem(owner.activity.tradeFragment.getSelectedPosition()));
        }
    }
}
