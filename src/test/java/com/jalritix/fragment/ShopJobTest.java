/*
 * Tests the Shop tab of the main screen under Robolectric: the banner and its dots, the product
 * list, the ETC-card category, the shortcuts to product details and the cart, and the header that
 * fades in as the page scrolls. openShop runs the given controller's setup, switches to the shop
 * tab and waits until the banner pager has an adapter, since the banner loads asynchronously. next
 * reads the class name of the activity the main screen started last, so each click must be checked
 * before the next one.
 */
package com.jalritix.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.activity.MainActivity;
import com.jalritix.activity.R;
import com.jalritix.activity.shop.ProductDetailsActivity;
import com.jalritix.activity.shop.ShoppingCarActivity;
import com.jalritix.view.MyScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    private static MainActivity openShop(ActivityController<MainActivity> controller) throws Exception {
        final MainActivity main = controller.setup().get();
        TestSupport.click(main, R.id.rb_shop);
        TestSupport.waitFor("shop banner", new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewPager) main.findViewById(R.id.vp_viewPage)).getAdapter() != null;
            }
        });
        return main;
    }

    private static String next(MainActivity main) {
        return TestSupport.nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void shopTabShowsBannerProductsAndOpensDetailAndCart() throws Exception {
        MainActivity main = openShop(Robolectric.buildActivity(MainActivity.class));
        assertEquals(4, ((LinearLayout) main.findViewById(R.id.ll_dian)).getChildCount());
        ListView products = (ListView) main.findViewById(R.id.fl_shop_frame).findViewById(R.id.listview);
        // The seed data gives the full list four products.
        assertEquals(4, products.getAdapter().getCount());
        products.performItemClick(products, 1, 1);
        assertEquals(ProductDetailsActivity.class.getName(), next(main));

        TestSupport.click(main, R.id.rb_etcka);
        TestSupport.settle();
        TextView caption = (TextView) main.findViewById(R.id.fl_shop_frame).findViewById(R.id.tv_msg);
        // After switching to the ETC-card category, the caption must no longer read as the
        // all-products view, so the category view has replaced it.
        assertEquals(false, "这个是全部的界面".equals(caption.getText().toString()));
        products = (ListView) main.findViewById(R.id.fl_shop_frame).findViewById(R.id.listview);
        products.performItemClick(products, 0, 0);
        assertEquals(ProductDetailsActivity.class.getName(), next(main));

        TestSupport.click(main, R.id.iv_iv2);
        assertEquals(ProductDetailsActivity.class.getName(), next(main));
        TestSupport.click(main, R.id.ib_gouwuche);
        assertEquals(ShoppingCarActivity.class.getName(), next(main));

        MyScrollView scroll = (MyScrollView) main.findViewById(R.id.sl_shop);
        LinearLayout top = (LinearLayout) main.findViewById(R.id.ll_tou);
        // The header is fully clear at the top, alpha 0, and fully opaque, 255, once scrolled well
        // past the banner, so the alpha follows the scroll offset.
        assertEquals(0, top.getBackground().getAlpha());
        scroll.scrollTo(0, 10000);
        assertEquals(255, top.getBackground().getAlpha());
    }
}
