/*
 * Lists recharge records in a ListView. Each row shows the amount, a source icon and label, a
 * status text and colour, and a formatted time. Callers replace the whole list with setItems or
 * append to it with addItems, and both call notifyDataSetChanged so that getView runs again.
 * getView reuses row views through a holder kept in each view's tag.
 */
package com.jalritix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.bean.ZZlogBean;
import com.jalritix.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费加载界面
 */
public class CarEPayAdapter extends BaseAdapter {
	/**
	 * setItems stores the caller's list object itself, so later addItems and clear calls change
	 * that list in place.
	 */
	private List<ZZlogBean.ParkMsgEntity> items = new ArrayList<>();
	private Context context;
	public CarEPayAdapter(Context context) {
		this.context = context;
	}

	/**
	 * itemlist must not be null, because getCount, getView and addItems use items without
	 * checking.
	 */
	public void setItems(List<ZZlogBean.ParkMsgEntity> itemlist) {
		items = itemlist;
		notifyDataSetChanged();
	}

	public void addItems(List<ZZlogBean.ParkMsgEntity> itemlist) {
		items.addAll(itemlist);
		notifyDataSetChanged();
	}

	public void clear() {
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}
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
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ZZlogBean.ParkMsgEntity car = items.get(position);
		ViewHolder vh;
		// Only a fresh row looks up its child views; a recycled row takes them from its tag.
		if (view == null) {
			view = View.inflate(context, R.layout.adapter_carepayjiaoyi, null);
			vh = new ViewHolder();
			vh.tv_jine = (TextView) view.findViewById(R.id.tv_huafeimoney);
			vh.tv_chewei = (TextView) view.findViewById(R.id.tv_huafeiplace);
			vh.tv_platenum = (TextView) view.findViewById(R.id.tv_platenum);
			vh.tv_tvtime = (TextView) view.findViewById(R.id.tv_time);
			vh.parkId = (ImageView) view.findViewById(R.id.iv_pic);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		// The trade amount goes through a string to a float before it is shown.
		float amount=Float.parseFloat(car.getTradeMoney()+"");
		// Every pay type is in fen and is divided by 100, so 1500 shows as +15.0.
		if(car.getPayType()==1) {
			vh.parkId.setImageResource(R.mipmap.kuaijie_chongzhi);
			vh.tv_jine.setText("+"+(amount/100));
			vh.tv_chewei.setText("快捷支付充值");
		}else{
			vh.parkId.setImageResource(R.mipmap.etc_chongzhi);
			vh.tv_jine.setText("+"+(amount/100));
			vh.tv_chewei.setText("其他充值");
		}
		// Status 1 gets its own colour. Statuses 2 to 5 and unknown values share one grey, and
		// unknown values show empty text. Every branch sets both the text and the colour, so a
		// recycled row never keeps the previous row's status.
		switch (car.getTradeStatus()) {
			case 1:
				vh.tv_platenum.setText("待付款");
				vh.tv_platenum.setTextColor(Color.parseColor("#297ef2"));
				break;
			case 2:
				vh.tv_platenum.setText("支付成功");
				vh.tv_platenum.setTextColor(Color.parseColor("#9a9a9a"));
				break;
			case 3:
				vh.tv_platenum.setText("支付失败");
				vh.tv_platenum.setTextColor(Color.parseColor("#9a9a9a"));
				break;
			case 4:
				vh.tv_platenum.setText("放弃支付");
				vh.tv_platenum.setTextColor(Color.parseColor("#9a9a9a"));
				break;
			case 5:
				vh.tv_platenum.setText("转账");
				vh.tv_platenum.setTextColor(Color.parseColor("#9a9a9a"));
				break;
			default:
				vh.tv_platenum.setText("");
				vh.tv_platenum.setTextColor(Color.parseColor("#9a9a9a"));
				break;
		}
		// getTradeTime must not be null; its milliseconds are handed to DateUtils.formatTimestamp.
		vh.tv_tvtime.setText(DateUtils.formatTimestamp(car.getTradeTime().getTime()));
		return view;
	}

	class ViewHolder {
		TextView tv_jine;
		TextView tv_chewei;
		TextView tv_platenum;
		TextView tv_tvtime;
		ImageView parkId;
	}



}
