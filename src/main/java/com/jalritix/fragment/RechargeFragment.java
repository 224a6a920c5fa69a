/*
 * Builds the recharge page: an amount field limited by a decimal watcher, two pay-type rows, a
 * clear button and a submit button. Each of these is wired to a listener that holds this fragment
 * and can use its package-visible fields. When the stored pay flag is false, it first fills the
 * amount from the hosting activity's intent and starts a payment through BluetoothReaderManager,
 * then stores true again. The member id is read from the login JSON kept in shared preferences.
 */
package com.jalritix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalritix.activity.R;
import com.jalritix.bean.LoginBean;
import com.jalritix.util.Constants;
import com.jalritix.util.InputWatchers;
import com.jalritix.util.BluetoothReaderManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class RechargeFragment extends BaseFragment{
    private ImageView clearButton;
    private LinearLayout bankPayLayout;
    private LinearLayout zhifubaoPayLayout;
    private Button rechargeButton;
    /**
     * Fields without private are shared with the listener classes in this package; for example,
     * RechargeTouchListener reads activity.
     */
    ImageView bankCheck;
    EditText moneyEdit;
    ImageView zhifubaoCheck;
    int payType=0;
    String orderNum;
    String price;
    String memberId;
    Map<String, String> params=new HashMap<String, String>();
    String amount="";
    private LinearLayout hintLayout;
    BluetoothReaderManager payHelper;
    private SharedPreferences prefs;
    Activity activity;


    @Override
    public View createView() {
        View layout = View.inflate(getActivity(), R.layout.activity_recharge, null);
        // The activity is cached for the listeners, because RechargeTouchListener uses
        // owner.activity to reach the input method service and the current focus.
        activity=getActivity();
        payHelper=BluetoothReaderManager.getInstance(activity);
        hintLayout = (LinearLayout) layout.findViewById(R.id.ll_hint);
        hintLayout.setOnTouchListener(new RechargeTouchListener(this));
        moneyEdit = (EditText) layout.findViewById(R.id.et_money);
        InputWatchers.addDecimalWatcher(moneyEdit);
        prefs=activity.getSharedPreferences(Constants.configName, 
                Context.MODE_PRIVATE);
        // The flag defaults to true, so this auto-pay branch runs only when false has been stored
        // explicitly.
        if(!prefs.getBoolean(Constants.isPayKey,true)){
            Intent intent=activity.getIntent();
            // These locals shadow the fields of the same name, so this branch leaves the orderNum
            // and price fields unchanged.
            String orderNum = intent.getExtras().getString("orderNum");
            String price = intent.getExtras().getString("price");
            moneyEdit.setText(price);
            
            payHelper.startPay(price, orderNum,0);
            // Storing true again with commit writes synchronously, so later view creations skip
            // this branch until something stores false again.
            prefs.edit().putBoolean(Constants.isPayKey, true) .commit();  
        }
        
        // This assumes a logged-in session: the stored login JSON must parse into a LoginBean
        // before getMemberid can be read.
        String msg=prefs.getString(Constants.msgValueKey,"");
        LoginBean loginBean=new Gson().fromJson(msg, LoginBean.class);
        memberId=loginBean.getMemberid();
        price="1";
        clearButton = (ImageView) layout.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(new ClearAmountListener(this));
        bankCheck = (ImageView) layout.findViewById(R.id.iv_bankcardCheck);
        zhifubaoCheck = (ImageView) layout.findViewById(R.id.iv_zhifubaoCheck);
        bankPayLayout = (LinearLayout) layout.findViewById(R.id.ll_bankcardPay);
        bankPayLayout.setOnClickListener(new PayTypeOneListener(this));
        zhifubaoPayLayout = (LinearLayout) layout.findViewById(R.id.ll_zhifubaoPay);
        zhifubaoPayLayout.setOnClickListener(new PayTypeTwoListener(this));
        rechargeButton = (Button) layout.findViewById(R.id.bt_chong);
        rechargeButton.setOnClickListener(new SubmitPaymentListener(this,layout));
        
        return layout;
    }

    @Override
    public void initViews() {
       
        
    }
}
