/*
 * Binds a list of card records into a RecyclerView, one row per card, with plate, balance, card
 * number, a combined status line, last update time and agent name. onCreateViewHolder inflates one
 * layout and caches its six text views in ViewHolder, and onBindViewHolder fills them for each
 * position. The two status texts are fields rather than locals. They are reset at the start of
 * every bind, then chosen from the numeric card status and the string bind status.
 */
package com.jalritix.adapter;

import android.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.bean.CardMsgBean;
import com.jalritix.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CardStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reset for each bound row, so a code that matches no branch shows no label.
     */
    private long lastTradeTime;
    /**
     * Both texts are cleared at the start of each bind, so a code that matches no branch leaves
     * its part of the status line empty instead of keeping the previous row's label.
     */
    private String cardStatusText, bindStatusText;

    private List<CardMsgBean.CardMsgEntity> cards = new ArrayList<>();

    /**
     * The caller's list is held directly, so changes to it appear only after the caller notifies
     * the adapter.
     */
    public CardStatusAdapter(List<CardMsgBean.CardMsgEntity> cards) {
        this.cards = cards;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so all positions report view type 0.
        return 0;
    }

    @Override
    //给holder赋值
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            cardStatusText = "";
            bindStatusText = "";
            String CarLicense = cards.get(position).getCarLicense();//车牌号
            // The money value is turned into text, parsed as a float and divided by 100; for
            // example, 1250 becomes "12.5". A value that does not parse throws
            // NumberFormatException.
            String balance = "" + cards.get(position).getMoney(); //余额
            float ddf = Float.parseFloat(balance);
            balance = "" + ddf / 100;

            String cardId = cards.get(position).getCardId(); //卡号
            int cardStatus = cards.get(position).getCardStatus(); //卡状态
            String bindStatus = cards.get(position).getBindStatus(); //绑定状态

            CardMsgBean.CardMsgEntity.TradeTimeEntity tradeTime = cards.get(position).getTradeTime(); //交易时间

            String agentName = cards.get(position).getAgentName();//网点名称

            // Only an exactly empty license shows the placeholder text; any other value is shown
            // as it is.
            if (!"".equals(CarLicense)) {
                ((ViewHolder) holder).plateView.setText(CarLicense);
            } else {
                ((ViewHolder) holder).plateView.setText("无车牌号");
            }
            ((ViewHolder) holder).balanceView.setText("余额: " + balance);
            ((ViewHolder) holder).cardNoView.setText("卡       号：" + cardId);
            // Codes 4 and 8 both show the same replacement label. Any other value, such as 3,
            // leaves the card part of the status line empty.
            if (cardStatus == 1) {//卡状态:1正常 2坏卡 4补卡 7挂失 8补卡
                cardStatusText = "正常";
            } else if (cardStatus == 2) {
                cardStatusText = "坏卡";
            } else if (cardStatus == 4) {
                cardStatusText = "补卡";
            } else if (cardStatus == 7) {
                cardStatusText = "挂失";
            } else if (cardStatus == 8) {
                cardStatusText = "补卡";
            }

            // Bind status is compared as text, so "01" matches nothing and gives an empty label;
            // codes "18" and "21" also map to empty text.
            if ("1".equals(bindStatus)) {
                bindStatusText = "入库";
            } else if ("2".equals(bindStatus)) {
                bindStatusText = "出库";
            } else if ("3".equals(bindStatus)) {
                bindStatusText = "用户开户";
            } else if ("4".equals(bindStatus)) {
                bindStatusText = "入站";
            } else if ("5".equals(bindStatus)) {
                bindStatusText = "出站";
            } else if ("6".equals(bindStatus)) {
                bindStatusText = "出售";
            } else if ("7".equals(bindStatus)) {
                bindStatusText = "账户充值";
            } else if ("8".equals(bindStatus)) {
                bindStatusText = "圈存";
            } else if ("9".equals(bindStatus)) {
                bindStatusText = "账户转帐";
            } else if ("10".equals(bindStatus)) {
                bindStatusText = "挂失";
            } else if ("11".equals(bindStatus)) {
                bindStatusText = "解挂";
            } else if ("12".equals(bindStatus)) {
                bindStatusText = "坏卡登记";
            } else if ("13".equals(bindStatus)) {
                bindStatusText = "补卡";
            } else if ("14".equals(bindStatus)) {
                bindStatusText = "注销申请";
            } else if ("15".equals(bindStatus)) {
                bindStatusText = "车卡绑定";
            } else if ("16".equals(bindStatus)) {
                bindStatusText = "车卡解绑";
            } else if ("17".equals(bindStatus)) {
                bindStatusText = "冲账扣款";
            } else if ("18".equals(bindStatus)) {
                bindStatusText = "";
            } else if ("19".equals(bindStatus)) {
                bindStatusText = "账户转出";
            } else if ("20".equals(bindStatus)) {
                bindStatusText = "账户转入";
            } else if ("21".equals(bindStatus)) {
                bindStatusText = "";
            } else if ("22".equals(bindStatus)) {
                bindStatusText = "重设查询密码";
            } else if ("23".equals(bindStatus)) {
                bindStatusText = "重设账户密码";
            } else if ("24".equals(bindStatus)) {
                bindStatusText = "用户资料变更";
            } else if ("25".equals(bindStatus)) {
                bindStatusText = "更改查询密码";
            } else if ("26".equals(bindStatus)) {
                bindStatusText = "更改账户密码";
            }
            ((ViewHolder) holder).statusView.setText("状       态：" + cardStatusText + " " + bindStatusText);

            // This branch runs exactly when tradeTime is null, because the string test is then
            // true. The row then shows the label with no time after it.
            if (tradeTime == null && !"".equals(tradeTime)) {
            ((ViewHolder) holder).updateTimeView.setText("更新时间：");
            } else {
                // The entity's time is stored in lastTradeTime and formatted by DateUtils into the
                // shown text.
                lastTradeTime = tradeTime.getTime();
                String lastTime = DateUtils.formatTimestamp(lastTradeTime);
                ((ViewHolder) holder).updateTimeView.setText("更新时间：" + lastTime);
            }

            ((ViewHolder) holder).agentView.setText("办理网点：" + agentName);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the root's layout attributes, so the next line sets the
        // width and height explicitly to fill the list width.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_etcmsg_item, null);
        view.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));

        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Looks up the six text views once for each created row, so binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView plateView, balanceView, cardNoView, statusView, updateTimeView, agentView;

        public ViewHolder(View itemView) {
            super(itemView);
            plateView = (TextView) itemView.findViewById(R.id.tv_carNo);
            balanceView = (TextView) itemView.findViewById(R.id.tv_yumoney);
            cardNoView = (TextView) itemView.findViewById(R.id.tv_cardNo);
            statusView = (TextView) itemView.findViewById(R.id.tv_cardStatus);
            updateTimeView = (TextView) itemView.findViewById(R.id.tv_paytime);
            agentView = (TextView) itemView.findViewById(R.id.tv_address);

        }
    }
}
