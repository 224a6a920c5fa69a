/*
 * Runs the password management menu, with this activity as the click listener of its three views.
 * Back closes the screen, and the login-password item opens ChangePasswordActivity. The
 * pay-password item opens ChangePayPasswordActivity only when Constants.isEtcUser is true;
 * otherwise a dialog asks whether to bind ETC, and PassWordDialogListener handles confirmation.
 * Unlike the other screens here, it does not register with ActivityCollector.
 */
package com.jalritix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalritix.util.Constants;

/**
 * @描述 : 密码管理
 */

public class PassWordActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView payPwdView,loginPwdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_word);
        backButton = (ImageButton) findViewById(R.id.imb_back);
        payPwdView = (TextView) findViewById(R.id.payPwd);
        loginPwdView = (TextView) findViewById(R.id.LoginPwd);
        backButton.setOnClickListener(this);
        payPwdView.setOnClickListener(this);
        loginPwdView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_back:
                finish();
                break;
            case R.id.payPwd://更改支付密码
                // The flag is read at click time, so a change made elsewhere takes effect without
                // recreating this screen.
                if (Constants.isEtcUser) {
                    Intent intent_payPwd = new Intent(PassWordActivity.this, ChangePayPasswordActivity.class);
                    startActivity(intent_payPwd);
                    // Finishing after the start means back from the password form skips this menu.
                    finish();
                }else {
                    // The null negative listener means Cancel only dismisses the dialog.
                    new AlertDialog.Builder(PassWordActivity.this)
                            .setTitle("提醒")
                            .setMessage("您还不是ETC用户是否去绑定ETC?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new PassWordDialogListener(PassWordActivity.this)).create().show();
                }
                break;
            case R.id.LoginPwd://更改登录密码
                Intent intent_loginPwd = new Intent(PassWordActivity.this,ChangePasswordActivity.class);
                startActivity(intent_loginPwd);
                // This finishes as the pay path does, so back returns past this menu.
                finish();
                break;
        }
    }
}
