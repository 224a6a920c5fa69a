/*
 * Second password-recovery screen. It fills the phone field from Constants.phoneNumber, watches
 * the code field and requests an SMS code when the button is pressed. getAuthCode starts a
 * CountdownButton on that button, encrypts the phone number with a fixed second field and stores
 * the result in params. It then starts a SendSmsCodeThread, which posts params from a background
 * thread.
 */
package com.jalritix.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalritix.activity.R;
import com.jalritix.http.NetworkUtil;
import com.jalritix.util.Constants;
import com.jalritix.util.CountdownButton;
import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordStep2Fragment extends BaseFragment {

    private Button authCodeButton;
    private EditText phoneNoText;
    EditText authCodeText;
    /**
     * getAuthCode writes this map on the UI thread and SendSmsCodeThread reads it on its own
     * thread; each press overwrites the sendData entry.
     */
    Map<String, String> params = new HashMap<String, String>();
    private CountdownButton countDownTimer;

    @Override
    public View createView() {
        View view = View.inflate(getActivity(), R.layout.frag_findpwd2, null);

        phoneNoText = (EditText) view.findViewById(R.id.et_phoneNo);
        phoneNoText.setText(Constants.phoneNumber);

        authCodeText = (EditText) view.findViewById(R.id.et_authCode);
        authCodeText.addTextChangedListener(new AuthCodeTextWatcher(this));

        authCodeButton = (Button) view.findViewById(R.id.btn_authCode);
        authCodeButton.setOnClickListener(new GetAuthCodeClickListener(this));

        return view;
    }

    @Override
    public void initViews() {

    }

    final void getAuthCode() {
        String phoneNo = phoneNoText.getText().toString().trim();

        // A new countdown is created on every press, and it starts before the network check, so
        // the button counts down even when offline and nothing is sent.
        countDownTimer = new CountdownButton(authCodeButton, "获取中", 180, 1);
        countDownTimer.setListener(new CountDownFinishListener(this));
        countDownTimer.startCountdown();

        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            // The plain text is phone,2, e.g. 13812345678,2, before DesCipher encryption; an
            // encryption error is printed and not rethrown.
            String sendData = String.format("%s,%s", phoneNo, "2");

            try {
                sendData = DesCipher.encrypt(sendData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            params.put("sendData", sendData);

            // The form post runs on a new thread instead of the UI thread.
            new SendSmsCodeThread(this).start();
        } else {
            LoginHelper.showToast(getActivity(), "网络无连接");
        }
    }

}
