/*
 * Lists the card records stored as JSON in the app's shared preferences, showing one license per
 * row, and keeps track of one selected row. The constructor loads the list once. Each row's click
 * listener writes selectedPosition back into this adapter and asks for a redraw. getView then
 * styles the matching row blue and every other row grey.
 */
package com.jalritix.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.bean.CardMsgBean;
import com.jalritix.util.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CarNumAdapter extends BaseAdapter {
	private Context context;
	private SharedPreferences prefs;
	private List<CardMsgBean.CardMsgEntity> cards;
	/**
	 * Index of the highlighted row; -1 means no row is selected, because no row index can equal
	 * it.
	 */
	int selectedPosition = -1;
	
	public CarNumAdapter(Context context) {
		this.context = context;
		prefs=context.getSharedPreferences(Constants.configName,context.MODE_PRIVATE);
		String jsonCardBean=prefs.getString(Constants.cardInfoKey,"");
		Gson gson=new Gson();
		// A null result from Gson becomes an empty list on the next line, so getCount returns zero
		// instead of failing.
		CardMsgBean cardBean=gson.fromJson(jsonCardBean, CardMsgBean.class);
		cards=cardBean!=null?cardBean.getCardMsg():new ArrayList<CardMsgBean.CardMsgEntity>();
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so the colors set below never come from a recycled
		// view.
		convertView = View.inflate(context,R.layout.list_item_carnum, null);
		TextView textView = (TextView) convertView.findViewById(R.id.tv_cardnum);

		String carNum=cards.get(position).getCarLicense();
		textView.setText(carNum);
		textView.setOnClickListener(new CarNumClickListener(this,position));

		if (selectedPosition == position) {
			textView.setTextColor(Color.parseColor("#2579e9"));
			textView.setBackgroundResource(R.drawable.et_bg_blue_nochange);
		} else {
			textView.setTextColor(Color.parseColor("#656565"));
			textView.setBackgroundResource(R.drawable.et_bg_blue);
			}
		return convertView;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}
}
