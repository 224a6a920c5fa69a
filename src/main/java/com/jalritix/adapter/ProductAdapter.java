/*
 * Adapter that always reports four rows, each an ImageView showing the same picture. getItem
 * returns null, so callers can tell rows apart only by position.
 */
package com.jalritix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalritix.activity.R;

/**
 * The shop's product list: a fixed set of product pictures. Every row opens the same product
 * screen, so rows carry no data.
 */
public class ProductAdapter extends BaseAdapter {
	private static final int PRODUCT_COUNT = 4;
	private Context context;

	public ProductAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return PRODUCT_COUNT;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is returned as it is, because every row shows the same image and has
		// nothing to rebind.
		if (convertView == null) {
			ImageView imageView = new ImageView(context);
			// AbsListView.LayoutParams is used because the view sits in a list. Together with
			// adjustViewBounds, the image fills the width and its height follows the picture's
			// aspect ratio.
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			imageView.setAdjustViewBounds(true);
			imageView.setImageResource(R.mipmap.shop_goods);
			convertView = imageView;
		}
		return convertView;
	}
}
