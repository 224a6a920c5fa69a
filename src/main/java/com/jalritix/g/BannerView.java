/*
 * Builds an endless image banner around a caller-supplied ViewPager. The constructor runs
 * setupBanner, which gives each item an ImageView and an indicator dot, installs
 * BannerPagerAdapter, jumps to the middle of the huge page range and registers PageChangeListener.
 * Images are loaded through Glide only after the adapter is set. startAutoScroll and
 * stopAutoScroll toggle the autoScrolling flag that AutoScrollHandler checks on each 2000 ms tick.
 * currentIndex records which dot is enabled, and userScrolling lets a finished drag restart
 * auto-scroll.
 */
package com.jalritix.g;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class BannerView {
     int currentIndex = 0;
     boolean autoScrolling = false;// 正在自动滚动
     boolean userScrolling = false;// 用户正在滚动
     Handler autoScrollHandler = new AutoScrollHandler(this);
     List<BannerItem> items;
     private ImageView tempImageView;
     ViewPager viewPager;
     LinearLayout indicatorLayout;
     TextView titleView;
     private BannerPagerAdapter pagerAdapter;
     private BannerPagerAdapter refreshAdapter;

     private Context context;


     public BannerView(ViewPager viewPager,
                       TextView titleView,LinearLayout indicatorLayout, Context context, List<BannerItem> items) {
          this.context = context;
          this.items = items;
          this.viewPager = viewPager;
          this.titleView = titleView;
          this.indicatorLayout = indicatorLayout;
          setupBanner();
     }

     private void setupBanner() {

          //load item data to view
          for (int i = 0; i < items.size(); i++) {

               if(context != null){

                    // Each item gets its own ImageView, which the adapter shows and Glide fills
                    // further down.
                    tempImageView = new ImageView(context);

               }

               items.get(i).setImageView(tempImageView);

               ImageView point = new ImageView(context);
               //设置点图片
               point.setImageResource(R.drawable.point_seletor);
               // 将小点的宽高数值转为像素值
               int px = dpToPx(context, 6);
               // Dots are 6 dp square. dpToPx rounds, so at density 1.5 a 6 dp side becomes 9 px.
               int px2 = dpToPx(context, 6);
               LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px2);
               // 设置点与点之间的间距
               params.leftMargin = dpToPx(context, 10);
               point.setLayoutParams(params);
               indicatorLayout.addView(point);

               // Only the first dot starts enabled, matching currentIndex 0. PageChangeListener
               // moves the enabled state as pages change.
               if (i == 0) {
                    point.setEnabled(true);
               } else {
                    point.setEnabled(false);
               }

          }



          pagerAdapter=  new BannerPagerAdapter(items, context);

          viewPager.setAdapter(pagerAdapter);

          // 设置初始的标题
          if (items != null && items.size() > 0) {

               if (titleView != null) {

                    titleView.setText(items.get(0).getTitle());
               }
          }

          // 初始的时候直接设置为每一组数的头
          final int startPosition = items.size() > 0 ? Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % items.size() : 0;
          // startPosition is Integer.MAX_VALUE / 2 rounded down to a multiple of the item count,
          // so the first page shows item 0 with room to swipe either way. With 4 items it is
          // 1073741823 - 3 = 1073741820.
          viewPager.setCurrentItem(startPosition);

          // 滑动监听
          viewPager.setOnPageChangeListener(new PageChangeListener(this));

          //load item icon

          for(int i = 0; i<items.size(); i++){
               if(context != null){

                    Glide.with(context)
                                .load(items.get(i).getImageUrl())
                                .placeholder(R.mipmap.mm_lunbo)
                                .into(items.get(i).getImageView());

               }

          }

     }

     /**
      * 开启自动滚动
      */
     public void startAutoScroll() {

          // 保证只有一个自动滚动实例
          if (refreshAdapter == null) {
               // Installing a new adapter resets the pager, so the current position is saved and
               // then restored without animation.
               int currentItem = viewPager.getCurrentItem();
               refreshAdapter = new BannerPagerAdapter(items,context);
               viewPager.setAdapter(refreshAdapter);
               viewPager.setCurrentItem(currentItem, false);

          } else {
               refreshAdapter.notifyDataSetChanged();
          }

          autoScrolling = true;
          // Removing any pending tick before posting keeps a single 2000 ms loop, even when this
          // is called repeatedly, such as after every user drag.
          autoScrollHandler.removeMessages(0);
          autoScrollHandler.sendEmptyMessageDelayed(0, 2000);
     }

     /**
      * 停止自动滚动
      */
     public void stopAutoScroll() {
          // Only clears the flag; the tick already queued sees it and stops posting itself again.
          autoScrolling = false;
     }

     // convert dp to px
     public static int dpToPx(Context context, float dp) {
          // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at
          // density 1.5 gives 15.5, which becomes 15 px.
          return (int) (dp * context.getResources().getDisplayMetrics().density + .5f);
     }

}
