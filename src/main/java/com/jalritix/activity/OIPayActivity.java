/*
 * Shows a swipeable run of help images. onCreate registers the activity with the shared
 * ActivityCollector, inflates the layout, gives the back button an OIPayBackListener, and then
 * calls initPages. initPages wraps each image id in its own ImageView and hands the list to an
 * ImagePagerAdapter on the ViewPager. onDestroy removes the activity from the collector, pairing
 * the add in onCreate.
 */
package com.jalritix.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.jalritix.adapter.ImagePagerAdapter;
import com.jalritix.util.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

public class OIPayActivity extends BaseActivity{
    private ImageButton backButton;

    private ViewPager viewPager;

    private List<ImageView> pageViews; //将要显示的页面组成的list

    /**
     * Page order follows this array, so these six ids become pages 0 to 5 in this order; adding an
     * id here adds a page with no other change.
     */
    private int[] detailImageIds=new int[]{
            R.mipmap.pay_detail1,
            R.mipmap.pay_detail2,
            R.mipmap.pay_detail3,
            R.mipmap.pay_detail4,
            R.mipmap.pay_detail5,
            R.mipmap.pay_detail6,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws when the
        // feature is requested after content is set, so keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_oipay);
        viewPager= (ViewPager) findViewById(R.id.viewPager);
        backButton= (ImageButton) findViewById(R.id.imb_set_back);
        backButton.setOnClickListener(new OIPayBackListener(this));
        // initPages uses viewPager, so it must run after the findViewById lookup above.
        initPages();
    }

    private void initPages() {
        pageViews = new ArrayList<ImageView>();
        //循环添加detailImageIds中的图片进pageViews
        for (int i = 0; i< detailImageIds.length; i++){
            // Each page gets a new ImageView because a view can have only one parent inside the
            // pager.
            ImageView imageView = new ImageView(this);
            // The image is applied as the background, so it is stretched to the view's bounds
            // instead of being scaled as content.
            imageView.setBackgroundResource(detailImageIds[i]);
            pageViews.add(imageView);
        }
        //设置适配器
        ImagePagerAdapter adapter = new ImagePagerAdapter(pageViews);
        viewPager.setAdapter(adapter);

    }


    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /********系统返回键监听 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here; returning true stops the default handling, so the
        // previous_in/previous_out slide replaces the default exit transition, while other keys go
        // to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.previous_in,
                    R.anim.previous_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
