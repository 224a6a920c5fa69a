/*
 * Dialog button handler that holds a decoded ZXing Result. On click it dismisses the dialog, hands
 * the result's text back to whoever started CaptureActivity, and finishes it.
 */
package com.jalritix.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.zxing.Result;

class CaptureResultListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;
    final Result result;

    CaptureResultListener(CaptureActivity activity, Result result1) {
        this.activity = activity;
        this.result = result1;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
        Intent intent = new Intent();
        intent.putExtra("result", this.result.getText());
        // -1 equals Activity.RESULT_OK; the caller reads the text from the "result" extra.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
