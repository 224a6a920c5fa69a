/*
 * Shared login UI helpers: toasts from any thread, a forced relogin dialog, custom two-button
 * dialogs, a card-number formatter, and handling of the server's login JSON. The custom dialogs
 * keep the inflated view and its two text views in static fields that the listener classes
 * recolor, so only the most recent dialog is tracked. handleLoginResult records login state in
 * Constants and the preferences files, then either opens MainActivity or shows an error toast.
 */
package com.jalritix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalritix.activity.MainActivity;
import com.jalritix.activity.R;
import com.jalritix.bean.LoginBean;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {
    /**
     * Set by showLayoutDialog and showGiveUpDialog and recolored by the click listener classes, so
     * both refer to the most recently shown dialog.
     */
    static TextView tvLeft;
    static TextView tvRight;
    /**
     * Callback that ConfirmClickListener2 runs after a layout dialog's right button is pressed;
     * when it is null, nothing runs.
     */
    public static ConfirmCallback listener;
    private static View dialogView;

    public LoginHelper() {
    }

    /**
     * A null activity is ignored. The current thread's name decides whether the toast is shown
     * directly or posted as a ToastRunnable through runOnUiThread.
     */
    public static void showToast(Activity activity, String message) {
        if(activity != null) {
            if("main".equals(Thread.currentThread().getName())) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else {
                activity.runOnUiThread(new ToastRunnable(activity, message));
            }
        }
    }

    /**
     * The dialog can't be cancelled, so the user must choose: the positive button goes to
     * ReloginClickListener and the negative button to LogoutClickListener.
     */
    public static void showReloginDialog(Activity activity) {
        if(activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示:");
            builder.setMessage("你的账号已经在别的地方登录，是否重新登录？");
            builder.setCancelable(false);
            builder.setPositiveButton("确认", new ReloginClickListener(activity));
            builder.setNegativeButton("退出登录", new LogoutClickListener(activity));
            builder.show();
        }
    }

    /**
     * Keeps the text before the first 市, or, if there is none, before the first 县; for example
     * "ABC市XYZ" becomes "ABC". Only one suffix is removed, and 市 is checked first.
     */
    public static String stripAdministrativeSuffix(String name) {
        if(name.contains("市")) {
            name = name.split("市")[0];
        } else if(name.contains("县")) {
            name = name.split("县")[0];
        }

        return name;
    }

    public static void addCardNumberFormatter(EditText editText) {
        editText.addTextChangedListener(new CardNumberWatcher(editText));
    }

    public static void setListener(ConfirmCallback callback) {
        listener = callback;
    }

    /**
     * The layout must contain R.id.tv_left and R.id.tv_right; only the right one gets a click
     * handler here.
     */
    public static void showLayoutDialog(Activity activity, int layoutId) {
        AlertDialog.Builder builder = inflateDialog(activity, layoutId);
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        tvLeft = (TextView)dialogView.findViewById(R.id.tv_left);
        tvRight = (TextView)dialogView.findViewById(R.id.tv_right);
        tvRight.setOnClickListener(new ConfirmClickListener2(dialog));
    }

    /**
     * Left button cancels through CancelClickListener; right button finishes the activity through
     * ExitAppClickListener.
     */
    public static void showGiveUpDialog(Activity activity) {
        AlertDialog.Builder builder = inflateDialog(activity, R.layout.giveupdialog);
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        tvLeft = (TextView)dialogView.findViewById(R.id.tv_left);
        tvRight = (TextView)dialogView.findViewById(R.id.tv_right);
        tvLeft.setOnClickListener(new CancelClickListener(dialog));
        tvRight.setOnClickListener(new ExitAppClickListener(activity, dialog));
    }

    /**
     * Inflates the layout with no parent and, as a side effect, stores it in dialogView, where
     * callers then look up their buttons.
     */
    private static AlertDialog.Builder inflateDialog(Activity activity, int layoutId) {
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        dialogView = inflater.inflate(layoutId, null);
        return builder.setView(dialogView);
    }

    /**
     * autoLogin controls feedback: when it is true, no success toast is shown and a failed login
     * opens MainActivity instead of showing an error toast.
     */
    public static void handleLoginResult(Activity activity, String json, Boolean autoLogin) {
        String memberMsg = "";
        Logger.verbose("jsonValues==login====" + json);
        SharedPreferences config = activity.getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        SharedPreferences configMsg = activity.getSharedPreferences(Constants.configMsgKey, Context.MODE_PRIVATE);
        LoginBean bean = new Gson().fromJson(json, LoginBean.class);
        boolean success = bean.isSuccess();
        Constants.isLoggedIn = success;
        if(success) {
            if(!autoLogin.booleanValue()) {
                showToast(activity, "登录成功");
            }

            String memberId = bean.getMemberid();
            if(bean.getMemberMsg().getLinkUser() != null) {
                Constants.linkUser = bean.getMemberMsg().getLinkUser();
            }

            if(bean.getMemberMsg().getMobile() != null) {
                Constants.mobile = bean.getMemberMsg().getMobile();
            }

            String cardInfo = "";

            try {
                // memberMsg and cardMsg are re-read as raw JSON text. A missing key throws
                // JSONException; for auto-login this marks the user logged out and opens
                // MainActivity without finishing this activity.
                JSONObject object = new JSONObject(json);
                memberMsg = object.getString("memberMsg");
                cardInfo = "{cardMsg:" + object.getString("cardMsg") + "}";
                if(!TextUtils.isEmpty(bean.getMemberMsg().getMemberNo())) {
                    Constants.isEtcUser = true;
                    config.edit().putBoolean("isETCUser", true).commit();
                } else {
                    Constants.isEtcUser = false;
                    config.edit().putBoolean("isETCUser", false).commit();
                }
            } catch (JSONException e) {
                if(autoLogin.booleanValue()) {
                    Constants.isLoggedIn = false;
                    config.edit().putBoolean(Constants.successKey, false).commit();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    return;
                }

                e.printStackTrace();
            }

            Logger.verbose("memberMsg===" + memberMsg);
            String loginTime = DateUtils.currentDateTime();
            // Each preference is committed separately. memberId and tokenId come from the bean,
            // while memberMsg and cardInfo come from the raw JSON above.
            config.edit().putBoolean(Constants.successKey, success).commit();
            config.edit().putString(Constants.loginTimeKey, loginTime).commit();
            config.edit().putString(Constants.msgValueKey, json).commit();
            config.edit().putString(Constants.memberMsgKey, memberMsg).commit();
            config.edit().putString(Constants.cardInfoKey, cardInfo).commit();
            config.edit().putString(Constants.memberIdKey, memberId).commit();
            config.edit().putString(Constants.tokenIdKey, bean.getTokenId()).commit();
            config.edit().putInt(Constants.tagKey, R.id.rb_home).commit();
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            // Any failed login blanks the saved password in the second preferences file.
            configMsg.edit().putString(Constants.passwordKey, "").commit();
            if(autoLogin.booleanValue()) {
                config.edit().putBoolean(Constants.successKey, false).commit();
                config.edit().putInt(Constants.tagKey, R.id.rb_home).commit();
                activity.startActivity(new Intent(activity, MainActivity.class));
                return;
            }

            // Error code 3 shows no toast. Codes 1, 2 and 4 have their own messages, and any other
            // code shows a generic server-failure message.
            if(bean.getLoginError() != 3) {
                if(bean.getLoginError() == 1) {
                    showToast(activity, "密码错误");
                } else if(bean.getLoginError() == 2) {
                    showToast(activity, "验证码错误");
                } else if(bean.getLoginError() == 4) {
                    showToast(activity, "用户不存在，请先注册");
                } else {
                    showToast(activity, "请求服务器失败，请稍后重试！");
                }
            }
        }

    }

    public interface ConfirmCallback {
        void onConfirm();
    }
}
