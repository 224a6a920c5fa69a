/*
 * On click, shows a confirmation dialog warning that going back interrupts password recovery,
 * passing action code 1.
 */
package com.jalritix.activity;

import android.view.View;

class FindPasswordExitListener implements View.OnClickListener {
    private final FindPasswordActivity activity;

    FindPasswordExitListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog("如果“返回”将中断找回密码，确定返回？",
                "放弃", "取消", 1);
    }
}
