/*
 * Follows the shipping address path from OrderSureActivity. The address row opens
 * ShippingAddressActivity with ten addresses; a row's edit button opens ChangeReiciveAddress and
 * the add button opens AddAddressActivity. On the add screen, the province field and the
 * receiving-time field each open a list dialog, with 34 and 3 choices.
 */
package com.jalritix.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.jalritix.TestSupport;
import com.jalritix.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShippingAddressJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    @Test
    public void orderAddressListEditAndAddWithItsDialogs() throws Exception {
        OrderSureActivity order = Robolectric.buildActivity(OrderSureActivity.class).setup().get();
        TestSupport.click(order, R.id.ll_address);
        Intent open = TestSupport.nextStarted(order);
        assertEquals(ShippingAddressActivity.class.getName(), open.getComponent().getClassName());

        ShippingAddressActivity addresses = Robolectric.buildActivity(ShippingAddressActivity.class, open).setup().get();
        ListView list = (ListView) addresses.findViewById(R.id.listview);
        // Ten is the adapter count; getChildAt(0) below relies on setup having laid out the first
        // row.
        assertEquals(10, list.getAdapter().getCount());
        list.getChildAt(0).findViewById(R.id.ib_shipaddress_xiugai).performClick();
        assertEquals(ChangeReiciveAddress.class.getName(), TestSupport.nextStarted(addresses).getComponent().getClassName());
        TestSupport.click(addresses, R.id.bt_addaddress);
        open = TestSupport.nextStarted(addresses);
        assertEquals(AddAddressActivity.class.getName(), open.getComponent().getClassName());

        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, open).setup().get();
        TestSupport.click(add, R.id.tv_province);
        // ShadowDialog.getLatestDialog returns the most recently created dialog, so each field's
        // dialog is read right after its click.
        AlertDialog province = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(province.isShowing());
        // The province dialog's list is read from the view its shadow reports, unlike the time
        // dialog below, which exposes it through getListView.
        assertEquals(34, ((ListView) shadowOf(province).getView()).getAdapter().getCount());
        // The province dialog is dismissed before the time field is clicked, so only the time
        // dialog is showing when it is checked.
        province.dismiss();
        TestSupport.click(add, R.id.tv_recivertime);
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(time.isShowing());
        assertEquals(3, time.getListView().getAdapter().getCount());
    }
}
