/*
 * Changes the login password with an SMS code. The test requests the code, reads it back from the
 * server and types the new password on the app's keyboard view. Accepting the success dialog must
 * log the user out to Login2Activity and leave the config preferences empty. Afterwards the old
 * password is refused and the new one logs in.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.jalritix.TestSupport;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.view.StockKeyboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import etcserver.EtcServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        Constants.deviceIdDes = DesCipher.encrypt("000000000000000"); // the device id SplashActivity keeps
    }

    @Test
    public void newLoginPasswordWithSmsCodeThenForcedLogout() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        final ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phoneNo)).setText(TestSupport.ETC_PHONE);
        TestSupport.click(activity, R.id.btn_authCode);
        // This toast marks that the code request came back. Only after it does the server hold a
        // code to read.
        TestSupport.waitForToast("验证码已发送至手机，请查收！");
        ((EditText) activity.findViewById(R.id.et_authCode)).setText(EtcServer.smsCode(TestSupport.ETC_PHONE));
        StockKeyboardView keys = (StockKeyboardView) activity.findViewById(R.id.keyboard_view);
        // Keystroke trace: 2, 4, 6, 9 are typed, then 删除 removes the 9, then 8, 0, 1 give 246801.
        // Finally 完成 closes the keyboard, which the next checks confirm.
        SecureKeys.type(activity.findViewById(R.id.new_password1), keys, "2", "4", "6", "9", "删除", "8", "0", "1", "完成");
        assertEquals("246801", ((EditText) activity.findViewById(R.id.new_password1)).getText().toString());
        assertTrue(!activity.keyboard.isShowing());

        TestSupport.click(activity, R.id.c_confirm);
        AlertDialog dialog = (AlertDialog) TestSupport.shownDialog("success dialog");
        assertEquals("修改密码成功", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-slot array lets the anonymous Callable hand back the intent it found. The wait
        // polls until the activity has started something.
        final Intent[] next = new Intent[1];
        TestSupport.waitFor("logout", new Callable<Boolean>() {
            public Boolean call() {
                next[0] = TestSupport.nextStarted(activity);
                return next[0] != null;
            }
        });
        assertEquals(Login2Activity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(TestSupport.context().getSharedPreferences(Constants.configName, 0).getAll().isEmpty());

        final Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(TestSupport.ETC_PHONE);
        ((EditText) login.findViewById(R.id.password)).setText(TestSupport.ETC_PASSWORD);
        // Login is called directly with the button view. The old password must now bring the 密码错误
        // toast.
        login.login(login.findViewById(R.id.bt_login));
        TestSupport.waitForToast("密码错误");
        TestSupport.login(TestSupport.ETC_PHONE, "246801");
    }
}
