/*
 * Runs the login screen in two modes: account plus six-digit password, or phone number plus SMS
 * code. The shared flag Constants.isBusy picks the mode, and onCreate resets it to false.
 * getAuthCode checks the phone, starts a countdown on the code button and posts an encrypted send
 * request. login shows a progress popup and calls validateAndLogin, which checks the fields for
 * the active mode, builds a comma-joined payload, DES-encrypts it and, when the network is up,
 * passes it to sendLoginRequest. That method saves the remembered credentials and posts the
 * payload; callback objects that receive this activity handle the replies.
 */
package com.jalritix.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalritix.http.NetworkUtil;
import com.jalritix.popup.MessagePopup;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.CountdownButton;
import com.jalritix.util.DateUtils;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.Logger;
import com.jalritix.util.Logger2;
import com.jalritix.util.LoginHelper;
import com.loopj.android.http.RequestParams;

public class Login2Activity extends BaseActivity {
    MessagePopup loadingDialog;
    CountdownButton time;
    private Button loginButton;
    private CheckBox rememberCheckBox;
    private SharedPreferences loginPrefs;
    SharedPreferences rememberPrefs;
    TextView ptLogin,fastLogin;
    LinearLayout ptLoginLayout,fastLoginLayout;//普通登录、快速登录
    RelativeLayout hintLayout;
    boolean isFastLogin;
    EditText etUsername,etPassword,etPhoneNo;//普通登录帐号、密码输入框;快速登录电话号码输入框
    private EditText etMsgCode;//快速登录短信验证码
    private ImageButton imbClear,imbClear2;
    private ImageView ivSeePwd;//查看密码
    private String account;
    /**
     * Stays null until a normal login reads the password field. Fast login never assigns it, so
     * the fast-login payload carries whatever value it last held.
     */
    String password = null;//登录密码
    private String loginType;
    private String deviceID;//设备Id(DES加密)
    /**
     * Set only by fast login. A normal login leaves its previous value, which starts as null, in
     * the payload.
     */
    String msg = null;//短信验证码
    /**
     * Used below only to require the normal-login password to be exactly six digits. The SMS code
     * itself is never matched against it.
     */
    String msgPattern = "[0-9]{6}";//6位数字正则验证表达式
    /**
     * Accepts 11 digits that start with 1 and whose second digit is 3, 5, 7 or 8. For example,
     * 13912345678 matches and 12912345678 fails on the second digit. String.matches tests the
     * whole string, so the trailing $ changes nothing.
     */
    String phoneNoPattern =  "[1][3578]\\d{9}$";//手机号码正则验证表达式
    /**
     * Filled from Constants.pendingText only when that is non-null; otherwise it stays null.
     */
    private String desPhoneNo;
    private TextView btRegister;


    /**
     * One instance is shared by the SMS request and the login request. Both write the same
     * sendData key, so each post carries the value set just before it.
     */
    private RequestParams params = new RequestParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //加入activity
        ActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //解决键盘弹起，布局向上推
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_login2);
        // Reset on every open, so until something sets it again, validateAndLogin takes the
        // account-and-password branch.
        Constants.isBusy = false;//是否处理快速登录状态
        //登录时需要发送的data---1、设备ID（DES-加密）
        deviceID = Constants.deviceIdDes;
        // deviceID holds the encrypted id from Constants and is only logged; the login payload
        // uses the raw id read in validateAndLogin.
        if (Constants.pendingText != null) {
            desPhoneNo = Constants.pendingText;
        }
        initViews();
    }

    /**
     * Binds every view and attaches listener objects that each receive this activity. It then
     * restores the remembered credentials from the preference file named by
     * Constants.configMsgKey.
     */
    private void initViews() {
        hintLayout = (RelativeLayout) findViewById(R.id.ll_hint);
        hintLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));//键盘弹起，监听键盘高度的变化
        etUsername = (EditText) findViewById(R.id.username);//用户名称
        etPassword = (EditText) findViewById(R.id.password);//用户密码
        etPhoneNo = (EditText)findViewById(R.id.et_phoneNo);//手机号码
        etMsgCode = (EditText) findViewById(R.id.et_msgCode);//短信验证码
        loginButton = (Button) findViewById(R.id.bt_login);//登录
        ptLoginLayout = (LinearLayout)findViewById(R.id.ll_putong);//普通登录
        fastLoginLayout = (LinearLayout)findViewById(R.id.ll_fast);//快速登录
        ptLogin = (TextView) findViewById(R.id.rb_pt_login);//普通登录
        ptLogin.setOnClickListener(new PtLoginClickListener(this));
        fastLogin = (TextView) findViewById(R.id.rb_fast_login);//快速登录
        fastLogin.setOnClickListener(new FastLoginClickListener(this));
        ivSeePwd = (ImageView) findViewById(R.id.iv_see_pwd);
        ivSeePwd.setOnTouchListener(new SeePasswordTouchListener(this));

        //清除电话号码
        imbClear = (ImageButton) findViewById(R.id.imb_clear);
        imbClear.setOnClickListener(new ClearPhoneClickListener(this));
        //清除密码
        imbClear2 = (ImageButton) findViewById(R.id.imb_clear2);
        imbClear2.setOnClickListener(new ClearPasswordClickListener(this));

        //获得用户登录帐号信息
        loginPrefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);
        rememberPrefs = getSharedPreferences(Constants.configMsgKey, MODE_PRIVATE);
        // The same remembered account fills both the account field and the phone field; with
        // nothing stored, both get an empty string.
        String username = rememberPrefs.getString(Constants.usernameKey, "");
        etUsername.setText(username);
        etPhoneNo.setText(username);
        String psw = rememberPrefs.getString(Constants.passwordKey, "");
        etPassword.setText(psw);

        rememberCheckBox = (CheckBox) findViewById(R.id.remember_password);
        // Forced on at every open regardless of the last choice, so sendLoginRequest stores the
        // password unless the user unticks the box.
        rememberCheckBox.setChecked(true);
        rememberCheckBox.setOnCheckedChangeListener(new RememberCheckListener(this));

        //注册
        btRegister= (TextView) findViewById(R.id.bt_register);
        btRegister.setOnClickListener(new RegisterClickListener(this));
        // Created once here. login shows it, and every early return in validateAndLogin dismisses
        // it if it is showing.
        loadingDialog = new MessagePopup(this, R.layout.pop_progress);
        // Must be bound here before getAuthCode runs, because getAuthCode hands this button to the
        // countdown.
        btnAuth = (Button) findViewById(R.id.btn_authCode);
    }
    private Button btnAuth;//获取验证码按钮
    /**
     * 获取验证码
     * @param v
     */
    public void getAuthCode(View v){
        // An empty phone and a malformed phone get separate toasts. Only a number matching
        // phoneNoPattern starts the countdown and the request.
        String phone = etPhoneNo.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            LoginHelper.showToast(this, "请输入手机号码！");
        }else if(!phone.matches(phoneNoPattern)){
            LoginHelper.showToast(this, "手机号码输入有误");
        }else{
            //点击获取验证码后开启倒计时
            time = new CountdownButton(btnAuth, "获取中...", 120, 1);
            // The countdown starts before the post below, so it runs whatever the server replies.
            time.setListener(new AuthCodeCallback(this));
            time.startCountdown();
            // The payload is the phone, a literal 1 and the current date-time joined by commas,
            // e.g. "13912345678,1,<time>", and it is DES-encrypted before sending.
            String sendData =  phone+",1,"+ DateUtils.currentDateTime();
            Logger.verbose("sendData=="+sendData);
            try {
                sendData = DesCipher.encrypt(sendData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("sendData", sendData);
            HttpUtil.post("http://app1.tollapp.example:8090/etcapp/api/sendSmsCode", params, new SendSmsCallback(this,this));
        }
    }

    /**
     * Shows the loading popup anchored to the login button, then validates. If the request is
     * sent, the popup is left showing; this class does not dismiss it on that path.
     */
    public void login(View view){
        if (loadingDialog != null) {
            loadingDialog.showAtLocation(loginButton, Gravity.NO_GRAVITY, 0, 0);
            loadingDialog.showAsDropDown(loginButton);
        }
        validateAndLogin();
    }

    /**
     * 验证用户名密码并登录
     */
    private void validateAndLogin() {
        if(Constants.isBusy){//快速登录处理
            account = etPhoneNo.getText().toString().trim();
            msg = etMsgCode.getText().toString().trim();
            // Fast mode checks, in order: phone present, code present, phone format. The code's
            // length and digits are not checked here.
            if (TextUtils.isEmpty(account)){
                LoginHelper.showToast(this, "请输入手机号码");
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                return;
            }else if (TextUtils.isEmpty(msg)){
                LoginHelper.showToast(this, "请输入验证码");
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                return;
            } else  {
                if(!account.matches(phoneNoPattern)){
                    LoginHelper.showToast(this,"手机号码格式错误！");
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
            }
        }else{//普通登录处理
            account = etUsername.getText().toString().trim();
            password = etPassword.getText().toString().trim();
            // Normal mode checks, in order: both fields non-empty, account at least 11 characters,
            // phone pattern, six-digit password. For example, "1391234567" (10 characters) stops
            // at the length check, and "13912345678" with password "12345a" stops at the password
            // check.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)){
                LoginHelper.showToast(this, "账号或密码不能为空");
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                return;
            }else if (account.length() < 11) {
                LoginHelper.showToast(this, "请输入正确的手机号");
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                return;
            } else {
                if(!account.matches(phoneNoPattern)){
                    LoginHelper.showToast(this,"手机号码格式错误！");
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }else if (!password.matches(msgPattern)) {
                    LoginHelper.showToast(this, "密码必须是6位数字");
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
            }
        }

        // loginType becomes "0" when Constants.logoutFlag is 0 and "1" otherwise. It is kept on
        // the field, not added to the payload.
        if(Constants.logoutFlag==0){
            loginType = "0";
        }else{
            loginType = "1";
        }

        String loginData="";//返回待加密的串
        //日志中不输出密码
        Logger2.logWithTag("dev登录传递的参数:::"+account+","+"***"+","+msg+","+"1"+","+"");
        try {
            //获取设备id
            Logger.info("deviceIdDES==="+deviceID);
            // Reads the raw device id and also stores it in Constants.deviceId. If this or the
            // encryption throws, the catch leaves loginData as it stood, either the empty string
            // set above or the unencrypted text.
            String pda = Constants.deviceId = ((TelephonyManager)getBaseContext()
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // The payload order is account, password, SMS code, literal 1, device id. A null
            // field, such as msg in normal mode before any fast login, becomes the text "null"
            // through concatenation.
            loginData=account+","+password+","+msg+","+"1"+","+pda;
            Logger.info("sendData==login=="+account+","+"***"+","+msg+","+"1"+","+pda);
            loginData = DesCipher.encrypt(loginData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //把登录参数发送给服务器 登录api/login
        if(NetworkUtil.isNetworkAvailable(this)){
            // Only reached with a network available. Otherwise the popup is dismissed and nothing
            // is stored or sent.
            sendLoginRequest(loginData);
        }else{
            LoginHelper.showToast(this, "网络异常");
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 请求登录,处理响应
     *
     * @param loginData
     */
    public void sendLoginRequest(String loginData) {
        // Takes the already encrypted payload but reads account and password from the fields
        // validateAndLogin just set, so it relies on that method running first.
        Logger.verbose("remember_password.isChecked()==="+rememberCheckBox.isChecked());
        // Copies the account into Constants.cachedString; skipped while account is still null.
        if(account!=null) Constants.cachedString = account;//缓存保存用户名
        // Both branches save the account. Ticked stores the password; unticked overwrites it with
        // an empty string, so the next open shows a blank password field. Each commit writes
        // synchronously.
        if (!rememberCheckBox.isChecked()) {
            rememberPrefs.edit().putString(Constants.usernameKey, account).commit();
            rememberPrefs.edit().putString(Constants.passwordKey, "").commit();
        } else {
            rememberPrefs.edit().putString(Constants.usernameKey, account).commit();
            rememberPrefs.edit().putString(Constants.passwordKey, password).commit();
        }
        params.put("sendData", loginData);//DES加密后的字符串
        HttpUtil.post("http://app1.tollapp.example:8090/etcapp/api/login", params, new LoginCallback(this));//登录接口
    }

    @Override
    protected void onDestroy() {
        // Matches the addActivity call at the start of onCreate.
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

}
