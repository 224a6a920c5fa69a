/*
 * Changes the payment password using an ID number and an SMS code. Both password fields are filled
 * on the app's keyboard view. Unequal entries must be refused with a toast. Once the second entry
 * is corrected, the success dialog appears and accepting it finishes the activity.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import etcserver.EtcServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePayPasswordJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        Constants.deviceIdDes = DesCipher.encrypt("000000000000000"); // the device id SplashActivity keeps
    }

    @Test
    public void newPayPasswordWithIdCardAndSmsCode() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        final ChangePayPasswordActivity activity = Robolectric.buildActivity(ChangePayPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_id)).setText("410105198501011234");
        ((EditText) activity.findViewById(R.id.et_phoneNo)).setText(TestSupport.ETC_PHONE);
        TestSupport.click(activity, R.id.btn_authCode);
        // This toast marks that the code request came back, so the server now holds the code read
        // on the next line.
        TestSupport.waitForToast("验证码已发送至手机，请查收！");
        ((EditText) activity.findViewById(R.id.et_authCode)).setText(EtcServer.smsCode(TestSupport.ETC_PHONE));
        StockKeyboardView keys = (StockKeyboardView) activity.findViewById(R.id.keyboard_view);
        SecureKeys.type(activity.findViewById(R.id.p_paypwd), keys, "1", "1", "2", "2", "3", "3");
        // The second entry is 112234 against 112233 in the first, so confirming must bring the
        // mismatch toast.
        SecureKeys.type(activity.findViewById(R.id.p_paypwd2), keys, "1", "1", "2", "2", "3", "4");
        TestSupport.click(activity, R.id.c_confirm);
        assertEquals("两次输入密码不一致", TestSupport.lastToast());

        // The taps go to the field typed last. 删除 removes its final 4 and the 3 makes it 112233,
        // equal to the first.
        SecureKeys.tap(keys, "删除");
        SecureKeys.tap(keys, "3");
        TestSupport.click(activity, R.id.c_confirm);
        AlertDialog dialog = (AlertDialog) TestSupport.shownDialog("success dialog");
        assertEquals("修改支付密码成功", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(activity.isFinishing());
    }
}
