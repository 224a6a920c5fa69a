/*
 * Builds the shop tab: a scroll view whose top bar fades in as it scrolls, a banner pager, three
 * ad images, category tabs that swap the sub-fragment in fl_shop_frame, and a cart button. Banner
 * data comes from a POST run on a MainPageThread. That thread posts the raw JSON to handler, and
 * ShopHandler parses it and calls showBanners on the handler's thread. The package-visible fields
 * are read or written by those helper classes.
 */
package com.jalritix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.activity.shop.ProductDetailsActivity;
import com.jalritix.adapter.TabPagerAdapter;
import com.jalritix.g.BannerItem;
import com.jalritix.g.BannerView;
import com.jalritix.view.MyScrollView;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 自动滚动播放
     */
    private BannerView bannerAdapter;
    List<BannerItem> shopItems;
    Activity activity;
    List<String> adverList;
    
    List<String> titles =new ArrayList<String>();
    /**
     * A staging list: ShopHandler fills it, copies it into titles and then empties it.
     */
    List<String> pendingTitles = new ArrayList<String>();
    private ViewPager viewPager;
    private MyScrollView scrollView;
    private TextView messageView;
    private LinearLayout dotLayout;
    private RadioGroup tabGroup;
    private RadioButton allTab;
    private RadioButton etcKaTab;
    private RadioButton dukaTab;
    /**
     * 顶部布局
     */
    RelativeLayout titleLayout;
    /**
     * 导航联翔
     */
    LinearLayout topLayout;
    private ImageButton cartButton;
    /**
     * 广告栏
     */
    private ImageView adImage1;
    private ImageView adImage2;
    private ImageView adImage3;
    private TabPagerAdapter listAdapter;
    private  Map<String, String> params =new HashMap<String ,String>();

    @Override
    public View createView() {
        activity = getActivity();
        View layout = View.inflate(getActivity(), R.layout.frag_shop, null);
        scrollView=(MyScrollView) layout.findViewById(R.id.sl_shop);
        topLayout = (LinearLayout) layout.findViewById(R.id.ll_tou);
        // The top bar starts fully transparent; ShopScrollListener raises its alpha as the page
        // scrolls.
        topLayout.getBackground().setAlpha(0);
        titleLayout= (RelativeLayout) layout.findViewById(R.id.rl_tutu);

        scrollView.setScrollViewListener(new ShopScrollListener(this));
        viewPager = (ViewPager) layout.findViewById(R.id.vp_viewPage);
        adImage1 = (ImageView) layout.findViewById(R.id.iv_iv1);
        adImage2 = (ImageView) layout.findViewById(R.id.iv_iv2);
        adImage3 = (ImageView) layout.findViewById(R.id.iv_iv3);
        adImage1.setOnClickListener(this);
        adImage2.setOnClickListener(this);
        adImage3.setOnClickListener(this);

        listAdapter = new TabPagerAdapter(activity);
        tabGroup = (RadioGroup) layout.findViewById(R.id.rg);

        allTab = (RadioButton) layout.findViewById(R.id.rb_all);
        dukaTab = (RadioButton) layout.findViewById(R.id.rb_dukaqi);
        etcKaTab = (RadioButton) layout.findViewById(R.id.rb_etcka);
        messageView= (TextView) layout.findViewById(R.id.tv_msg) ;
        dotLayout=(LinearLayout) layout.findViewById(R.id.ll_dian);


        // 开始联网请求广告数据
        allTab.setChecked(true);

        // allTab is checked before tabGroup gets its listener, so no ShopCheckListener call
        // happens. The first sub-fragment is committed directly at the end of createView.
        try {
            URL httpurl = new URL("http://app1.mall.example:8090/etcapp/api/showMainPageMessage");
            // The request runs off the main thread, and params is empty here, so the form is
            // posted with no fields. If the URL is malformed, the error is only printed and no
            // banner is built.
            requestMainPage(httpurl, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabGroup.setOnCheckedChangeListener(new ShopCheckListener(this));
        cartButton=(ImageButton)layout.findViewById(R.id.ib_gouwuche);
        cartButton.setOnClickListener(new ShopCartClickListener(this));
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_shop_frame, new ShopAllFragment()).commit();
        return layout;
    }

    @Override
    public void initViews() {
    }

    /**
     * Starts a MainPageThread with this fragment as owner. The thread posts what = 1 to handler
     * only when the response's success field is true.
     */
    private void requestMainPage(URL url, Map<String, String> params2) {
        new MainPageThread(this, params2, url).start();
    }

    // 加载广告数据
    final void showBanners(List<String> titles) {
        // Builds at most four items from the first entries of the list, and each item's link is
        // its index as text; for example, the third entry gets link 2. The titles parameter
        // shadows the field.
        shopItems = new ArrayList<BannerItem>();
        for (int i = 0; i < 4 && i < titles.size(); i++) {
            BannerItem item = new BannerItem();
            item.setLink(i + "");
            item.setImageUrl(titles.get(i));
            shopItems.add(item);
        }
        // The fragment may have been detached before the response arrives. In that case the items
        // are built, but no BannerView is created or started.
        if (getActivity() != null) {
            bannerAdapter = new BannerView(viewPager, messageView, dotLayout, getActivity(), shopItems);
            bannerAdapter.startAutoScroll();
        }
    }

    /**
     * Created during field initialisation with ShopHandler's default looper, so its messages run
     * on the thread that constructed the fragment.
     */
    Handler handler = new ShopHandler(this);

   
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // All three ad images open the same ProductDetailsActivity with no extras; clicks with any
        // other id are ignored.
        switch (v.getId()) {
        case R.id.iv_iv1:
        case R.id.iv_iv2:
        case R.id.iv_iv3:
            Intent intent=new Intent(activity,ProductDetailsActivity.class);
            startActivity(intent);
            break;

        default:
            break;
        }
    }


}
