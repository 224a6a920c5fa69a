/*
 * Shows parking payment records as a list; each row gives a negative amount, the plate, the park
 * name and the exit time. Callers replace the data with setParks, append to it with addParks or
 * empty it with clear, and each call tells the list to redraw. getView reuses recycled rows
 * through a ViewHolder stored in the view's tag.
 */
package com.jalritix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.bean.ZZbillBean;

import java.util.ArrayList;
import java.util.List;

public class CarPayAdapter extends BaseAdapter {
	private Context context;
	private List<ZZbillBean.ParkMsgEntity> parks = new ArrayList<>();

	public CarPayAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The given list itself is kept, not copied, so later addParks and clear calls change the
	 * caller's list.
	 */
	public void setParks(List<ZZbillBean.ParkMsgEntity> parks) {
		this.parks = parks;
		notifyDataSetChanged();
	}

	public void addParks(List<ZZbillBean.ParkMsgEntity> parks) {
		this.parks.addAll(parks);
		notifyDataSetChanged();
	}

	public void clear(){
		if (this.parks!=null) {
			this.parks.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return parks.size();
	}

	@Override
	public Object getItem(int position) {
		return parks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZZbillBean.ParkMsgEntity bean = parks.get(position);
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_carepayjiaoyi, null);
			viewholder = new ViewHolder();
			viewholder.amountView=(TextView) convertView.findViewById(R.id.tv_huafeimoney);
			viewholder.placeView=(TextView) convertView.findViewById(R.id.tv_huafeiplace);
			viewholder.plateView= (TextView) convertView.findViewById(R.id.tv_platenum);
			viewholder.timeView= (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(viewholder);
		}
		else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// The trade value is read as a number and divided by 100; for example, "1250" becomes 12.5
		// and shows as "-12.5". A non-numeric value throws NumberFormatException.
		float amt = Float.parseFloat(bean.getTradeValue());
		viewholder.amountView.setText("-"+amt/100);
		viewholder.plateView.setText(bean.getCarCode());
		viewholder.placeView.setText(bean.getParkName());

		viewholder.timeView.setText(bean.getOutTime());
		return convertView;
	}
	
	class ViewHolder {
		TextView amountView,plateView, placeView, timeView;
	}
}
