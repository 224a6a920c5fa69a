/*
 * Handles one reader response on the UI thread. A nonzero status logs errorMessage's text and
 * shows it as a toast. With status 0 and data present, hex text beginning with 61 triggers a GET
 * RESPONSE command built from the rest of the text. Any other response has its tail cut off and is
 * handed to resultCallback with manager.pendingSlot.
 */
package com.jalritix.util;

import android.util.Log;

class ResponseDataTask implements Runnable {
    final ResponseDataListener listener;
    final byte[] data;
    final int status;

    ResponseDataTask(ResponseDataListener listener,
                     byte[] data, int status) {
        this.listener = listener;
        this.data = data;
        this.status = status;
    }

    public void run() {
        String response = this.listener.manager.formatResponse(
                this.data, this.status);
        if (this.status == 0) {
            if (this.data != null&&this.data.length>0){
                String strRes = HexUtils.bytesToHex(this.data);
                // Only the first two hex characters decide which branch runs.
                String strResDealType = strRes.substring(0, 2);
                // 61xx: 用 GET RESPONSE 取剩余数据
                if("61".equals(strResDealType)){
                    // For response bytes 61 10 the command becomes 00C0000010; spaces are removed
                    // next, so the result is the same whether or not the hex text contains them.
                    String sCommand = "00C00000"+ strRes.substring(2);
                    sCommand = sCommand.replace(" ", "").replace("\n", "");
                    byte[] command = null;
                    command = HexUtils.hexToBytes(sCommand);
                    if (command == null || command.length <= 0) {
                        LoginHelper.showToast(AcsReaderManager.activity,"字符格式错误！");
                    } else {
                        // Sent with reader.sendData rather than sendApdu, so pendingSlot keeps the
                        // slot of the original command and the final answer is reported under it.
                        if (!listener.manager.reader.sendData(command)) {
                            LoginHelper.showToast(AcsReaderManager.activity,"读卡器没有准备好！");
                        }
                    }
                }else {
                    // The last 6 hex characters are removed before reporting; text shorter than 6
                    // characters gives an empty result.
                    int count = Math.max(0, strRes.length() - 6);
                    String strtmp = strRes.substring(0, count);
                    if(listener.manager.resultCallback != null){
                        listener.manager.resultCallback.onResult(strtmp,listener.manager.pendingSlot);
                    }
                }
            }
        } else {
            Log.e("error",listener.manager.errorMessage(this.status));
            LoginHelper.showToast(AcsReaderManager.activity,listener.manager.errorMessage(this.status));
        }
    }
}
