/*
 * ViewPager adapter over a list of image URLs, one page per URL. Each page is a new center-cropped
 * ImageView that Glide loads into, showing a placeholder until the image arrives.
 */
package com.jalritix.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalritix.activity.R;

import java.util.List;

/**
 * A product's pictures, one page per image URL; the product picture shows until one loads.
 */
public class ShopBannerPagerAdapter extends PagerAdapter {
	/**
	 * A raw List; each element is cast to String in instantiateItem, so every element must be a
	 * String URL.
	 */
	private List imageUrls;
	private Activity activity;

	public ShopBannerPagerAdapter(List imageUrls, Activity activity) {
		this.imageUrls = imageUrls;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new ImageView is created for every page shown and removed in destroyItem; no views are
		// reused.
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Glide shows the placeholder resource until the image at this URL has loaded.
		Glide.with(activity).load((String) imageUrls.get(position)).placeholder(R.mipmap.shop_goods).into(imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
