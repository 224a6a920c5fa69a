/*
 * Drives the bound-phone change from start to finish against the test server. The test logs in,
 * opens the safety screen and follows its button into the binding screen. It requests SMS codes
 * for the old and the new phone, reads both codes back from the server, enters them and saves. It
 * then checks the success dialog, the move to the main screen and the username stored in the
 * config preferences. Finally, the new phone logs in with the unchanged password.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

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
public class BoundPhoneJobTest {
    /**
     * The phone the binding moves to. The closing login with it shows the server now ties the
     * account to this number.
     */
    private static final String NEW_PHONE = "13900000009";

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from the server state that freshServer sets
        // up.
        TestSupport.freshServer();
    }

    @Test
    public void newPhoneWithCodesToBothPhones() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        SafetyActivity safety = Robolectric.buildActivity(SafetyActivity.class).setup().get();
        TestSupport.click(safety, R.id.bt_bound_phone);
        // The binding screen is built from the intent the safety screen started, so any extras
        // that screen passed along reach it.
        Intent intent = TestSupport.nextStarted(safety);
        final BoundphoneActivity activity = Robolectric.buildActivity(BoundphoneActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_boundphone1)).setText(TestSupport.ETC_PHONE);
        TestSupport.click(activity, R.id.btn_authCode1);
        // The test waits until the code button turns disabled before it goes on. It takes that as
        // the sign that the old phone's request is under way.
        TestSupport.waitFor("old phone's code", new Callable<Boolean>() {
            public Boolean call() {
                return !activity.findViewById(R.id.btn_authCode1).isEnabled();
            }
        });
        ((EditText) activity.findViewById(R.id.et_boundphone2)).setText(NEW_PHONE);
        TestSupport.click(activity, R.id.btn_authCode2);
        TestSupport.waitFor("new phone's code", new Callable<Boolean>() {
            public Boolean call() {
                return !activity.findViewById(R.id.btn_authCode2).isEnabled();
            }
        });
        // Both codes are read straight from the test server, since no real SMS arrives. A null
        // code would mean its request never reached the server.
        String oldCode = EtcServer.smsCode(TestSupport.ETC_PHONE);
        String newCode = EtcServer.smsCode(NEW_PHONE);
        assertNotNull(oldCode);
        assertNotNull(newCode);
        ((EditText) activity.findViewById(R.id.et_authCode1)).setText(oldCode);
        ((EditText) activity.findViewById(R.id.et_authCode2)).setText(newCode);
        TestSupport.click(activity, R.id.c_saveData);
        AlertDialog dialog = (AlertDialog) TestSupport.shownDialog("saved");
        assertEquals("手机号修改成功", shadowOf(dialog).getMessage().toString());
        // Accepting the dialog is what starts MainActivity. The settle call runs the pending
        // main-looper work before the started intent is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
        assertEquals(NEW_PHONE, TestSupport.context().getSharedPreferences(Constants.configMsgKey, 0)
                .getString(Constants.usernameKey, ""));

        // Logging in with the new phone and the unchanged password confirms the server moved the
        // account to it.
        TestSupport.login(NEW_PHONE, TestSupport.ETC_PASSWORD);
    }
}
