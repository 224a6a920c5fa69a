/*
 * Receives a reader result with its message code, trims it and removes every space. It posts the
 * result to QuancunActivity's handler under that code, so a spaced hex reply reaches CardHandler
 * as one string, and then dismisses the progress popup if it is still showing.
 */
package com.jalritix.activity;

import android.os.Message;

import com.jalritix.util.AcsReaderManager;

class SendResultListener implements AcsReaderManager.ResultCallback {

        final QuancunActivity activity;

        SendResultListener(QuancunActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onResult(String result, int what) {
                result = result.trim().replace(" ", "");
                Message msg = new Message();
                msg.what = what;
                msg.obj = result;
                activity.messageHandler.sendMessage(msg);
                if (activity.progressDialog.isShowing()) {
                        activity.progressDialog
                                        .dismiss();
                }
        }
}
