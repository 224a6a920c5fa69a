/*
 * Shows year-month strings as selectable cells and highlights one of them. setDates must be called
 * before the list is shown, because dates starts out null and getCount reads its size. Each cell's
 * click listener stores its position in selectedPosition and redraws the list, which clears the
 * old highlight.
 */
package com.jalritix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritix.activity.R;

import java.util.List;

public class DateAdapter extends BaseAdapter {
	private Context context;
	private List<String> dates;
	int selectedPosition = -1;
	
	public DateAdapter(Context context) {
		this.context = context;
	}
	
	public void setDates(List<String> dates){
		this.dates = dates;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String date = dates.get(position);
		// Each call inflates a fresh row, so the highlight and background never carry over from a
		// recycled view.
		convertView = View.inflate(context,R.layout.list_item_date, null);
		TextView yTextView = (TextView) convertView.findViewById(R.id.tv_yue);
		TextView nTextView = (TextView) convertView.findViewById(R.id.tv_nian);
		LinearLayout llLayout=(LinearLayout) convertView.findViewById(R.id.ll_content);

		if (selectedPosition == position) {
			yTextView.setTextColor(Color.parseColor("#2579e9"));
			nTextView.setTextColor(Color.parseColor("#2579e9"));
			llLayout.setBackgroundResource(R.drawable.et_bg_blue_nochange);

		} else {
			yTextView.setTextColor(Color.parseColor("#656565"));
			nTextView.setTextColor(Color.parseColor("#656565"));
			llLayout.setBackgroundResource(R.color.trance);
			}
		llLayout.setOnClickListener(new DateClickListener(this,position));

		// The first four characters fill the year view, and everything from index 5 fills the
		// month view with 月 appended. The character at index 4 is skipped, and strings shorter
		// than five characters throw.
		nTextView.setText(date.substring(0, 4));
		yTextView.setText(date.substring(5) + "月");
		return convertView;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}
}
