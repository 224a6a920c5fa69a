/*
 * Pages an endless banner. The pager is told there are Integer.MAX_VALUE pages, and each page
 * position maps to item position % items.size(), so swiping never reaches an end. instantiateItem
 * returns the ImageView itself as the page key. isViewFromObject compares that key by identity,
 * and destroyItem removes it from the container.
 */
package com.jalritix.g;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class BannerPagerAdapter  extends PagerAdapter {
     List<BannerItem> items;
     private Context context;

     public BannerPagerAdapter(List<BannerItem> items, Context context) {
          this.items = items;
          this.context = context;
     }
     @Override
     public int getCount() {

          // A huge count lets the pager wrap. With 3 items, positions 0, 3 and 6 all show item 0.
          return Integer.MAX_VALUE;
     }

     @Override
     public boolean isViewFromObject(View view, Object o) {
          return view == o;
     }
     @Override
     public void destroyItem(ViewGroup container, int position, Object object) {
          container.removeView((View) object);
     }
     @Override
     public Object instantiateItem(ViewGroup container, int position) {
          ImageView imageView = items.get(position % items.size())
                              .getImageView();
          // An item's view can already be attached when two nearby positions map to the same item,
          // as with two items. A view can have only one parent, so a new ImageView sharing the
          // same drawable is shown instead.
          if (imageView.getParent() != null) {
               Drawable drawable = imageView.getDrawable();
               imageView = new ImageView(context);
               imageView.setImageDrawable(drawable);
          }
          // A background id of -1 means none, so only real resource ids are applied.
          if (items.get(position % items.size()).getBackgroundResId() != -1) {
               imageView.setBackgroundResource(items.get(position % items.size()).getBackgroundResId());
          }
          imageView.setScaleType(ImageView.ScaleType.FIT_XY);
          /**
           * 子视图设置点击事件
           */
          imageView.setOnClickListener(new BannerClickListener(this));
          // The view is added to the container here and returned, because destroyItem later casts
          // the key back to a View to remove it.
          container.addView(imageView);

          return imageView;
     }
}
