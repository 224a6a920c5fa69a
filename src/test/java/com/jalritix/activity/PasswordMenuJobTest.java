/*
 * Checks PassWordActivity's pay password entry for two kinds of member: the ETC test account goes
 * straight to ChangePayPasswordActivity, while the plain account gets an alert offering to bind a
 * card whose positive button starts BindETCActivity. TestSupport.login runs before the menu is
 * built, so which path is taken follows that login.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalritix.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PasswordMenuJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    @Test
    public void etcUserReachesThePayPassword() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        PassWordActivity menu = Robolectric.buildActivity(PassWordActivity.class).setup().get();
        TestSupport.click(menu, R.id.payPwd);
        assertEquals(ChangePayPasswordActivity.class.getName(), TestSupport.nextStarted(menu).getComponent().getClassName());
    }

    @Test
    public void otherMembersAreOfferedToBindACard() throws Exception {
        TestSupport.login(TestSupport.PLAIN_PHONE, TestSupport.PLAIN_PASSWORD);
        PassWordActivity menu = Robolectric.buildActivity(PassWordActivity.class).setup().get();
        TestSupport.click(menu, R.id.payPwd);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还不是ETC用户是否去绑定ETC?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The start follows the button's click handler, so pending work is settled before the next
        // started intent is read.
        TestSupport.settle();
        assertEquals(BindETCActivity.class.getName(), TestSupport.nextStarted(menu).getComponent().getClassName());
    }
}
