/*
 * ListView adapter over a list of toll entries. setItems replaces the list, addItems appends to it
 * and clear empties it; each calls notifyDataSetChanged so the list redraws. getView reuses rows
 * through a ViewHolder kept in the row's tag and fills in the amount, toll name, plate and bill
 * date.
 */
package com.jalritix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.bean.GaoSuZhangDanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for ETC highway toll bills, one toll per row.
 */
public class HighwayBillAdapter extends BaseAdapter {
	private Context context;
	private List<GaoSuZhangDanBean.EtcMsgEntity> items = new ArrayList<>();

	public HighwayBillAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<GaoSuZhangDanBean.EtcMsgEntity> items) {
		// The caller's list is kept as it is, not copied, so later addItems and clear calls change
		// that same list object.
		this.items = items;
		notifyDataSetChanged();
	}

	public void addItems(List<GaoSuZhangDanBean.EtcMsgEntity> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void clear() {
		this.items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GaoSuZhangDanBean.EtcMsgEntity bean = items.get(position);
		ViewHolder viewholder;
		// A new row finds its four TextViews once and stores them in the tag; a recycled row takes
		// them back from the tag without searching the view tree again.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_carepayjiaoyi, null);
			viewholder = new ViewHolder();
			viewholder.amountView = (TextView) convertView.findViewById(R.id.tv_huafeimoney);
			viewholder.placeView = (TextView) convertView.findViewById(R.id.tv_huafeiplace);
			viewholder.plateView = (TextView) convertView.findViewById(R.id.tv_platenum);
			viewholder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// The toll amount is already in yuan, as the bill's total is.
		viewholder.amountView.setText("-" + bean.getTradeAmt());
		viewholder.placeView.setText(bean.getTollName());
		// The plate is trimmed of surrounding whitespace before it is shown.
		viewholder.plateView.setText(bean.getCarLicense().trim());
		viewholder.timeView.setText(bean.getBillDate());
		return convertView;
	}

	class ViewHolder {
		TextView amountView, plateView, placeView, timeView;
	}
}
