/*
 * Opens record rows from the monthly log hub and checks what the detail screen built from each
 * row's intent shows. Each test logs in first and waits for the hub's first page before it clicks.
 * The unpaid row must offer the pay control, and clicking that control raises a notice dialog; the
 * paid row hides the control.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalritix.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A record's detail (ZZlogDetailActivity), opened from a row of the log hub. */
@RunWith(RobolectricTestRunner.class)
public class LogDetailJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
    }

    /**
     * Clicks the row whose label matches and takes the intent the hub started. It checks that the
     * intent targets the detail screen and builds that screen from it, so the row's extras reach
     * it. The same hub serves several rows in turn.
     */
    private static ZZlogDetailActivity openRow(LogActivity hub, RecyclerView list, String label) {
        RechargeLogJobTest.row(list, label).performClick();
        Intent detail = TestSupport.nextStarted(hub);
        assertEquals(ZZlogDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(ZZlogDetailActivity.class, detail).setup().get();
    }

    /**
     * Reads the text of a view by id, searching the detail screen's whole window.
     */
    private static String text(ZZlogDetailActivity activity, int id) {
        return RechargeLogJobTest.text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void rowsShowTheirStatusWayAndAccount() throws Exception {
        LogActivity hub = Robolectric.buildActivity(LogActivity.class).setup().get();
        RecyclerView list = LogHubJobTest.shownList(hub);
        // The rows must be loaded before any label is searched and clicked.
        TestSupport.waitForRows("this month's records", list, 4);

        ZZlogDetailActivity unpaid = openRow(hub, list, "待付款");
        assertEquals("50.0", text(unpaid, R.id.tv_money));
        assertEquals("支付宝充值", text(unpaid, R.id.tv_way));
        assertEquals("R100010099", text(unpaid, R.id.tv_number));
        assertEquals("用户账户", text(unpaid, R.id.tv_account));
        View pay = unpaid.findViewById(R.id.c_payDetail);
        assertEquals(View.VISIBLE, pay.getVisibility());
        // The dialog is read as the shadow's latest one, so it must be the most recent dialog
        // shown after this click.
        pay.performClick();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("充值功能正在维护中,敬请期待.", shadowOf(notice).getMessage().toString());

        ZZlogDetailActivity paid = openRow(hub, list, "已付款");
        assertEquals("支付成功", text(paid, R.id.tv_state));
        assertEquals("银行卡充值", text(paid, R.id.tv_way));
        // A paid record drops the pay control from the layout (GONE, not INVISIBLE).
        assertEquals(View.GONE, paid.findViewById(R.id.c_payDetail).getVisibility());
    }
}
