/*
 * Shows account operation logs in a RecyclerView, one row per entry, with amount, time, card id,
 * type text and an icon. onCreateViewHolder inflates the same row layout as the bill list and
 * caches its views. onBindViewHolder fills them and stores the position as the view's tag, which
 * onClick passes on when a listener is present.
 */
package com.jalritix.adapter;

import android.app.ActionBar;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.bean.ETClogBean;
import com.jalritix.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class EtcLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<ETClogBean.EtcMsgEntity> logs = new ArrayList<>();
    private OnItemClickListener listener = null;

    public EtcLogAdapter(List<ETClogBean.EtcMsgEntity> logs) {
        // The caller's list is held directly, so callers must notify the adapter after changing
        // it.
        this.logs = logs;
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            String cost = logs.get(position).getAmt();//充值金额
            // The amount text is parsed and divided by 100; for example, "500" shows as "5.0".
            // Non-numeric text throws NumberFormatException.
            float amtF = Float.parseFloat(cost);
            String amt = "" + amtF / 100;
            String operatorDate = logs.get(position).getOperatorDate();//操作时间
            // Characters 5 through 15 of the operation date follow the formatted date, so the date
            // must be at least 16 characters long.
            String Md = operatorDate.substring(5, 16);
            String ymd = DateUtils.formatDate(DateUtils.parseDateTime(operatorDate));
            String ymdMd = ymd + "  " + Md;
            String cardid = logs.get(position).getCardid().trim();//卡号
            String operatorType = logs.get(position).getOperatorType().trim();
            // split("0") cuts the text at each '0' character, and the type view shows only the
            // text before the first one; for example, "A0B" shows "A". With no '0', the whole type
            // is shown.
            String OT[] = operatorType.split("0");

            ((ViewHolder) holder).amountView.setText(amt);
            ((ViewHolder) holder).timeView.setText(ymdMd);
            // An empty card id clears the card field and the icon.
            if (!"".equals(cardid)) {
                ((ViewHolder) holder).cardIdView.setText(cardid);
                // The icon depends on the full trimmed type text, not on the split part shown in
                // the type view.
                if ("圈存".equals(operatorType)) {
                    ((ViewHolder) holder).typeIcon.setImageResource(R.mipmap.icon_quan);
                } else if ("账户充值".equals(operatorType)) {
                    ((ViewHolder) holder).typeIcon.setImageResource(R.mipmap.icon_acount_pay);
                } else {
                    ((ViewHolder) holder).typeIcon.setImageResource(R.mipmap.icon_etc_pay);
                }
            } else {
                ((ViewHolder) holder).cardIdView.setText("");
                ((ViewHolder) holder).typeIcon.setImageDrawable(null);
            }
            ((ViewHolder) holder).typeView.setText(OT[0]);
            ((ViewHolder) holder).itemView.setTag(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_recycle_item, null);
        view.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        // The adapter itself receives row clicks and reads the position tag set during binding.
        view.setOnClickListener(this);

        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeView, typeView, cardIdView, amountView;
        ImageView typeIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type_photo);
            amountView = (TextView) itemView.findViewById(R.id.tv_payMoney);
            amountView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);

            timeView = (TextView) itemView.findViewById(R.id.tv_payTime);
            timeView.setTextColor(0xff999999);
            // The card id goes into the view that the bill list uses for toll names, since both
            // adapters share the same row layout.
            cardIdView = (TextView) itemView.findViewById(R.id.tv_payStatus);
            typeView = (TextView) itemView.findViewById(R.id.tv_payType);
            typeView.setTextColor(0xff999999);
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
