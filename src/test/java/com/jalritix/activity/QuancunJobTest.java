/*
 * Exercises QuancunActivity, which loads money from the member's ETC account onto the card, with a
 * USB reader attached through MoneySupport or with Bluetooth LE readers faked by Robolectric
 * shadows. readCardOverUsb attaches and grants a reader, then waits for a loadable amount of 500.0
 * yuan; load types an amount, taps bt_quancun, and waits for both the success dialog and the
 * account balance MoneySupport reports in fen before confirming and waiting for the card balance
 * to change. The Bluetooth tests use scan to open the reader dialog, deliver LE results and return
 * its list, and ticked to read which rows are checked.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritix.MoneySupport;
import com.jalritix.TestSupport;
import com.jalritix.util.BluetoothScanner;
import com.jalritix.util.LoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Loading money from the ETC account onto the card (圈存) through the USB reader and its card. */
@RunWith(RobolectricTestRunner.class)
public class QuancunJobTest {
    private QuancunActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // LoginHelper.listener is static, so a listener left by an earlier test is cleared before
        // logging in.
        LoginHelper.listener = null;
        ShadowAlertDialog.reset();
        TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        // One scanner per process: each test is a new process, with its own Bluetooth adapter.
        Field scanner = BluetoothScanner.class.getDeclaredField("instance");
        scanner.setAccessible(true);
        scanner.set(null, null);
    }

    @Test
    public void loadsTheCardTwiceAndShowsItsNewBalance() throws Exception {
        readCardOverUsb();
        assertEquals("卡       号：41014112001234560001", text(R.id.cardNO));
        BigDecimal card = cardBalance();
        // 28.14 yuan is 2814 fen, so the account goes from 50000 to 47186 fen, and the card must
        // rise by exactly 28.14.
        load("28.14", 50000 - 2814);
        assertEquals(card.add(new BigDecimal("28.14")), cardBalance());
        // 471.86 is 500.00 minus 28.14, the account's new loadable balance.
        waitForText(R.id.tv_alble_quan, "ETC账户：可圈存余额471.86元");
        // fen from yuan text: 1.15 and 128.14 are no exact doubles
        load("1.15", 50000 - 2929);
        // After both loads, 28.14 + 1.15 = 29.29 yuan, or 2929 fen, has left the account;
        // BigDecimal keeps the card sum exact.
        assertEquals(card.add(new BigDecimal("29.29")), cardBalance());
    }

    @Test
    public void refusedLoadsLeaveCardAndAccount() throws Exception {
        readCardOverUsb();
        String card = text(R.id.cardYU);
        EditText money = (EditText) activity.findViewById(R.id.et_money);
        // A zero amount is refused with a toast before any request.
        type(money, "0.00");
        TestSupport.click(activity, R.id.bt_quancun);
        assertEquals("请输入金额", TestSupport.lastToast());
        // 600 is more than the 500 yuan loadable; the request fails with a toast, and no dialog,
        // 50000 fen still in the account and unchanged card text show that nothing moved.
        type(money, "600");
        TestSupport.click(activity, R.id.bt_quancun);
        TestSupport.waitForToast("数据请求失败");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(50000, MoneySupport.balances()[1]);
        assertEquals(card, text(R.id.cardYU));
    }

    @Test
    public void withoutUsbReaderTheChosenBluetoothReaderIsConnected() throws Exception {
        BluetoothDevice reader = bluetoothReader("20:91:48:00:00:01", "ACR1255U-J1");
        // No USB reader is attached here, so the reader button leads to the Bluetooth dialog.
        activity = Robolectric.buildActivity(QuancunActivity.class).setup().get();
        ListView readers = scan(reader);
        assertEquals(1, readers.getAdapter().getCount());
        // performItemClick with a null view still selects row 0; confirm then connects, and a
        // single GATT on the device shows the connection was made.
        readers.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.iv_read_card).performClick();
        assertEquals(1, shadowOf(reader).getBluetoothGatts().size());
    }

    /** Two readers in range: no row is ticked before a pick, confirm connects the ticked one, and a new scan keeps no tick. */
    @Test
    public void theTickedBluetoothReaderIsTheOneConnected() throws Exception {
        BluetoothDevice first = bluetoothReader("20:91:48:00:00:01", "ACR1255U-J1");
        BluetoothDevice second = bluetoothReader("20:91:48:00:00:02", "ACR3901U-S1");
        activity = Robolectric.buildActivity(QuancunActivity.class).setup().get();
        ListView readers = scan(first, second);
        assertEquals(Collections.emptyList(), ticked(readers));
        // Scan results may come back in either order, so the row holding the second reader is
        // found first.
        int row = second.equals(readers.getAdapter().getItem(0)) ? 0 : 1;
        readers.performItemClick(null, row, row);
        assertEquals(Collections.singletonList(row), ticked(readers));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.iv_read_card).performClick();
        assertEquals(0, shadowOf(first).getBluetoothGatts().size());
        assertEquals(1, shadowOf(second).getBluetoothGatts().size());
        // A fresh scan of the same two readers shows no tick, so a pick does not carry over.
        assertEquals(Collections.emptyList(), ticked(scan(first, second)));
    }

    /** A Bluetooth LE reader in range of a phone with Bluetooth on. */
    private static BluetoothDevice bluetoothReader(String address, String name) {
        // The LE feature and an enabled adapter are set before the activity is built;
        // getRemoteDevice gives a shadow device that scan can report.
        shadowOf(TestSupport.context().getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
        BluetoothAdapter adapter = ((BluetoothManager) TestSupport.context().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = adapter.getRemoteDevice(address);
        shadowOf(reader).setName(name);
        return reader;
    }

    /** Opens the reader dialog, taps confirm to scan and lets the readers answer; returns the dialog's list. */
    private ListView scan(BluetoothDevice... readers) throws Exception {
        TestSupport.click(activity, R.id.iv_sou_buletooth);
        AlertDialog scan = ShadowAlertDialog.getLatestAlertDialog();
        // Confirm starts the scan; getSingleLeScanCallback below expects exactly one scan callback
        // to be registered.
        scan.findViewById(R.id.iv_read_card).performClick();
        BluetoothAdapter adapter = ((BluetoothManager) TestSupport.context().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        for (BluetoothDevice reader : readers) {
            // -50 is the signal strength passed with each result, and the scan record is empty.
            shadowOf(adapter).getSingleLeScanCallback().onLeScan(reader, -50, new byte[0]);
        }
        TestSupport.settle();
        return (ListView) scan.findViewById(R.id.lv_reader);
    }

    private static List<Integer> ticked(ListView readers) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < readers.getAdapter().getCount(); i++) {
            // Each row is built fresh through getView and its CheckBox read, so the tick state
            // comes from the adapter, not from views on screen.
            if (((CheckBox) readers.getAdapter().getView(i, null, readers).findViewById(R.id.text)).isChecked()) {
                rows.add(i);
            }
        }
        return rows;
    }

    private void readCardOverUsb() throws Exception {
        UsbDevice reader = MoneySupport.attachReader();
        activity = Robolectric.buildActivity(QuancunActivity.class).setup().get();
        TestSupport.click(activity, R.id.iv_sou_buletooth);
        MoneySupport.grant(reader);
        waitForText(R.id.tv_alble_quan, "ETC账户：可圈存余额500.0元");
    }

    /** Loads the amount, waits for the account to pay it and the success dialog, confirms it and waits for the card's balance read again. */
    private void load(String amount, final long accountAfter) throws Exception {
        // The dialog record is reset so the wait below sees only the dialog this load shows.
        ShadowAlertDialog.reset();
        final String before = text(R.id.cardYU);
        EditText money = (EditText) activity.findViewById(R.id.et_money);
        type(money, amount);
        TestSupport.click(activity, R.id.bt_quancun);
        TestSupport.waitFor("load of " + amount, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The wait ends only once the dialog is up and the account holds accountAfter fen.
                return ShadowAlertDialog.getLatestAlertDialog() != null && MoneySupport.balances()[1] == accountAfter;
            }
        });
        // A successful load clears the amount field.
        assertEquals("", text(R.id.et_money));
        // tv_right confirms the dialog; the wait then lasts until cardYU differs from the text
        // saved before the load.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_right).performClick();
        TestSupport.waitFor("card balance read again", new Callable<Boolean>() {
            public Boolean call() {
                return !before.equals(text(R.id.cardYU));
            }
        });
    }

    /** Types into the field, which then holds the window's focus as after a tap. */
    private void type(EditText field, String text) {
        // Focus is set on the view and also recorded on the shadow, so code reading the activity's
        // current focus finds this field.
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    private BigDecimal cardBalance() {
        // Keeps only digits and dots from the balance text, dropping any label or unit, so a text
        // ending in 12.50元 gives 12.50.
        return new BigDecimal(text(R.id.cardYU).replaceAll("[^0-9.]", ""));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the view's text equals expected exactly, so 500.0 and 500.00 do not match.
     */
    private void waitForText(final int id, final String expected) throws Exception {
        TestSupport.waitFor(expected, new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(id));
            }
        });
    }
}
