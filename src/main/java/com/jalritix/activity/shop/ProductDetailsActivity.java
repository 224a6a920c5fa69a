/*
 * Product detail screen with an image banner, product and comment views, and three tabs whose
 * fragments swap into one frame. onCreate clears translucent window flags and calls initData,
 * which fills the image list and the tab fragment list and then calls initViews. initViews finds
 * the views, shows the first tab and calls initListeners, which wires clicks, the banner adapter
 * and two helper listeners. Those helpers, one for banner pages and one for tabs, read the
 * package-private imageUrls, tabFragments and pageIndexView fields, so the lists must be filled
 * before the views are wired.
 */
package com.jalritix.activity.shop;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.adapter.ShopBannerPagerAdapter;
import com.jalritix.fragment.BaseFragment;
import com.jalritix.fragment.CommentsFragment;
import com.jalritix.fragment.HomeFragment2;
import com.jalritix.fragment.ShopGoodsFragment;
import com.jalritix.popup.BuyShopPopup;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsActivity extends FragmentActivity implements View.OnClickListener {

    private Button addCartButton;
    private Button buyButton;
    /**
     * Holds this activity and is passed to the banner adapter as its context; it is set in
     * onCreate before initData runs.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);

        activity = this;
        // The translucent status and navigation flags exist from API 19, so they are cleared only
        // there, which keeps the system bars from being drawn translucent over the layout.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // All view setup runs through initData, so the lists are filled before any view reads
        // them.
        initData();

    }


    /**
     * Fills the lists first and only then calls initViews, because initViews reads the image count
     * for the page counter and the first fragment for the initial tab; called earlier, the counter
     * would read "1/0" and get(0) would throw on the empty list.
     */
    private void initData() {
        // The banner's page count follows the number of entries added here, four.
        imageUrls.add("");
        imageUrls.add("");
        imageUrls.add("");
        imageUrls.add("");

        // The order of these calls fixes the tab mapping: index 0 goods, 1 comments, 2
        // after-sales, as read by initViews and by the tab listener.
        tabFragments.add(new ShopGoodsFragment());
        tabFragments.add(new CommentsFragment());
        tabFragments.add(new HomeFragment2());


        initViews();
    }

    /**
     * Field initializers run at construction, so both lists exist before onCreate; the size of
     * this list is the denominator of the page counter.
     */
    List imageUrls = new ArrayList();
    /**
     * Fragments shown one at a time in the frame; the same instances are reused on every tab
     * switch.
     */
    List<BaseFragment> tabFragments = new ArrayList<>();
    private ImageButton backButton;
    private ImageButton likeButton;
    private ImageButton cartButton;
    private ViewPager imagePager;
    /**
     * Package-private so the page listener can update the counter text.
     */
    TextView pageIndexView;
    private TextView goodsNameView;
    private TextView goodsPriceView;
    private TextView oldPriceView;
    private TextView youPriceView;
    private TextView salesView;
    private TextView addressView;
    private TextView commentsCountView;
    private TextView commentsJumpView;
    private TextView userNameView;
    private TextView commentsDateView;
    private TextView commentsView;
    private ImageView userPhotoView;
    private ImageView commentsPhotoView;
    private ImageView tuiImage1;
    private ImageView tuiImage2;
    private ImageView tuiImage3;
    private RadioGroup tabGroup;
    private RadioButton goodsRadio;
    private RadioButton commentsRadio;
    private RadioButton afterSalesRadio;
    private FrameLayout fragmentFrame;
    private LinearLayout commentsLayout;

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_back);
        likeButton = (ImageButton) findViewById(R.id.ib_like);
        cartButton = (ImageButton) findViewById(R.id.ib_cart);
        imagePager = (ViewPager) findViewById(R.id.viewPager);
        pageIndexView = (TextView) findViewById(R.id.tv_page);
        // With four entries this starts as "1/4"; the page listener keeps it current.
        pageIndexView.setText("1/" + imageUrls.size());
        goodsNameView = (TextView) findViewById(R.id.tv_goods_name);
        goodsPriceView = (TextView) findViewById(R.id.tv_goods_price);
        oldPriceView = (TextView) findViewById(R.id.tv_goods_price_old);
        // Strikes through the old price. The strike-through flag is added to the paint's existing
        // flag set.
        oldPriceView.getPaint().setFlags(oldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        youPriceView = (TextView) findViewById(R.id.tv_you_price);
        salesView = (TextView) findViewById(R.id.tv_sales);
        addressView = (TextView) findViewById(R.id.tv_goods_address);
        commentsCountView = (TextView) findViewById(R.id.tv_comments_num);
        commentsJumpView = (TextView) findViewById(R.id.tv_comments_jump);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        commentsDateView = (TextView) findViewById(R.id.tv_comments_date);
        commentsView = (TextView) findViewById(R.id.tv_comments);
        userPhotoView = (ImageView) findViewById(R.id.iv_user_photo);
        commentsPhotoView = (ImageView) findViewById(R.id.iv_coments_photo);
        tuiImage1 = (ImageView) findViewById(R.id.iv_tui1);
        tuiImage2 = (ImageView) findViewById(R.id.iv_tui2);
        tuiImage3 = (ImageView) findViewById(R.id.iv_tui3);
        tabGroup = (RadioGroup) findViewById(R.id.rg);
        goodsRadio = (RadioButton) findViewById(R.id.rb_goods);
        commentsRadio = (RadioButton) findViewById(R.id.rb_comments);
        afterSalesRadio = (RadioButton) findViewById(R.id.rb_shouhou);
        fragmentFrame = (FrameLayout) findViewById(R.id.fl_frame);
        // Puts the goods fragment, index 0 of the tab list, in the frame at start.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, tabFragments.get(0)).commit();

        addCartButton = (Button) findViewById(R.id.btn_add_cart);
        buyButton = (Button) findViewById(R.id.btn_buy);
        // A click on the buy button reaches onClick below, which opens the purchase popup.
        buyButton.setOnClickListener(this);

        commentsLayout = (LinearLayout) findViewById(R.id.ll_comments);
        // initListeners runs last because it needs every view found above.
        initListeners();
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        commentsJumpView.setOnClickListener(this);
        commentsLayout.setOnClickListener(this);
        tuiImage1.setOnClickListener(this);
        tuiImage2.setOnClickListener(this);
        tuiImage3.setOnClickListener(this);


        // The adapter is built from imageUrls, the same list whose size the counter shows.
        ShopBannerPagerAdapter bannerAdapter = new ShopBannerPagerAdapter(imageUrls, activity);
        imagePager.setAdapter(bannerAdapter);
        // setOnPageChangeListener is ViewPager's older single-listener form, so a later call would
        // replace this listener.
        imagePager.setOnPageChangeListener(new ProductPageChangeListener(this));

        // Tab changes swap fragments through a separate listener that reads tabFragments.
        tabGroup.setOnCheckedChangeListener(new ProductTabCheckedListener(this));
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen and buy opens the popup; other ids fall through the switch with
        // no action.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_buy:
                BuyShopPopup buyShopPopup = new BuyShopPopup(this);
                // Passes the buy button as the parent view, bottom gravity and zero x and y
                // offsets.
                buyShopPopup.showAtLocation(buyButton, Gravity.BOTTOM, 0, 0);
                break;
        }
    }


}
