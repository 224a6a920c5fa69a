/*
 * Drives the three-step password recovery screen from server replies, each arriving as decrypted
 * JSON with msg.what naming the stage. What 1 moves from step 1 to step 2, what 2 moves from step
 * 2 to step 3, and what 3 ends with a result dialog. A success swaps in the next fragment, updates
 * the step images and tip texts, and advances the activity's step field, which the next-button
 * listener reads to choose its request. In step 1 a failure uses the server's failure count either
 * to show the remaining attempts or to lock the form, saving the lock time in prefs.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.jalritix.util.Constants;
import com.jalritix.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FindPasswordHandler extends Handler {
    private final FindPasswordActivity activity;

    FindPasswordHandler(FindPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Values of what other than 1 to 3 are ignored.
        switch (msg.what) {
            case 1:
                String jsonValues1 = (String) msg.obj;
                JSONObject json1;
                try {
                    json1 = new JSONObject(jsonValues1);
                    // flagUnused keeps the last success value on the activity; a reply without
                    // success throws and is only logged.
                    activity.flagUnused = json1.getBoolean("success");
                    if (activity.flagUnused) {

                        // The fragment at index 1 replaces the content area with a fade as step 2
                        // begins.
                        activity.getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out)
                                .replace(R.id.fl_findpwd_content,
                                        activity.fragments.get(1)).commit();
                        activity.stepImage1
                                .setImageResource(R.mipmap.findpwd1_3);
                        activity.stepImage2
                                .setImageResource(R.mipmap.findpwd2_2);
                        activity.tipText1.setVisibility(View.GONE);
                        activity.tipText2.setVisibility(View.GONE);
                        activity.tipText3.setVisibility(View.GONE);
                        // Step 2 makes the next button call checkVerifyCode.
                        activity.step = 2;
                    } else {
                        // times is the count of failed attempts reported by the server; at 5 the
                        // form locks instead of showing attempts left.
                        Integer backTimes = json1.getInt("times");
                        if (backTimes == 5) {
                            activity.tipText1.setVisibility(View.GONE);
                            activity.tipText2.setVisibility(View.GONE);
                            activity.tipText3.setVisibility(View.VISIBLE);
                            // The lock start is stored in minutes since the epoch and enabled is
                            // cleared, so the next-button listener compares the current minute
                            // against it and allows a retry after two minutes.
                            activity.prefs.edit()
                                    .putLong(Constants.nowTimeKey,
                                            DateUtils.currentMinutesSinceEpoch())
                                    .commit();
                            activity.enabled = false;
                        } else {
                            activity.tipText1.setVisibility(View.GONE);
                            activity.tipText2.setVisibility(View.VISIBLE);
                            // Example: times 3 gives 5 - 3 = 2, so the text ends with two chances
                            // left.
                            String tipText = "输入错误，你输入的信息与预留信息不符合，" + "您还有"
                                    + (5 - backTimes) + "次机会";
                            activity.spannable = new SpannableStringBuilder(tipText);
                            // Colors the first 20 characters, which are the fixed mismatch
                            // sentence up to and including its final comma, in red; the
                            // remaining-attempts part keeps the default color.
                            activity.spannable.setSpan(new ForegroundColorSpan(0xFFFF5367),
                                    0, 20,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            activity.tipText2.setText(activity.spannable);
                            activity.tipText3.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                String jsonValues2 = (String) msg.obj;
                JSONObject json2;
                try {
                    json2 = new JSONObject(jsonValues2);
                    activity.flagUnused = json2.getBoolean("success");
                    if (activity.flagUnused) {
                        // The fragment at index 2 replaces the content area as step 3 begins, and
                        // the submit button is relabelled to confirm.
                        activity.getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out)
                                .replace(R.id.fl_findpwd_content,
                                        activity.fragments.get(2)).commit();
                        activity.stepImage1
                                .setImageResource(R.mipmap.findpwd1_3);
                        activity.stepImage2
                                .setImageResource(R.mipmap.findpwd2_3);
                        activity.stepImage3
                                .setImageResource(R.mipmap.findpwd3_2);
                        activity.submitButton
                                .setText("确 认");
                        activity.tipText1.setVisibility(View.GONE);
                        activity.tipText2.setVisibility(View.GONE);
                        activity.tipText3.setVisibility(View.GONE);
                        // Step 3 makes the next button call submitNewPassword.
                        activity.step = 3;
                    } else {
                        // A wrong code keeps step 2, so the user can retry; the tip is shown as
                        // plain red text.
                        activity.tipText1.setVisibility(View.GONE);
                        activity.tipText2.setVisibility(View.VISIBLE);
                        activity.tipText2
                                .setText("验证码校验错误");
                        activity.tipText2
                                .setTextColor(0xFFFF5367);
                        activity.tipText3.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                String jsonValues3 = (String) msg.obj;
                JSONObject json3;
                try {
                    json3 = new JSONObject(jsonValues3);
                    activity.flagUnused = json3.getBoolean("success");
                    if (activity.flagUnused) {
                        // Success is saved under successKey before the dialog opens; the dialog
                        // uses action code 2, which DialogActionListener handles by opening
                        // Login2Activity.
                        activity.prefs.edit()
                                .putBoolean(Constants.successKey,
                                        activity.flagUnused).commit();
                        activity.tipText1.setVisibility(View.GONE);
                        activity.tipText2.setVisibility(View.GONE);
                        activity.tipText3.setVisibility(View.GONE);
                        activity.showDialog("重置密码成功，请牢记新密码！",
                                "确定", "", 2);
                    } else {
                        // Failure uses action code 3, which DialogActionListener handles only by
                        // dismissing the dialog.
                        activity.showDialog("重置密码失败！",
                                "确定", "", 3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
