/*
 * Exercises the login screen's password and SMS-code paths against the test server and the member
 * id they store in shared preferences. A successful login is judged by the stored member id and
 * the started home screen. A refusal is judged by the toast text and by no activity being started.
 * The input checks and the result handler are also driven directly, to show which errors stop
 * before the server and which result codes show no toast.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.jalritix.TestSupport;
import com.jalritix.util.Constants;
import com.jalritix.util.LoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import etcserver.EtcServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    @Test
    public void passwordLoginStoresTheSession() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        SharedPreferences config = TestSupport.context().getSharedPreferences(Constants.configName, 0);
        // The password account stores member id 10001, and the SMS account below stores 10002,
        // which tells the two logins apart.
        assertEquals("10001", config.getString(Constants.memberIdKey, ""));
        assertEquals("登录成功", TestSupport.lastToast());
    }

    @Test
    public void smsCodeLoginFromTheFastTab() throws Exception {
        final Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
        // The code request and the login below both run with the fast tab chosen.
        TestSupport.click(login, R.id.rb_fast_login);
        ((EditText) login.findViewById(R.id.et_phoneNo)).setText(TestSupport.PLAIN_PHONE);
        login.getAuthCode(login.findViewById(R.id.btn_authCode));
        // The server produces the code asynchronously, so the test polls it until a code exists
        // for the phone, then types that same code.
        TestSupport.waitFor("SMS code", new Callable<Boolean>() {
            public Boolean call() {
                return EtcServer.smsCode(TestSupport.PLAIN_PHONE) != null;
            }
        });
        ((EditText) login.findViewById(R.id.et_msgCode)).setText(EtcServer.smsCode(TestSupport.PLAIN_PHONE));
        login.login(login.findViewById(R.id.bt_login));
        // The login screen finishing marks the login as done, and only then is the started home
        // intent checked.
        TestSupport.waitFor("login", new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(login).getComponent().getClassName());
        assertEquals("10002", TestSupport.context().getSharedPreferences(Constants.configName, 0)
                .getString(Constants.memberIdKey, ""));
    }

    @Test
    public void refusedLoginShowsTheServersReason() throws Exception {
        assertEquals("密码错误", refusedLogin(TestSupport.ETC_PHONE, "000000"));
        // The password is read from a second preferences file named by configMsgKey. The default
        // "x" tells an absent key apart from a stored empty string, and the refused login must
        // leave the empty string.
        assertEquals("", TestSupport.context().getSharedPreferences(Constants.configMsgKey, 0)
                .getString(Constants.passwordKey, "x"));
    }

    @Test
    public void wrongSmsCodeAndUnknownPhoneOnTheFastTab() throws Exception {
        final Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
        TestSupport.click(login, R.id.rb_fast_login);
        ((EditText) login.findViewById(R.id.et_phoneNo)).setText("13999999999");
        login.getAuthCode(login.findViewById(R.id.btn_authCode));
        TestSupport.waitForToast("用户不存在请先注册！");
        ((EditText) login.findViewById(R.id.et_phoneNo)).setText(TestSupport.ETC_PHONE);
        ((EditText) login.findViewById(R.id.et_msgCode)).setText("000000");
        login.login(login.findViewById(R.id.bt_login));
        TestSupport.waitForToast("验证码错误");
        // A wrong code must start no activity.
        assertNull(TestSupport.nextStarted(login));
    }

    @Test
    public void inputChecksStopTheLoginBeforeTheServer() throws Exception {
        Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(TestSupport.ETC_PHONE);
        ((EditText) login.findViewById(R.id.password)).setText("");
        // Each toast is read right after the click, with no wait, so these checks happen before
        // any server call. Each step fixes the last error so that the next check is reached.
        login.login(login.findViewById(R.id.bt_login));
        assertEquals("账号或密码不能为空", TestSupport.lastToast());
        ((EditText) login.findViewById(R.id.password)).setText("12345a");
        login.login(login.findViewById(R.id.bt_login));
        // A password with a letter among its six characters fails the digits-only check.
        assertEquals("密码必须是6位数字", TestSupport.lastToast());
        ((EditText) login.findViewById(R.id.username)).setText("12800000001");
        login.login(login.findViewById(R.id.bt_login));
        assertEquals("手机号码格式错误！", TestSupport.lastToast());
        // Settling lets any pending work run, so an empty start queue shows no login went through.
        TestSupport.settle();
        assertNull(TestSupport.nextStarted(login));
    }

    @Test
    public void loginResultCodesWithoutOwnMessage() throws Exception {
        Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
        // The handler is fed raw JSON. loginError 3 shows no toast, loginError 0 shows the generic
        // failure toast, and neither starts an activity.
        LoginHelper.handleLoginResult(login, "{\"success\":false,\"loginError\":3}", false);
        assertEquals(0, ShadowToast.shownToastCount());
        LoginHelper.handleLoginResult(login, "{\"success\":false,\"loginError\":0}", false);
        assertEquals("请求服务器失败，请稍后重试！", TestSupport.lastToast());
        assertNull(TestSupport.nextStarted(login));
    }

    private String refusedLogin(String phone, String password) throws Exception {
        Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Cleared so that the wait below ends on this login's toast and not on an earlier one.
        ShadowToast.reset();
        login.login(login.findViewById(R.id.bt_login));
        TestSupport.waitFor("refusal", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > 0;
            }
        });
        // A refused login must start nothing; the returned toast carries the server's reason.
        Intent started = TestSupport.nextStarted(login);
        assertNull(started);
        return TestSupport.lastToast();
    }
}
