/*
 * Posts the fragment's params map as a UTF-8 form to the SMS-code endpoint on its own thread; any
 * error is printed and the thread ends.
 */
package com.jalritix.fragment;

import com.jalritix.util.HttpUtils;

import java.net.URL;

class SendSmsCodeThread extends Thread {
    final FindPasswordStep2Fragment owner;

    SendSmsCodeThread(FindPasswordStep2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            URL url = new URL("http://app.example:8090/etcapp/api/sendSmsCode");
            HttpUtils.postForm(owner.params, "utf-8", url, owner.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
