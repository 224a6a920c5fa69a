/*
 * Checks the product detail screen. It covers the image pager and its page counter, the three tabs
 * that swap the fragment in fl_frame, and the buy button's popup, whose confirm starts
 * OrderSureActivity and closes the popup. shownTab settles the looper before reading fl_frame, so
 * a tab switch committed later is already in place.
 */
package com.jalritix.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.activity.R;
import com.jalritix.fragment.CommentsFragment;
import com.jalritix.fragment.HomeFragment2;
import com.jalritix.fragment.ShopGoodsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    private static Class<?> shownTab(ProductDetailsActivity detail) throws Exception {
        TestSupport.settle();
        return detail.getSupportFragmentManager().findFragmentById(R.id.fl_frame).getClass();
    }

    @Test
    public void pagesTabsAndBuyLeadToTheOrder() throws Exception {
        ProductDetailsActivity detail = Robolectric.buildActivity(ProductDetailsActivity.class).setup().get();
        TextView counter = (TextView) detail.findViewById(R.id.tv_page);
        // The counter is one-based over four images, so pager item 2 reads 3/4.
        assertEquals("1/4", counter.getText().toString());
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("3/4", counter.getText().toString());

        assertEquals(ShopGoodsFragment.class, shownTab(detail));
        TestSupport.click(detail, R.id.rb_comments);
        assertEquals(CommentsFragment.class, shownTab(detail));
        TestSupport.click(detail, R.id.rb_shouhou);
        // rb_shouhou shows HomeFragment2, and rb_goods then switches back to ShopGoodsFragment,
        // the tab shown at start.
        assertEquals(HomeFragment2.class, shownTab(detail));
        TestSupport.click(detail, R.id.rb_goods);
        assertEquals(ShopGoodsFragment.class, shownTab(detail));

        TestSupport.click(detail, R.id.btn_buy);
        // The popup is not found through the activity, so the application shadow's latest
        // PopupWindow is used.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.bt_sure).performClick();
        assertEquals(OrderSureActivity.class.getName(), TestSupport.nextStarted(detail).getComponent().getClassName());
        // Confirming must also dismiss the popup, not only start the order screen.
        assertTrue(!popup.isShowing());
        TestSupport.click(detail, R.id.ib_back);
        assertTrue(detail.isFinishing());
    }
}
