/*
 * Adapter over a fixed array of 34 region names. getItem returns the name at that position, and
 * getView shows it in the platform's single-line list row.
 */
package com.jalritix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The provinces, municipalities and regions of China, one name per row.
 */
public class ProvinceAdapter extends BaseAdapter {
	private static final String[] PROVINCES = { "北京市", "天津市", "河北省", "山西省", "内蒙古自治区", "辽宁省",
			"吉林省", "黑龙江省", "上海市", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省", "河南省", "湖北省",
			"湖南省", "广东省", "广西壮族自治区", "海南省", "重庆市", "四川省", "贵州省", "云南省", "西藏自治区", "陕西省",
			"甘肃省", "青海省", "宁夏回族自治区", "新疆维吾尔自治区", "台湾省", "香港特别行政区", "澳门特别行政区" };
	private Context context;

	public ProvinceAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return PROVINCES.length;
	}

	@Override
	public Object getItem(int position) {
		return PROVINCES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused and only its text is replaced.
			convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
		}
		((TextView) convertView).setText(PROVINCES[position]);
		return convertView;
	}
}
