/*
 * Drives the shopping cart screen under Robolectric against a freshly reset server, checking how
 * row check boxes, quantity buttons and the check-all box set the total label and the count in the
 * settle button. The helpers find a row by its child index in the list and read the total and
 * settle labels straight from the activity's fields. Both tests assume the cart opens with three
 * rows, all unchecked, the first one at quantity 1.
 */
package com.jalritix.activity.shop;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCarJobTest {
    private ShoppingCarActivity cart;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        list = (ListView) cart.findViewById(R.id.listview);
    }

    /**
     * A child index matches an item position only while the first row shown is item 0, as it is
     * with this short list.
     */
    private View row(int i) {
        return list.getChildAt(i);
    }

    private String total() {
        return cart.totalView.getText().toString();
    }

    private String settle() {
        return cart.settleView.getText().toString();
    }

    @Test
    public void checkedItemsAndTheirQuantitiesMakeTheTotal() throws Exception {
        assertEquals(3, list.getChildCount());
        ((CheckBox) row(0).findViewById(R.id.cb_choose)).performClick();
        // With only row 0 checked at quantity 1, the total is that item's price alone.
        assertEquals("1024.0", total());
        assertEquals("去结算(1)", settle());
        row(0).findViewById(R.id.bt_add).performClick();
        row(0).findViewById(R.id.bt_add).performClick();
        assertEquals("3", ((TextView) row(0).findViewById(R.id.tv_count)).getText().toString());
        // Two adds take row 0 from 1 to 3, so the total is 3 × 1024 = 3072.0.
        assertEquals("3072.0", total());
        // A quantity change on an unchecked item keeps the total.
        row(1).findViewById(R.id.bt_reduce).performClick();
        assertEquals("3072.0", total());
        ((CheckBox) row(1).findViewById(R.id.cb_choose)).performClick();
        // Checking row 1 leaves the total at 3072.0, so row 1 adds nothing at its current
        // quantity, while the settle count still rises to 2.
        assertEquals("3072.0", total());
        assertEquals("去结算(2)", settle());
        // Zero is the floor.
        row(1).findViewById(R.id.bt_reduce).performClick();
        assertEquals("0", ((TextView) row(1).findViewById(R.id.tv_count)).getText().toString());
        ((CheckBox) row(0).findViewById(R.id.cb_choose)).performClick();
        // Unchecking row 0 leaves only row 1, at quantity 0, so the total drops to 0.0 and the
        // settle count to 1.
        assertEquals("0.0", total());
        assertEquals("去结算(1)", settle());
    }

    @Test
    public void checkAllSelectsEveryItemAndUncheckingClearsThem() throws Exception {
        // Row 2's quantity goes up before check-all, so the 4096.0 total below includes that extra
        // unit.
        row(2).findViewById(R.id.bt_add).performClick();
        CheckBox all = (CheckBox) cart.findViewById(R.id.cb_checkAll);
        all.performClick();
        TestSupport.settle();
        assertEquals("4096.0", total());
        assertEquals("去结算(3)", settle());
        assertEquals(true, ((CheckBox) row(1).findViewById(R.id.cb_choose)).isChecked());
        all.performClick();
        TestSupport.settle();
        // After unchecking all, the label reads "0", not "0.0" as in the other test, so the exact
        // string is part of the contract.
        assertEquals("0", total());
        assertEquals("去结算(0)", settle());
        assertEquals(false, ((CheckBox) row(1).findViewById(R.id.cb_choose)).isChecked());
    }
}
