/*
 * Feeds a RecyclerView with recharge and transfer records plus one trailing footer. getItemCount
 * adds one slot for the footer, and getItemViewType gives type 1 only to the last position.
 * onCreateViewHolder builds a record row or the footer, and onBindViewHolder fills the amount,
 * date, status and type of record rows and tags each row view with its position. The adapter
 * handles every record row's clicks and hands the tagged position to the registered
 * OnItemClickListener.
 */
package com.jalritix.adapter;

import android.app.ActionBar;
import android.graphics.Typeface;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.bean.ZZlogBean;
import com.jalritix.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

	/**
	 * Replaced by the constructor's list, which is used directly.
	 */
	private List<ZZlogBean.ParkMsgEntity> items = new ArrayList<>();
	/**
	 * Stays null until setOnItemClickListener is called, and clicks are ignored until then.
	 */
	private OnItemClickListener itemClickListener = null;

	public TradeAdapter(List<ZZlogBean.ParkMsgEntity> items) {
		this.items = items;
	}

	// 返回Item的数量
	@Override
	public int getItemCount() {
		// The extra slot holds the footer, so an empty list shows only the footer.
		return items.size() + 1;
	}

	// 返回Item的类型
	@Override
	public int getItemViewType(int position) {
		// With 4 records the count is 5, and only position 4 is the footer.
		if (position + 1 == getItemCount()) {
			return 1;
		}
		return 0;
	}

	// 绑定数据到视图
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof TradeViewHolder) {
			// The amount goes through a string to a float and is divided by 100, so 300 shows as
			// 3.0.
			String money = Float.parseFloat(items.get(position).getTradeMoney() + "") / 100 + "";
			// getTradeTime must not be null. The timestamp is formatted once, and that text feeds
			// both values below.
			String timeStr = DateUtils.formatTimestamp(items.get(position).getTradeTime().getTime());
			// Keeps characters 5 to 15 of the formatted text, so that text must be at least 16
			// characters long.
			String time = timeStr.substring(5, 16);
			// The formatted text is parsed back to a date, passed to DateUtils.formatDate, and
			// joined to time with two spaces.
			String timedate = DateUtils.formatDate(DateUtils.parseDateTime(timeStr)) + "  " + time;
			int status = items.get(position).getTradeStatus();
			int type = items.get(position).getPayType();
			int optype = items.get(position).getOperateType();

			((TradeViewHolder) holder).moneyView.setText(money);
			((TradeViewHolder) holder).timeView.setText(timedate);
			if (status == 1) {
				((TradeViewHolder) holder).statusView.setText("待付款");
			} else if (status == 2) {
				((TradeViewHolder) holder).statusView.setText("已付款");
			} else if (status == 3) {
				((TradeViewHolder) holder).statusView.setText("付款失败");
			} else if (status == 4) {
				((TradeViewHolder) holder).statusView.setText("交易关闭");
			} else if (status == 5) {
				((TradeViewHolder) holder).statusView.setText("已转账");
			}

			// Pay types 1 and 2 set both the icon and the label. The operate-type check below runs
			// afterwards, so 19 overrides this label but keeps the icon.
			if (type == 1) {
				((TradeViewHolder) holder).typeImage.setImageResource(R.mipmap.icon_ali_pay);
				((TradeViewHolder) holder).typeView.setText("支付宝充值");
			} else if (type == 2) {
				((TradeViewHolder) holder).typeImage.setImageResource(R.mipmap.icon_card_pay);
				((TradeViewHolder) holder).typeView.setText("银行卡充值");
			}

			if (optype == 19) {
				((TradeViewHolder) holder).typeView.setText("账户转出");
			}

			((TradeViewHolder) holder).itemView.setTag(Integer.valueOf(position));
		}
	}

	// 创建View，被LayoutManager所用
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		// 判断是否是footer
		RecyclerView.ViewHolder holder = null;
		if (viewType == 0) {
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_recycle_item, null);
			// 宽度即设置为fill_parent
			v.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
					ActionBar.LayoutParams.WRAP_CONTENT));
			// The listener is attached once, at creation; the position comes from the tag set at
			// each bind.
			v.setOnClickListener(this);
			holder = new TradeViewHolder(v);
		} else if (viewType == 1) {
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.footerview, null);
			// 宽度即设置为fill_parent
			v.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
					ActionBar.LayoutParams.WRAP_CONTENT));
			ContentLoadingProgressBar progressbar = (ContentLoadingProgressBar) v.findViewById(R.id.c_progressbar);
			// The count includes the footer, so the progress bar is hidden when there are fewer
			// than 20 records. This check runs only when the footer holder is created.
			if (getItemCount() < 21) {
				progressbar.setVisibility(View.GONE);
			}
			holder = new FooterViewHolder(v);
		}
		return holder;
	}

	class TradeViewHolder extends RecyclerView.ViewHolder {
		ImageView typeImage;
		TextView moneyView, timeView, statusView, typeView;

		// 构造函数
		public TradeViewHolder(View item) {
			super(item);
			typeImage = (ImageView) item.findViewById(R.id.iv_type_photo);
			moneyView = (TextView) item.findViewById(R.id.tv_payMoney);
			moneyView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
			timeView = (TextView) item.findViewById(R.id.tv_payTime);
			timeView.setTextColor(0xff999999);
			statusView = (TextView) item.findViewById(R.id.tv_payStatus);
			typeView = (TextView) item.findViewById(R.id.tv_payType);
			typeView.setTextColor(0xff999999);
		}
	}

	// 上拉加载更多
	class FooterViewHolder extends RecyclerView.ViewHolder {
		public FooterViewHolder(View footerView) {
			super(footerView);

		}
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			// The cast unboxes the Integer tag set in onBindViewHolder. Only record rows have this
			// listener.
			itemClickListener.onItemClick(v, (int) v.getTag());
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	// 自定义的OnItemClickListener接口
	public interface OnItemClickListener {
		// 自定义的单击事件
		void onItemClick(View moneyView, int i);
	}

}
