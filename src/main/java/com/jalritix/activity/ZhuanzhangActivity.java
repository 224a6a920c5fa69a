/*
 * Screen for transferring money into the ETC account with a six-digit pay password. onCreate reads
 * the member id and the saved login JSON from preferences and calls queryBalance with the shared
 * mMap. It also attaches input watchers and a clear button. zhuanMoney(View) checks the card
 * number, amount, balance and password in that order. It then adds them to mMap and starts
 * TransferThread. Confirm dialogs come from showConfirmDialog, and onDestroy drops pending
 * messages from the TransferHandler.
 */
package com.jalritix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritix.bean.LoginBean;
import com.jalritix.popup.MessagePopup;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.InputWatchers;
import com.jalritix.util.LoginHelper;
import com.jalritix.view.PasswordInputView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ZhuanzhangActivity extends BaseActivity {
    private SharedPreferences preferences;

    /**
     * matches needs the whole string to fit, so the password must be exactly six digits, e.g.
     * "123456" passes and "12345" fails.
     */
    String passwordPattern = "[0-9]{6}";
    /**
     * Shared by the balance query and the transfer, so a transfer request also carries the
     * memberId and memberCode put in onCreate.
     */
    private Map<String, String> mMap = new HashMap<String, String>();
    String msg = null;
    String ye; //余额
    /**
     * balance is assigned outside this file; zhuanMoney refuses to continue while it is null or
     * empty.
     */
    String balance;
    String balanceNote; //ETC账户余额
    private LinearLayout ll_hint;
    TextView tv_zzyu;        //转账卡余额
    TextView iv_etcyu;      //ETC账户余额
    EditText et_zhuan_money; //金额
    PasswordInputView p_paypwd; //密码
    private ImageView iv_clear;

    int resultCode;
    private Button bt_zhuan;// 立即转账
    private String memberNo;  //会员卡号
    MessagePopup messagePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityCollector.getInstance().addActivity(this);// 将activity添加到堆栈中
        // requestWindowFeature runs before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanzhang);

        ll_hint = (LinearLayout) findViewById(R.id.ll_hint);
        ll_hint.setOnTouchListener(new TransferTouchListener(this));

        preferences = getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        String msg = this.preferences.getString(Constants.msgValueKey, "");
        // The login JSON saved under msgValueKey is parsed with Gson and must be present; memberNo
        // is trimmed, so a value of only spaces becomes "" and counts as no card in zhuanMoney.
        LoginBean loginBean = new Gson().fromJson(msg, LoginBean.class);
        String memberId = preferences.getString(Constants.memberIdKey, "");
        String memberCode = loginBean.getMemberMsg().getCode();
        memberNo = loginBean.getMemberMsg().getMemberNo().trim();

        mMap.put("memberId", memberId);
        mMap.put("memberCode", memberCode);
        // Requests the balances with only memberId and memberCode in the map.
        queryBalance(mMap);

        tv_zzyu = (TextView) findViewById(R.id.tv_zzyu);             //转账卡余额
        iv_etcyu = (TextView) findViewById(R.id.tv_etcyu);           //ETC账户余额
        et_zhuan_money = (EditText) findViewById(R.id.et_zhuan_money); //金额
        InputWatchers.addDecimalWatcher(et_zhuan_money);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);          //清除按钮
        iv_clear.setOnClickListener(new TransferClearListener(this));
        p_paypwd = (PasswordInputView) findViewById(R.id.p_paypwd); //支付密码
        InputWatchers.addPasswordWatcher(p_paypwd);
        bt_zhuan = (Button) findViewById(R.id.bt_zhuan);             //转账

        //加载提示Loading..
        messagePopup = new MessagePopup(ZhuanzhangActivity.this, R.layout.pop_progress);

    }

    public     void zhuanMoney(View v) {
        //输入转账金额
        String input_money = et_zhuan_money.getText().toString().trim();
        //输入支付密码
        String password = p_paypwd.getText().toString().trim();

        //没有卡号提示不能转账
        if (memberNo.isEmpty()) {
            // Dialog type 3: without a card number the user has no ETC service, so the transfer
            // stops here.
            showConfirmDialog(3, "您还未开通ETC业务，无法转账", "确定", "取消");
            return;
        }

        // An empty amount gets the same toast as an amount below 1.
        if (TextUtils.isEmpty(input_money)) {
            LoginHelper.showToast(ZhuanzhangActivity.this, "请输入1元以上的金额");
            return;
        }

        //余额尚未查询到时不能转账
        if (TextUtils.isEmpty(balance)) {
            // Blocks the transfer until the balance has arrived, because the amount check below
            // compares against it.
            LoginHelper.showToast(ZhuanzhangActivity.this, "正在获取账户余额，请稍后再试");
            return;
        }

        //转账金额限制 1 元
        Double money_a = Double.parseDouble(input_money);
        Double ye_money = Double.parseDouble(balance);

        System.out.println("money_a" + ye_money);
        // Example: "0.5" is refused here, while "1" passes when the balance is at least 1.
        if (money_a < 1.0) {
            LoginHelper.showToast(ZhuanzhangActivity.this, "请输入1元以上的金额");
            return;
        }

        //判断余额是否足够
        if (money_a > ye_money) {
            LoginHelper.showToast(ZhuanzhangActivity.this, "增值账户余额不足");
            return;
        }

        // Checked last, so a bad password is reported only after the amount and balance checks
        // pass; "12a456" fails the pattern.
        if (TextUtils.isEmpty(password) || !password.matches(passwordPattern)) {
            LoginHelper.showToast(ZhuanzhangActivity.this, "请输入支付密码");
            return;
        }
        //加载提示Loading..
        if (messagePopup != null) {
            messagePopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
            messagePopup.showAsDropDown(v);
        }

        // These keys go into the same mMap, so each later transfer overwrites the three values
        // from the previous one.
        mMap.put("memberNo", memberNo);
        mMap.put("money", input_money);
        mMap.put("payPassword", password);
        zhuanMoney(mMap);

    }

    //支付密码转账
    private void zhuanMoney(Map<String, String> map) {

        // TransferThread receives this activity and the filled map.
        new TransferThread(this, map).start();
    }

    //ETC账户和卡内余额
    private void queryBalance(Map<String, String> map) {
        // ParkAccountThread receives this activity and the map holding memberId and memberCode.
        new ParkAccountThread(this, map).start();
    }

    /**
     * 转账处理情况
     *
     * @param type     对话框类型
     * @param message  提示信息
     * @param okBtn    确定按钮上文字
     * @param cancleBt 取消按钮上文字
     */
    final void showConfirmDialog(final int type, String message, String okBtn, String cancleBt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);
        // Not cancelable, so the user must press a button; the positive listener receives type and
        // the negative one clears through TransferDialogClearListener.
        builder.setCancelable(false);
        builder.setPositiveButton(okBtn, new TransferResultDialogListener(this, type));
        builder.setNegativeButton(cancleBt, new TransferDialogClearListener(ZhuanzhangActivity.this));
        builder.show();
    }

    /**
     * Created with this activity when the activity is constructed; onDestroy removes its pending
     * what values 0, 1 and 100.
     */
    Handler handler = new TransferHandler(this);

    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);// 将activity从堆栈中移除
        // Pending messages 0, 1 and 100 are dropped, so none is delivered after the activity is
        // destroyed.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(100);
        super.onDestroy();
    }

}
