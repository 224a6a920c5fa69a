/*
 * Checks transfers from the value-added account to the ETC account on ZhuanzhangActivity against
 * the test server. setUp logs in the ETC member, builds the screen and waits until it shows 250.0
 * and 500.0, which MoneySupport.balances() holds as 25000 and 50000. fill() types the amount and
 * pay password, and zhuanMoney is then called with the transfer button. transfer() waits for the
 * result dialog, while refused() reads the toast left by a check that stops before any dialog.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalritix.MoneySupport;
import com.jalritix.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** Transferring from the value-added account to the ETC account (ZhuanzhangActivity). */
@RunWith(RobolectricTestRunner.class)
public class TransferJobTest {
    private ZhuanzhangActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        ShadowAlertDialog.reset();
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        activity = Robolectric.buildActivity(ZhuanzhangActivity.class).setup().get();
        // The balances arrive after the screen is built, so the test waits for the value-added one
        // before reading the ETC one.
        TestSupport.waitFor("balances", new Callable<Boolean>() {
            public Boolean call() {
                return "250.0".equals(text(R.id.tv_zzyu));
            }
        });
        assertEquals("500.0", text(R.id.tv_etcyu));
    }

    @Test
    public void transferMovesTheMoneyAndOpensTheRecords() throws Exception {
        // A tap on the page hides the keyboard; here nothing has focus yet.
        activity.findViewById(R.id.ll_hint).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // 20.00 is 2000 in hundredths, so 25000 falls to 23000 and 50000 rises to 52000.
        AlertDialog result = transfer("20", "654321");
        assertEquals("转账成功，转账金额20.00元", shadowOf(result).getMessage().toString());
        assertArrayEquals(new long[] {23000, 52000}, MoneySupport.balances());
        // Accepting the success dialog opens the recharge records and finishes the transfer
        // screen.
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        Intent records = TestSupport.nextStarted(activity);
        assertEquals(ZZlogActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void wrongPayPasswordIsRefusedAndCleared() throws Exception {
        // 111111 is not the member's pay password, so the transfer is refused.
        AlertDialog result = transfer("20", "111111");
        assertEquals("支付密码错误", shadowOf(result).getMessage().toString());
        // The negative button closes the dialog and empties the password field, without starting a
        // screen or moving money.
        result.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
        assertEquals("", text(R.id.p_paypwd));
        assertNull(TestSupport.nextStarted(activity));
        assertArrayEquals(new long[] {25000, 50000}, MoneySupport.balances());
    }

    @Test
    public void amountAndPasswordRulesStopTheTransfer() throws Exception {
        // Refused cases: an amount below 1, any amount above the 250.00 balance (250.01 is one
        // hundredth over), and a five-digit password.
        assertEquals("请输入1元以上的金额", refused("0.5", "654321"));
        assertEquals("增值账户余额不足", refused("250.01", "654321"));
        assertEquals("请输入支付密码", refused("20", "65432"));
        TestSupport.settle();
        // None of the refusals led to a dialog or a change in either balance.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new long[] {25000, 50000}, MoneySupport.balances());
    }

    private String refused(String money, String password) {
        fill(money, password);
        // The transfer button is passed as the view, the way a click would pass it.
        activity.zhuanMoney(activity.findViewById(R.id.bt_zhuan));
        return TestSupport.lastToast();
    }

    private AlertDialog transfer(String money, String password) throws Exception {
        fill(money, password);
        activity.zhuanMoney(activity.findViewById(R.id.bt_zhuan));
        // Waits for the dialog that shows the server's answer to the transfer.
        return TestSupport.alertDialog("transfer result");
    }

    private void fill(String money, String password) {
        ((EditText) activity.findViewById(R.id.et_zhuan_money)).setText(money);
        ((EditText) activity.findViewById(R.id.p_paypwd)).setText(password);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
