/*
 * Dialog button handler that closes UpdateMsgActivity only when enabled is true, that is when
 * ModifyMemberInfoThread last read success from the server.
 */
package com.jalritix.activity;

import android.content.DialogInterface;

class UpdateMsgConfirmListener implements DialogInterface.OnClickListener {
    final UpdateMsgActivity activity;

    UpdateMsgConfirmListener(UpdateMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.enabled) {
            activity.finish();
        }
    }

}
