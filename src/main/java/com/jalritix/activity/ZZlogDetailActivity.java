/*
 * Screen that shows one trade record passed in the launching Intent. onCreate finds the views,
 * appends a coloured clickable number string to tv_call, then calls bindLogDetail, which fills the
 * fields from the record. A status of 1 also reveals the pay button. mPayDetail shows only a
 * notice dialog. The activity registers with ActivityCollector on create and unregisters on
 * destroy.
 */
package com.jalritix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalritix.bean.ZZlogBean;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.DateUtils;

public class ZZlogDetailActivity extends BaseActivity {

    private ImageButton imb_back;//返回
    private ImageButton imb_img; //图片
    private TextView tv_money; //钱数
    private TextView tv_state; //状态
    private TextView tv_way; //支付方式
    private TextView tv_number; //交易号码
    private TextView tv_acc;
    private TextView tv_time;
    private String trade_number;
    private Button bt_pay;
    private String money;


    private TextView tv_call;

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate; onDestroy removes the same entry.
        ActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zzlog_detail);
        preferences = getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        imb_back = (ImageButton) findViewById(R.id.imb_back);
        imb_back.setOnClickListener(new LogDetailBackListener(this));

        imb_img = (ImageButton) findViewById(R.id.imb_img);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_way = (TextView) findViewById(R.id.tv_way);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_acc = (TextView) findViewById(R.id.tv_account);
        tv_time = (TextView) findViewById(R.id.tv_time);
        bt_pay = (Button) findViewById(R.id.c_payDetail);
        tv_call = (TextView) findViewById(R.id.tv_call);

        //设置超链接样式
        SpannableStringBuilder style = new SpannableStringBuilder("5550100");
        // Both spans cover the whole string, from index 0 to its length, so the colour and the
        // click apply to every character.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#297ff1")),0,"5550100".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new CallClickSpan(this),0,"5550100".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_call.append(style);
        // LinkMovementMethod routes taps on the text to its clickable spans.
        tv_call.setMovementMethod(new LinkMovementMethod());
        tv_call.setAutoLinkMask(Linkify.ALL);
        bindLogDetail();
    }

    private void bindLogDetail() {
        Intent intent = getIntent();
        // The record must be supplied under the "log" extra as a serializable ParkMsgEntity; it is
        // used with no null check.
        ZZlogBean.ParkMsgEntity logIntent = (ZZlogBean.ParkMsgEntity) intent.getSerializableExtra("log");
        // Trade money is read in hundredths: 1234 divided by 100f gives 12.34, and money keeps
        // that float's string form.
        money = "" + Float.parseFloat("" + logIntent.getTradeMoney()) / 100f;
        int state = logIntent.getTradeStatus();
        int way = logIntent.getPayType();
        trade_number = logIntent.getTradeNo();
        int acc = logIntent.getCardType();
        // t is the formatted timestamp. It is parsed back, formatted as a date, and joined to t
        // with two spaces to form the time shown.
        String t = DateUtils.formatTimestamp(logIntent.getTradeTime().getTime());
        String time = DateUtils.formatDate(DateUtils.parseDateTime(t)) + "  " + t;
        tv_money.setText(money);
        // Only status 1 (awaiting payment) shows the pay button; codes outside 1 to 5 leave the
        // status text as the layout sets it.
        if (state == 1) {
            tv_state.setText("待付款");
            bt_pay.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            tv_state.setText("支付成功");
        } else if (state == 3) {
            tv_state.setText("支付失败");
        } else if (state == 4) {
            tv_state.setText("交易关闭");
        } else if (state == 5) {
            tv_state.setText("转账");
        }

        // Pay types 1 and 2 share one icon and differ only in their label; other values leave both
        // the icon and the label unset.
        if (way == 1) {//支付宝充值
            imb_img.setBackgroundResource(R.mipmap.icon_pay);
            tv_way.setText("支付宝充值");
        } else if (way == 2) {//银行卡卡充值
            imb_img.setBackgroundResource(R.mipmap.icon_pay);
            tv_way.setText("银行卡充值");
        }
        tv_number.setText(trade_number);

        // Card type 8 is labelled a user account and 7 a card account; any other value leaves the
        // field as the layout sets it.
        if (acc == 8) {
            tv_acc.setText("用户账户");
        } else if (acc == 7) {
            tv_acc.setText("卡账户");
        }
        tv_time.setText(time);

    }

    /**
     * Shows a reminder that recharge is under maintenance; the OK button uses
     * LogDetailDialogListener, and no payment starts here.
     */
    public void mPayDetail(View view) {
         new AlertDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("充值功能正在维护中,敬请期待.")
                .setPositiveButton("确定", new LogDetailDialogListener(this))
                .create()
                .show();
    }

    @Override
    protected void onDestroy() {
        // Removes the entry added in onCreate.
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }


}
