package com.jalritix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.usb.UsbDevice;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalritix.TestSupport;
import com.jalritix.MoneySupport;
import com.jalritix.activity.R;
import com.jalritix.activity.RechargeActivity2;
import com.jalritix.util.LoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Recharging the ETC card's account from RechargeActivity2's second tab, the card read through the USB reader. */
@RunWith(RobolectricTestRunner.class)
public class CardRechargeJobTest {
    private RechargeActivity2 activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // PayTask keeps its flag in a static field, so it is cleared here to keep a paid answer
        // from leaking into the next test.
        PayTask.setPaid(false);
        LoginHelper.listener = null;
        // Clears the recorded dialogs so that the assertNull checks below see only dialogs from
        // this test.
        ShadowAlertDialog.reset();
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        UsbDevice reader = MoneySupport.attachReader();
        activity = Robolectric.buildActivity(RechargeActivity2.class).setup().get();
        TestSupport.click(activity, R.id.imb_etc);
        TestSupport.settle();
        TestSupport.click(activity, R.id.ibtn_read);
        // Permission is granted only after the read button is pressed, so the read starts with the
        // request still open.
        MoneySupport.grant(reader);
        // 500.0 is the seeded balance; the top-up tests below add to this value.
        waitForText(R.id.tv_etc_account_yu, "ETC账户：500.0元");
    }

    @Test
    public void paidAlipayTopUpShowsTheDialogAndTheNewBalance() throws Exception {
        assertEquals("41014112001234560001", text(R.id.tv_etc_num));
        PayTask.setPaid(true);
        pay("50");
        TestSupport.alertDialog("success dialog");
        assertEquals("", text(R.id.et_money));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_right).performClick();
        // The paid 50 is added to the seeded 500.0 to give 550.0, and it shows only after the
        // dialog's right button is pressed.
        waitForText(R.id.tv_etc_account_yu, "ETC账户：550.0元");
    }

    @Test
    public void unpaidAlipayTopUpLeavesTheBalance() throws Exception {
        pay("50");
        TestSupport.waitForToast("支付未完成");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // An unfinished payment keeps the typed amount in the field, unlike the paid cases, which
        // clear it.
        assertEquals("50", text(R.id.et_money));
    }

    @Test
    public void bankOfChinaOrderAddsTheAmountToTheShownBalance() throws Exception {
        ListView ways = (ListView) activity.findViewById(R.id.lv);
        // Position 1 in the payment-way list picks the Bank of China order path instead of Alipay.
        ways.performItemClick(null, 1, 1);
        pay("20.5");
        // 500.0 + 20.5 = 520.5 is shown without any dialog step.
        waitForText(R.id.tv_etc_account_yu, "ETC账户：520.5元");
        assertEquals("", text(R.id.et_money));
    }

    @Test
    public void amountRulesStopThePaymentBeforeTheServer() throws Exception {
        assertEquals("请输入金额", refused("0.00"));
        assertEquals("单笔充值金额不能大于2000", refused("2000.01"));
        // 100001 is also over the 2000 single limit, yet the 10万 message is expected, so the
        // 100,000 check must win over the single-payment check.
        assertEquals("充值金额不能超过10万", refused("100001"));
    }

    /**
     * Requires a refusal to show exactly one toast and no dialog; the toast counter is reset first
     * so earlier toasts are not counted.
     */
    private String refused(String amount) throws Exception {
        ShadowToast.reset();
        pay(amount);
        TestSupport.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, ShadowToast.shownToastCount());
        return TestSupport.lastToast();
    }

    private void pay(String amount) {
        ((EditText) activity.findViewById(R.id.et_money)).setText(amount);
        TestSupport.click(activity, R.id.btn_next);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitForText(final int id, final String expected) throws Exception {
        TestSupport.waitFor(expected, new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(id));
            }
        });
    }
}
