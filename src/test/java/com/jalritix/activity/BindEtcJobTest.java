/*
 * Tests binding an ETC card for a plain member. Each test logs in, opens the bind screen from the
 * home screen's ETC entry by confirming the dialog it raises, fills the form and calls band
 * directly, then waits for the toast the outcome produces. One test binds a person, first with a
 * wrong SMS code and then with the issued one. One checks a malformed phone number, and one tries
 * the enterprise form.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.jalritix.TestSupport;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import etcserver.EtcServer;

@RunWith(RobolectricTestRunner.class)
public class BindEtcJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        Constants.deviceIdDes = DesCipher.encrypt("000000000000000"); // the device id SplashActivity keeps
        // Each test starts from a member who is not yet an ETC user, which the personal bind test
        // later sees flip to true.
        Constants.isEtcUser = false;
    }

    private static BindETCActivity openFromHome(MainActivity home) throws Exception {
        TestSupport.settle();
        TestSupport.click(home, R.id.iv_myETC);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's confirm button has been pressed, and settling lets the resulting activity
        // start get queued.
        TestSupport.settle();
        Intent intent = TestSupport.nextStarted(home);
        assertEquals(BindETCActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BindETCActivity.class, intent).setup().get();
    }

    private static void fillAndBind(BindETCActivity activity, String idCard, String name, String code) {
        ((EditText) activity.findViewById(R.id.et_SFZ)).setText(idCard);
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_yanzheng)).setText(code);
        // band is called directly, with null in place of the clicked view.
        activity.band(null);
    }

    @Test
    public void personalBindMakesAnEtcUserWhoseCardIsListed() throws Exception {
        Intent main = TestSupport.login(TestSupport.PLAIN_PHONE, TestSupport.PLAIN_PASSWORD);
        BindETCActivity activity = openFromHome(Robolectric.buildActivity(MainActivity.class, main).setup().get());
        ((EditText) activity.findViewById(R.id.et_phonenumber)).setText(TestSupport.PLAIN_PHONE);
        TestSupport.click(activity, R.id.bt_getyanzheng);
        TestSupport.settle();
        // Reads the code the test server issued for this phone, so the test can pass the right
        // one.
        String code = EtcServer.smsCode(TestSupport.PLAIN_PHONE);
        // The wrong code is chosen to differ from the issued one: 111111 if the issued code is
        // 000000, otherwise 000000.
        fillAndBind(activity, "410102199002023456", "李娜", "000000".equals(code) ? "111111" : "000000");
        TestSupport.waitForToast("短信验证码有误");
        fillAndBind(activity, "410102199002023456", "李娜", code);
        TestSupport.waitForToast("恭喜您绑定成功");
        assertTrue(activity.isFinishing());
        assertTrue(Constants.isEtcUser);

        // The new card must then show as the single row of the member's card list.
        ETCmsgActivity cards = EtcCardsJobTest.openFromHome(main);
        EtcCardsJobTest.rowsShown(cards, 1);
        assertEquals("豫AB1234", EtcCardsJobTest.text(cards, 0, R.id.tv_carNo));
    }

    /** A malformed phone number gets no code, so the button stays free for the corrected number. */
    @Test
    public void aMalformedPhoneLeavesTheCodeButtonFree() throws Exception {
        Intent main = TestSupport.login(TestSupport.PLAIN_PHONE, TestSupport.PLAIN_PASSWORD);
        BindETCActivity activity = openFromHome(Robolectric.buildActivity(MainActivity.class, main).setup().get());
        ((EditText) activity.findViewById(R.id.et_phonenumber)).setText("1350000");
        // A seven-digit number must be refused at once: the toast is read without any waiting.
        TestSupport.click(activity, R.id.bt_getyanzheng);
        assertEquals("手机格式不正确", TestSupport.lastToast());
        assertTrue(activity.findViewById(R.id.bt_getyanzheng).isEnabled());
    }

    @Test
    public void enterpriseBindByOrganisationCode() throws Exception {
        Intent main = TestSupport.login(TestSupport.PLAIN_PHONE, TestSupport.PLAIN_PASSWORD);
        BindETCActivity activity = openFromHome(Robolectric.buildActivity(MainActivity.class, main).setup().get());
        // Switching to the enterprise form reuses the id-card field for the organisation code, as
        // its new hint shows.
        TestSupport.click(activity, R.id.tv_qiehuan);
        assertEquals("请输入组织机构代码", ((EditText) activity.findViewById(R.id.et_SFZ)).getHint().toString());
        ((EditText) activity.findViewById(R.id.et_phonenumber)).setText(TestSupport.PLAIN_PHONE);
        fillAndBind(activity, "", "郑州某公司", "123456");
        TestSupport.waitForToast("输入的企业名称不能为空");
        // With every field filled, the expected answer is a refusal for enterprise users.
        fillAndBind(activity, "41010212-3", "郑州某公司", "123456");
        TestSupport.waitForToast("企业用户不支持");
    }
}
