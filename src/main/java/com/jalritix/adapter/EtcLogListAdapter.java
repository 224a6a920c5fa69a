/*
 * Shows log entries as a list of rows with a fixed icon, a positive amount, a shortened operation
 * type and the operation date. setLogs replaces the data and clear empties it, and each is
 * followed by a redraw. getView reuses recycled rows through a ViewHolder kept in the view's tag.
 */
package com.jalritix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.bean.ETClogBean;

import java.util.ArrayList;
import java.util.List;

public class EtcLogListAdapter extends BaseAdapter {
	private Context context;
	private List<ETClogBean.EtcMsgEntity> logs = new ArrayList<>();

	public EtcLogListAdapter(Context context) {
		this.context = context;
	}

	public void setLogs(List<ETClogBean.EtcMsgEntity> logs) {
		// The list is kept, not copied, so a later clear also empties the caller's list.
		this.logs = logs;
		notifyDataSetChanged();
	}
	public void clear(){
		if (this.logs!=null) {
			this.logs.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return logs.size();
	}

	@Override
	public Object getItem(int position) {
		return logs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ETClogBean.EtcMsgEntity bean = logs.get(position);
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_carepayjiaoyi, null);
			viewholder = new ViewHolder();
			viewholder.amountView=(TextView) convertView.findViewById(R.id.tv_huafeimoney);
			viewholder.placeView=(TextView) convertView.findViewById(R.id.tv_huafeiplace);
			viewholder.plateView= (TextView) convertView.findViewById(R.id.tv_platenum);
			viewholder.timeView= (TextView) convertView.findViewById(R.id.tv_time);
			viewholder.icon= (ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// The icon is set on every bind and is the same for all rows.
		viewholder.icon.setImageResource(R.mipmap.kuaijie_chongzhi);
		float amt = Float.parseFloat(bean.getAmt());
		// The amount is parsed and divided by 100; for example, "1250" shows as "+12.5".
		viewholder.amountView.setText("+" + amt / 100);
		String operatorType = bean.getOperatorType();
		String subOT = operatorType;
		if (operatorType.length() > 4) {
			//截取操作类型前4个字
			subOT=operatorType.substring(0, 4);
		}
		viewholder.placeView.setText(subOT);
		// The plate view is cleared on each bind, so a recycled row keeps none of its earlier
		// text.
		viewholder.plateView.setText("");
		viewholder.timeView.setText(bean.getOperatorDate());
		return convertView;
	}
	
	class ViewHolder {
		TextView amountView,plateView, placeView, timeView;
		ImageView icon;
	}
}
