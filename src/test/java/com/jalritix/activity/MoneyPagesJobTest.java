/*
 * Checks the help guides of the top-up and load screens, the bank-card field on the add-account
 * screen, and the code countdown on the bank-card details screen. A screen opened by a click is
 * rebuilt from the intent that started it. Timing is driven by idling the main looper for set
 * durations.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;

import com.jalritix.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The help pages of the top-up and load screens, adding a bank account and the bank-card details screen. */
@RunWith(RobolectricTestRunner.class)
public class MoneyPagesJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    @Test
    public void helpButtonsOpenTheirPictureGuides() throws Exception {
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        // Logging in first also serves the load screen built below in the same test.
        Activity recharge = Robolectric.buildActivity(RechargeActivity2.class).setup().get();
        TestSupport.click(recharge, R.id.iv_help);
        Activity pay = openStarted(recharge, OIPayActivity.class);
        // The top-up guide has six pages; the load guide below has three.
        assertEquals(6, ((ViewPager) pay.findViewById(R.id.viewPager)).getAdapter().getCount());
        TestSupport.click(pay, R.id.imb_set_back);
        assertTrue(pay.isFinishing());

        Activity quancun = Robolectric.buildActivity(QuancunActivity.class).setup().get();
        TestSupport.click(quancun, R.id.iv_help);
        Activity quan = openStarted(quancun, OIQuanActivity.class);
        assertEquals(3, ((ViewPager) quan.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void bankCardNumberIsGroupedAndRequired() {
        Activity add = Robolectric.buildActivity(AddAccountActivity.class).setup().get();
        TestSupport.click(add, R.id.btn_next);
        assertEquals("请输入银行卡号！", TestSupport.lastToast());
        EditText number = (EditText) add.findViewById(R.id.et_bank_num);
        // Nineteen digits are grouped four at a time as they are typed: 4+4+4+4, then the last 3.
        number.setText("6222020200112233445");
        assertEquals("6222 0202 0011 2233 445", number.getText().toString());
        ShadowToast.reset();
        // With a number present, the next button raises no toast.
        TestSupport.click(add, R.id.btn_next);
        assertEquals(0, ShadowToast.shownToastCount());
        TestSupport.click(add, R.id.imb_set_back);
        assertTrue(add.isFinishing());
    }

    @Test
    public void gettingTheCodeHoldsTheRechargeButtonForTheCountdown() {
        Activity bank = Robolectric.buildActivity(BankDetailsActivity.class).setup().get();
        Button getCode = (Button) bank.findViewById(R.id.bt_getcode);
        Button charge = (Button) bank.findViewById(R.id.bt_chong_card);
        getCode.performClick();
        // Requesting the code disables both the code button and the top-up button at once.
        assertFalse(getCode.isEnabled());
        assertFalse(charge.isEnabled());
        // After 60 seconds the countdown is still running and the top-up button stays off. The
        // label is compared exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取中...(60", getCode.getText().toString());
        assertFalse(charge.isEnabled());
        // After 121 seconds in total the countdown has ended and both buttons are enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertTrue(charge.isEnabled());
    }

    private static Activity openStarted(Activity from, Class<? extends Activity> expected) {
        // Takes the next intent the screen started, checks its target and builds that screen from
        // it so the extras carry over.
        Intent started = TestSupport.nextStarted(from);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }
}
