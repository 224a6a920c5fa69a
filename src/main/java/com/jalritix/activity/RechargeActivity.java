/*
 * Runs the recharge screen: an amount field, two payment options and a confirm button, each
 * handled by its own listener object. If the saved flag isPayKey is false, onCreate takes orderNum
 * and price from the intent, fills in the amount, starts payment at once through
 * BluetoothReaderManager.startPay, and writes the flag back to true so this auto-start runs once.
 * It then reads the saved login JSON for memberId and starts payTypeCode at "1".
 */
package com.jalritix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalritix.bean.LoginBean;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.InputWatchers;
import com.jalritix.util.BluetoothReaderManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends BaseActivity {
    ImageButton backButton;
    EditText moneyInput;
    private LinearLayout bankCardPayLayout, aliPayLayout, hintLayout;
    ImageView bankCardCheck, aliPayCheck;
    String amountText = "";
    Activity activity;
    private Button rechargeButton;
    private ImageView clearButton;
    private SharedPreferences prefs;
    String orderNum;
    String memberId;
    /**
     * This map is created empty with the activity; nothing in onCreate fills it.
     */
    Map<String, String> params = new HashMap<>();
    String payTypeCode;//支付方式
    int selectedType;
    int resultCount= 0;
    BluetoothReaderManager payHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recharge);
        activity = this;
        // payHelper is fetched before the isPayKey check because the auto-start path below uses
        // it.
        payHelper = BluetoothReaderManager.getInstance(activity);
        backButton = (ImageButton) this.findViewById(R.id.ib_back);
        backButton.setOnClickListener(new FinishRechargeOnClick(this));
        hintLayout = (LinearLayout) this.findViewById(R.id.ll_hint);
        hintLayout.setOnTouchListener(new HideKeyboardRechargeOnTouch(this));
        moneyInput = (EditText) this.findViewById(R.id.et_money); //充值钱
        InputWatchers.addDecimalWatcher(moneyInput);
        // The preferences live in the private file named by Constants.configName.
        prefs = activity.getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        // The default is true, so a missing key means there is no pending order to pay
        // automatically.
        boolean isPayKey = prefs.getBoolean(Constants.isPayKey, true);
        if (!isPayKey) {
            Intent intentOrder = activity.getIntent();
            // Precondition: when the flag is false the intent must carry extras, or getString on a
            // null bundle throws.
            Bundle bundle = intentOrder.getExtras();
            // These locals shadow the fields of the same name, so the field orderNum is not
            // assigned here.
            String orderNum = bundle.getString("orderNum");
            String price = bundle.getString("price");
            moneyInput.setText(price);
            payHelper.startPay(price, orderNum, 0);
            // commit writes synchronously. Resetting the flag means a later onCreate will not
            // start the same payment again.
            prefs.edit().putBoolean(Constants.isPayKey, true).commit();
        }

        // The login JSON must already have been saved, because memberId is read straight from the
        // parsed bean.
        String msgValue = prefs.getString(Constants.msgValueKey, "");
        LoginBean loginBean = new Gson().fromJson(msgValue, LoginBean.class);
        memberId = loginBean.getMemberid();
        // This starts as "1" before the user picks a payment option.
        payTypeCode = "1";

        clearButton = (ImageView) findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(new ClearAmountOnClick(this));

        bankCardCheck = (ImageView) this.findViewById(R.id.iv_bankcardCheck); // 银联支付
        aliPayCheck = (ImageView) this.findViewById(R.id.iv_zhifubaoCheck); // 支付宝支付
        bankCardPayLayout = (LinearLayout) this.findViewById(R.id.ll_bankcardPay);
        bankCardPayLayout.setOnClickListener(new SelectRechargeOnClick(this));
        aliPayLayout = (LinearLayout) this.findViewById(R.id.ll_zhifubaoPay);
        aliPayLayout.setOnClickListener(new SelectOtherPayOnClick(this));
        rechargeButton = (Button) this.findViewById(R.id.bt_chong); // 确认充值
        rechargeButton.setOnClickListener(new RechargeSubmitClickListener(this));
    }


    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

}
