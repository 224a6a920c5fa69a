/*
 * Click handler that checks the bank card number field and warns the user with a toast when the
 * field is blank.
 */
package com.jalritix.activity;

import android.text.TextUtils;
import android.view.View;

import com.jalritix.util.LoginHelper;

class BankNumberCheckClickListener implements View.OnClickListener {
    final AddAccountActivity activity;

    BankNumberCheckClickListener(AddAccountActivity addAccountActivity) {
        activity = addAccountActivity;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input made only of spaces, such as "   ", counts as empty; a
        // non-blank number leads to no further action here.
        if (TextUtils.isEmpty(activity.bankNumberInput.getText().toString().trim())) {
            LoginHelper.showToast(activity, "请输入银行卡号！");
        }
    }
}
