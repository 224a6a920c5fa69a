/*
 * Opens SetpaypasswordActivity the way the safety screen does, then checks setting a pay password
 * for a member who has none and changing it for a member who has one. fill() types the old
 * password and the new one twice, then presses confirm. The old-password row is hidden or shown
 * depending on the logged-in member, and the result comes back in an alert dialog.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalritix.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetPayPasswordJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    private static SetpaypasswordActivity openFromSafety() {
        SafetyActivity safety = Robolectric.buildActivity(SafetyActivity.class).setup().get();
        TestSupport.click(safety, R.id.bt_set_paypassword);
        // The screen is built from the intent SafetyActivity started, so it gets the same extras
        // as in the app.
        Intent intent = TestSupport.nextStarted(safety);
        return Robolectric.buildActivity(SetpaypasswordActivity.class, intent).setup().get();
    }

    private static void fill(SetpaypasswordActivity activity, String old, String first, String second) {
        ((EditText) activity.findViewById(R.id.old_payPWD)).setText(old);
        ((EditText) activity.findViewById(R.id.new_payPWD1)).setText(first);
        ((EditText) activity.findViewById(R.id.new_payPWD2)).setText(second);
        TestSupport.click(activity, R.id.c_confirm);
    }

    @Test
    public void memberWithoutPayPasswordSetsOne() throws Exception {
        TestSupport.login(TestSupport.PLAIN_PHONE, TestSupport.PLAIN_PASSWORD);
        SetpaypasswordActivity activity = openFromSafety();
        // A member without a pay password gets no old-password row, so an empty old password is
        // passed below.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_payPWD).getVisibility());
        fill(activity, "", "135246", "135247");
        // Differing new entries are refused with a toast straight away, which is why lastToast is
        // read here without waiting.
        assertEquals("两次密码不一致", TestSupport.lastToast());
        fill(activity, "", "135246", "135246");
        AlertDialog dialog = (AlertDialog) TestSupport.shownDialog("result dialog");
        assertEquals("支付密码设置成功", shadowOf(dialog).getMessage().toString());
        // Confirming the success dialog sends the user on to MainActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void changingItNeedsTheOldOne() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        SetpaypasswordActivity activity = openFromSafety();
        // The ETC member already has a pay password, so the old-password row shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_payPWD).getVisibility());
        // 111111 is not this member's pay password; 654321 is, the same one TransferJobTest pays
        // with.
        fill(activity, "111111", "135246", "135246");
        TestSupport.waitForToast("原支付密码错误");
        fill(activity, "654321", "135246", "135246");
        assertEquals("支付密码设置成功", shadowOf((AlertDialog) TestSupport.shownDialog("result dialog")).getMessage().toString());
    }
}
