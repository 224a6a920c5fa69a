/*
 * ViewPager adapter over ready-made ImageViews. Each page object is the list's own view, so
 * isViewFromObject can compare by identity.
 */
package com.jalritix.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of ready-made images, one ImageView per page.
 */
public class ImagePagerAdapter extends PagerAdapter {
	private List<ImageView> pageViews;

	public ImagePagerAdapter(List<ImageView> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so destroyItem must remove the page before the same
		// view can be added again.
		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
