/*
 * Shows toll bills in a RecyclerView, with one extra footer row after the last bill. getItemCount
 * adds one slot for the footer, and getItemViewType marks the last slot as the footer.
 * onCreateViewHolder builds a BillViewHolder or a FooterViewHolder to match, and onBindViewHolder
 * fills whichever one it gets. Bill rows store their position as the view tag, which onClick reads
 * back when a listener is present.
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
import com.jalritix.bean.ETCbillBean;
import com.jalritix.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class EtcBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<ETCbillBean.EtcMsgEntity> bills = new ArrayList<>();

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private OnItemClickListener listener = null;

    public EtcBillAdapter(List<ETCbillBean.EtcMsgEntity> bills) {
        // The caller's list is kept directly, not copied.
        this.bills = bills;
    }

    @Override
    public int getItemCount() {
        // The count is one more than the number of bills, so an empty list still gives a single
        // footer row.
        return bills.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getItemCount();
        // The last slot is the footer: with 3 bills the count is 4, and position 3 gives 3 + 1 ==
        // 4.
        if ((position + 1) == dataItemCount) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders carry no data; only their progress bar visibility is updated.
        if (holder instanceof BillViewHolder) {
            // Bill data is read only here, where the position is always below bills.size() because
            // the footer takes the last slot.
            String laneType = bills.get(position).getLaneType();
            String tradeAmt = bills.get(position).getTradeAmt();
            String billDate = bills.get(position).getBillDate();
            // Characters 5 through 15 of the bill date are shown after the formatted date, so a
            // string shorter than 16 characters throws StringIndexOutOfBoundsException.
            String Md = billDate.substring(5, 16);
            String ymd = DateUtils.formatDate(DateUtils.parseDateTime(billDate));
            String ymdMd = ymd + "  " + Md;
            String TollName = bills.get(position).getTollName();
            // The license is trimmed before display, which requires getCarLicense to return a
            // non-null value.
            String CarLicense = bills.get(position).getCarLicense().trim();
            // Any lane type other than these two clears the icon, so a reused holder does not
            // keep its earlier one.
            if ("入口".equals(laneType)) {
                ((BillViewHolder) holder).typeIcon.setImageResource(R.mipmap.bg_in);
            } else if ("出口".equals(laneType)) {
                ((BillViewHolder) holder).typeIcon.setImageResource(R.mipmap.bg_out);
            } else {
                ((BillViewHolder) holder).typeIcon.setImageDrawable(null);
            }

            ((BillViewHolder) holder).amountView.setText(tradeAmt);
            ((BillViewHolder) holder).timeView.setText(ymdMd);
            ((BillViewHolder) holder).statusView.setText(TollName);
            ((BillViewHolder) holder).plateView.setText(CarLicense);
            ((BillViewHolder) holder).itemView.setTag(position);
        } else if (holder instanceof FooterViewHolder) {
            // The footer's progress bar is looked up on every bind; with 25 bills the count is 26,
            // which is above 21, so the bar becomes visible.
            ContentLoadingProgressBar cProgressBar = (ContentLoadingProgressBar) holder.itemView.findViewById(R.id.c_progressbar);
            // The count includes the footer, so 21 means up to 20 bills. With that few bills the
            // progress bar is hidden.
            cProgressBar.setVisibility(getItemCount() <= 21 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_recycle_item, null);
            // Inflated without a parent, the root loses its layout attributes, so the row is set
            // here to full width and wrapped height.
            view.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
            // The adapter itself handles row clicks and uses the position tag set during binding.
            view.setOnClickListener(this);
            holder = new BillViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, null);
            view.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
            holder = new FooterViewHolder(view);
        }

        return holder;
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class BillViewHolder extends RecyclerView.ViewHolder {
        TextView plateView, timeView, statusView, amountView;
        ImageView typeIcon;

        public BillViewHolder(View itemView) {
            super(itemView);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type_photo);
            amountView = (TextView) itemView.findViewById(R.id.tv_payMoney);
            // The styling is set once for each holder rather than on each bind, because it is the
            // same for every row.
            amountView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);

            timeView = (TextView) itemView.findViewById(R.id.tv_payTime);
            timeView.setTextColor(0xff999999);
            statusView = (TextView) itemView.findViewById(R.id.tv_payStatus);
            statusView.setTextColor(0xff666666);
            plateView = (TextView) itemView.findViewById(R.id.tv_payType);
            plateView.setTextColor(0xff999999);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
