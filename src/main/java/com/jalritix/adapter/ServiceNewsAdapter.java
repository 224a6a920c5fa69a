/*
 * ListView adapter over notice entries, showing each entry's title and creation-time text.
 * setItems swaps in a new list and redraws.
 */
package com.jalritix.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.bean.ServiceDongTai;

import java.util.List;

/**
 * Service notices or platform news, one title and date per row.
 */
public class ServiceNewsAdapter extends BaseAdapter {
	private List<ServiceDongTai.CallbackEntity> items;
	private Activity activity;

	public ServiceNewsAdapter(List<ServiceDongTai.CallbackEntity> items, Activity activity) {
		this.items = items;
		this.activity = activity;
	}

	/**
	 * The new list replaces the old reference without being copied; the caller's list then backs
	 * the adapter.
	 */
	public void setItems(List<ServiceDongTai.CallbackEntity> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the entry type rather than Object, so callers need no cast.
	 */
	@Override
	public ServiceDongTai.CallbackEntity getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No view holder is kept: both TextViews are looked up with findViewById on every bind,
		// whether the row is new or recycled.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.adapter_service_news, null);
		}
		ServiceDongTai.CallbackEntity item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_news_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tv_news_time)).setText(item.getCreateTimeStr());
		return convertView;
	}
}
