/*
 * Walks through sign-up: from the login screen to RegisterActivity, requesting an SMS code,
 * registering, then logging in with the new account. It also checks the agreement box, a wrong
 * code and a phone that already belongs to a member. Each test starts with a fresh server, where
 * PHONE is not registered yet while TestSupport.ETC_PHONE already is. The code typed in is read
 * back from EtcServer.smsCode for the same phone.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.jalritix.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import etcserver.EtcServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    private static final String PHONE = "13900000009";

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    @Test
    public void registerThenLogInWithTheNewAccount() throws Exception {
        Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
        TestSupport.click(login, R.id.bt_register);
        // The register screen is built from the intent the register button started, so it receives
        // whatever extras the login screen put on it.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, TestSupport.nextStarted(login)).setup().get();
        ((EditText) register.findViewById(R.id.et_phone)).setText(PHONE);
        // getAuthCode and register are called directly, with their buttons passed as the view, the
        // way a click would pass them.
        register.getAuthCode(register.findViewById(R.id.btn_authCode));
        TestSupport.waitForToast("验证码已发送至手机，请查收！");
        ((EditText) register.findViewById(R.id.et_authCode)).setText(EtcServer.smsCode(PHONE));
        ((EditText) register.findViewById(R.id.et_r_password)).setText("135790");
        register.register(register.findViewById(R.id.bt_register2));
        TestSupport.waitForToast("注册成功");
        // After a successful registration the screen starts Login2Activity and finishes itself.
        assertEquals(Login2Activity.class.getName(), TestSupport.nextStarted(register).getComponent().getClassName());
        assertTrue(register.isFinishing());

        // Logging in with the same phone and password checks that the new account now exists on
        // the server.
        TestSupport.login(PHONE, "135790");
    }

    /** register() checks the stored choice, so the box on a new screen shows that choice. */
    @Test
    public void theAgreementBoxShowsTheChoiceLeftOnTheLastScreen() throws Exception {
        RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((CheckBox) first.findViewById(R.id.choose_agreement)).setChecked(false);
        // The box is unchecked before this screen is finished, so the screen built next must start
        // unchecked too.
        first.finish();
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.choose_agreement)).isChecked());
    }

    @Test
    public void agreementCodeAndKnownPhoneAreChecked() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) register.findViewById(R.id.et_authCode)).setText("000000");
        ((EditText) register.findViewById(R.id.et_r_password)).setText("135790");
        ((CheckBox) register.findViewById(R.id.choose_agreement)).setChecked(false);
        // With the box unchecked, register() stops at once with a toast, so lastToast can be read
        // without waiting.
        register.register(register.findViewById(R.id.bt_register2));
        assertEquals("请勾选协议", TestSupport.lastToast());

        ((CheckBox) register.findViewById(R.id.choose_agreement)).setChecked(true);
        // With the box checked, the made-up code 000000 goes to the server and is rejected, and no
        // screen is started.
        register.register(register.findViewById(R.id.bt_register2));
        TestSupport.waitForToast("短信验证码输入有误");
        assertNull(TestSupport.nextStarted(register));

        ((EditText) register.findViewById(R.id.et_phone)).setText(TestSupport.ETC_PHONE);
        // Asking for a code for a phone that already has an account sends the user to the login
        // screen instead of sending a code.
        register.getAuthCode(register.findViewById(R.id.btn_authCode));
        TestSupport.waitForToast("当前用户已存在可直接登录！");
        assertEquals(Login2Activity.class.getName(), TestSupport.nextStarted(register).getComponent().getClassName());
    }
}
