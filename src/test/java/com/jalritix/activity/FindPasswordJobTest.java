/*
 * Tests the three-step password reset screen. Step 1 takes the ID card and phone, step 2 the SMS
 * code, and step 3 the new password twice. The screen's step field tracks progress, and nextStep
 * clicks the shared button and waits for the step to change. The tests cover a full reset followed
 * by login with the new password, five wrong identities locking step 1, and a wrong code that
 * keeps step 2.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import etcserver.EtcServer;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordJobTest {
    private static final String ID_CARD = "410105198501011234";

    private FindPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // These static fields keep their values while their class stays loaded. Blanking them
        // gives each new screen empty inputs.
        Constants.idCard = Constants.phoneNumber = Constants.verifyCode = Constants.newPassword = Constants.confirmPassword = "";
        activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
    }

    @Test
    public void resetInThreeStepsThenLogInWithTheNewPassword() throws Exception {
        type(R.id.et_memberNo, ID_CARD);
        type(R.id.et_phoneNo, TestSupport.ETC_PHONE);
        nextStep(2);
        // Step 2 shows the phone entered in step 1.
        assertEquals(TestSupport.ETC_PHONE, ((EditText) activity.findViewById(R.id.et_phoneNo)).getText().toString());
        TestSupport.click(activity, R.id.btn_authCode);
        // The wait is on the server holding a code for the phone, not on the button.
        TestSupport.waitFor("SMS code", new Callable<Boolean>() {
            public Boolean call() {
                return EtcServer.smsCode(TestSupport.ETC_PHONE) != null;
            }
        });
        type(R.id.et_authCode, EtcServer.smsCode(TestSupport.ETC_PHONE));
        nextStep(3);
        type(R.id.et_password1, "778899");
        // The entry 778890 against 778899 must bring the mismatch toast. The reset only goes
        // through once both match.
        type(R.id.et_password2, "778890");
        TestSupport.click(activity, R.id.bt_findpwd_bt);
        assertEquals("两次输入密码不一致", TestSupport.lastToast());
        type(R.id.et_password2, "778899");
        TestSupport.click(activity, R.id.bt_findpwd_bt);
        Dialog dialog = TestSupport.shownDialog("success dialog");
        assertEquals("重置密码成功，请牢记新密码！", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(Login2Activity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());

        TestSupport.login(TestSupport.ETC_PHONE, "778899");
    }

    @Test
    public void fiveWrongIdentitiesLockTheFirstStep() throws Exception {
        type(R.id.et_memberNo, "410105198501019999");
        type(R.id.et_phoneNo, TestSupport.ETC_PHONE);
        final TextView tip2 = (TextView) activity.findViewById(R.id.tv_tv2);
        // Trace: i = 1 to 4 expect 4, 3, 2 and 1 chances left, for example i = 1 gives 您还有4次机会.
        // The fifth wrong click shows the lock tip.
        for (int i = 1; i < 5; i++) {
            final String left = "您还有" + (5 - i) + "次机会";
            TestSupport.click(activity, R.id.bt_findpwd_bt);
            TestSupport.waitFor(left, new Callable<Boolean>() {
                public Boolean call() {
                    return tip2.getText().toString().endsWith(left);
                }
            });
        }
        TestSupport.click(activity, R.id.bt_findpwd_bt);
        final TextView tip3 = (TextView) activity.findViewById(R.id.tv_tv3);
        TestSupport.waitFor("lock", new Callable<Boolean>() {
            public Boolean call() {
                return tip3.getVisibility() == View.VISIBLE;
            }
        });
        // Even the correct ID card is refused once locked, and the screen stays on step 1.
        type(R.id.et_memberNo, ID_CARD);
        TestSupport.click(activity, R.id.bt_findpwd_bt);
        assertTrue(tip3.getText().toString().endsWith("分钟后才能操作"));
        TestSupport.settle();
        assertEquals(1, activity.step);
    }

    @Test
    public void wrongSmsCodeKeepsTheSecondStep() throws Exception {
        type(R.id.et_memberNo, ID_CARD);
        type(R.id.et_phoneNo, TestSupport.ETC_PHONE);
        nextStep(2);
        // 000000 is a code the server never sent, so the check fails and step stays 2.
        type(R.id.et_authCode, "000000");
        TestSupport.click(activity, R.id.bt_findpwd_bt);
        final TextView tip2 = (TextView) activity.findViewById(R.id.tv_tv2);
        TestSupport.waitFor("code refused", new Callable<Boolean>() {
            public Boolean call() {
                return "验证码校验错误".equals(tip2.getText().toString());
            }
        });
        assertEquals(2, activity.step);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void nextStep(final int step) throws Exception {
        TestSupport.click(activity, R.id.bt_findpwd_bt);
        TestSupport.waitFor("step " + step, new Callable<Boolean>() {
            public Boolean call() {
                return activity.step == step;
            }
        });
        // Settling after the step change lets the new step's views come up before the next typing.
        TestSupport.settle();
    }
}
