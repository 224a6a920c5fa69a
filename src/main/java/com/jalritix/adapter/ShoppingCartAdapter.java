/*
 * Shopping cart list adapter whose row count is derived from each item's money at 1024 per unit.
 * Rows show the check box state, and the add and reduce buttons each get a listener holding that
 * row's item and its count, price and total views. selectAll and deselectAll set every item's
 * choose flag and redraw. The listener field and OnCartChangeListener are package-visible, so the
 * row listener classes in this package can reach them.
 */
package com.jalritix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.bean.ShopCarMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopping cart: one row per item, with a check box to choose it for checkout and buttons
 * that change its count. An item costs 1024 a unit; the cart starts with three items of one unit.
 */
public class ShoppingCartAdapter extends BaseAdapter {
	Context context;
	OnCartChangeListener listener;
	private List<ShopCarMessage> items = new ArrayList<>();

	public ShoppingCartAdapter(Context context) {
		this.context = context;
		// The cart starts with three items of money 1024 each, which is one unit per item by the
		// count rule in getView.
		for (int i = 0; i < 3; i++) {
			items.add(new ShopCarMessage(1024));
		}
	}

	public void setOnCartChangeListener(OnCartChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the adapter's own list, not a copy; changes a caller makes show up on the next
	 * redraw.
	 */
	public List<ShopCarMessage> getItems() {
		return items;
	}

	public void selectAll() {
		for (ShopCarMessage item : items) {
			item.setIsChoose(true);
		}
		notifyDataSetChanged();
	}

	public void deselectAll() {
		for (ShopCarMessage item : items) {
			item.setIsChoose(false);
		}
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
		ShopCarMessage item = items.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_shopping_cart, null);
		}
		CheckBox chooseBox = (CheckBox) convertView.findViewById(R.id.cb_choose);
		TextView priceView = (TextView) convertView.findViewById(R.id.tv_price);
		TextView countView = (TextView) convertView.findViewById(R.id.tv_count);
		TextView totalView = (TextView) convertView.findViewById(R.id.tv_total);
		// The count is money divided by the unit of 1024, truncated: for example, money 3072 gives
		// 3, and 1500 gives 1. The price view shows the money itself as a whole number (3072), and
		// the total view shows the count again.
		int count = (int) (item.getMoney() / 1024);
		priceView.setText((int) item.getMoney() + "");
		countView.setText(count + "");
		totalView.setText(count + "");
		// The old row's listener is removed first, so showing the state fires nothing.
		chooseBox.setOnCheckedChangeListener(null);
		chooseBox.setChecked(item.isChoose());
		// The new listener is bound to this row's item, so a recycled view never changes the item
		// it showed before.
		chooseBox.setOnCheckedChangeListener(new CheckChangeListener(this, item));
		((Button) convertView.findViewById(R.id.bt_add)).setOnClickListener(
				new IncrementClickListener(this, countView, priceView, item, totalView));
		((Button) convertView.findViewById(R.id.bt_reduce)).setOnClickListener(
				new DecrementClickListener(this, countView, priceView, item, totalView));
		((ImageView) convertView.findViewById(R.id.iv_goods)).setOnClickListener(new DetailsClickListener(this));
		return convertView;
	}

	/**
	 * Callback set through setOnCartChangeListener; the field is null until one is set.
	 */
	public interface OnCartChangeListener {
		void onCartChanged();
	}
}
