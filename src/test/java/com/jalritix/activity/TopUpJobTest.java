/*
 * Tops up the value-added account through RechargeActivity2 and RechargeActivity, with
 * PayTask.setPaid deciding whether a payment completes. It then checks the balances the server
 * holds. setUp resets the paid flag and the alert-dialog record and logs in as the ETC member.
 * That member starts at 25000 and 50000 in hundredths, shown as 250.0 and 500.0 in
 * TransferJobTest. MoneySupport.balances() lists the value-added account first and the ETC account
 * second, and in these tests only the first changes when a top-up is paid.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalritix.MoneySupport;
import com.jalritix.TestSupport;
import com.jalritix.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Topping up the value-added account through the payment helper: RechargeActivity2's first tab and RechargeActivity. */
@RunWith(RobolectricTestRunner.class)
public class TopUpJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // Payments stay unpaid unless a test sets them paid.
        PayTask.setPaid(false);
        // Clearing the dialog record means the assertNull in the checks test sees only dialogs
        // raised by that test.
        ShadowAlertDialog.reset();
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
    }

    @Test
    public void unpaidTopUpFromTheFirstTabLeavesTheAccount() throws Exception {
        RechargeActivity2 activity = Robolectric.buildActivity(RechargeActivity2.class).setup().get();
        // The ll_zhifubaoPay entry is chosen before the amount is sent; without a chosen pay type
        // the screen refuses, as the last test shows.
        TestSupport.click(activity, R.id.ll_zhifubaoPay);
        ((EditText) activity.findViewById(R.id.et_money)).setText("30");
        TestSupport.click(activity, R.id.bt_chong);
        TestSupport.waitForToast("支付未完成");
        // An unfinished payment leaves both balances at their starting 25000 and 50000.
        assertArrayEquals(new long[] {25000, 50000}, MoneySupport.balances());
    }

    @Test
    public void paidTopUpShowsTheDialogAndCreditsTheAccount() throws Exception {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The flag is set after the screen is built but before confirming; it counts at pay time.
        PayTask.setPaid(true);
        TestSupport.click(activity, R.id.ll_zhifubaoPay);
        ((EditText) activity.findViewById(R.id.et_money)).setText("30.5");
        TestSupport.click(activity, R.id.bt_chong);
        TestSupport.alertDialog("success dialog");
        // On success the amount field is emptied.
        assertEquals("", ((TextView) activity.findViewById(R.id.et_money)).getText().toString());
        // 30.5 in hundredths is 3050, so 25000 becomes 28050 and the ETC balance stays at 50000.
        assertArrayEquals(new long[] {28050, 50000}, MoneySupport.balances());
    }

    @Test
    public void pendingOrderIsPaidAsSoonAsTheScreenOpens() throws Exception {
        // isPayKey is stored as false so the test can see the screen set it to true once the order
        // is paid.
        TestSupport.context().getSharedPreferences(Constants.configName, 0).edit()
                .putBoolean(Constants.isPayKey, false).commit();
        PayTask.setPaid(true);
        Intent order = new Intent(TestSupport.context(), RechargeActivity2.class)
                .putExtra("orderNum", "R100010099").putExtra("price", "50.0");
        // An intent with orderNum and price, like the one ZZlogActivity sends for an unpaid row,
        // makes the screen pay that order without a button press.
        Activity activity = Robolectric.buildActivity(RechargeActivity2.class, order).setup().get();
        assertEquals("50.0", ((TextView) activity.findViewById(R.id.et_money)).getText().toString());
        TestSupport.waitFor("order paid", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Paying the pending 50.0 order adds 5000, so 25000 becomes 30000.
                return MoneySupport.balances()[0] == 30000;
            }
        });
        assertEquals(true, TestSupport.context().getSharedPreferences(Constants.configName, 0)
                .getBoolean(Constants.isPayKey, false));
    }

    @Test
    public void payTypeAndAmountAreCheckedBeforeTheOrder() throws Exception {
        RechargeActivity2 activity = Robolectric.buildActivity(RechargeActivity2.class).setup().get();
        // Resetting the toast count leaves only the toasts raised below to be counted.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.et_money)).setText("30");
        TestSupport.click(activity, R.id.bt_chong);
        assertEquals("请选择支付方式", TestSupport.lastToast());
        // Choosing ll_bankcardPay still gets the same refusal as choosing nothing.
        TestSupport.click(activity, R.id.ll_bankcardPay);
        TestSupport.click(activity, R.id.bt_chong);
        assertEquals("请选择支付方式", TestSupport.lastToast());
        TestSupport.click(activity, R.id.ll_zhifubaoPay);
        ((EditText) activity.findViewById(R.id.et_money)).setText("0.0");
        TestSupport.click(activity, R.id.bt_chong);
        assertEquals("请输入金额", TestSupport.lastToast());
        TestSupport.settle();
        // Three toasts, one for each refused press, and no dialog: none of the presses reached an
        // order.
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
