/*
 * Runs once a token request finishes. With no token it asks the user to log in again. Otherwise it
 * checks the binding form, packs its fields into one encrypted string and hands that string with
 * the token to the activity's bind request. Each check stops at its first failure with a toast,
 * and nothing is sent.
 */
package com.jalritix.activity;

import android.text.TextUtils;

import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;

class BindValidateCallbackListener implements HttpUtils.TokenCallback {
    final BindETCActivity activity;

    BindValidateCallbackListener(BindETCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenReceived(String token) {
        if (TextUtils.isEmpty(token)) {
            LoginHelper.showReloginDialog(activity);
        } else {
            String id_card = activity.idCardField.getText().toString().trim();
            // Mode 1 needs a non-empty 18-character id number, mode 2 only needs the same field
            // non-empty, and any other mode skips this check.
            if (activity.bindMode == 1) {
                if (TextUtils.isEmpty(id_card)) {
                    LoginHelper.showToast(activity, "身份证号不能为空");
                    return;
                }
                if (id_card.length() != 18) {
                    LoginHelper.showToast(activity, "身份证格式不正确");
                    return;
                }
            } else if (activity.bindMode == 2 && TextUtils.isEmpty(id_card)) {
                LoginHelper.showToast(activity, "输入的企业名称不能为空");
                return;
            }
            // Saved on the activity before the name check, so it changes even when sending stops.
            activity.phoneValue = activity.phoneField.getText().toString().trim();
            String code = activity.codeField.getText().toString().trim();
            String realName = activity.nameField.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                LoginHelper.showToast(activity, "请输入姓名");
                return;
            }
            String memberId;
            int memberType = activity.bindMode;
            try {
                String deviceId = DesCipher.decrypt(Constants.deviceIdDes);
                memberId = activity.prefs.getString(Constants.memberIdKey, "");
                // Fields are joined by commas in a fixed order: id, name, mode, device id, member
                // id, phone, code. A decryption or encryption failure is only printed, so no
                // request goes out.
                String text = id_card + "," + realName + "," + memberType + "," + deviceId + "," + memberId + "," + activity.phoneValue + "," + code;
                Logger.verbose("==确定==");
                text = DesCipher.encrypt(text);
                activity.postBindRequest(token, text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTokenFailed() {
        // No-op
    }
}
