/*
 * Handles an authentication result on the thread AuthResultListener starts for it. A result of 0
 * shows success; for a reader in acr1255State it first sends enableNotifyApdu through sendControl.
 * It then waits, checks that the reader is still present and ready, waits again, and sends a fixed
 * hex command to slot 0 through sendApdu. A nonzero result only shows the failure toast.
 */
package com.jalritix.util;

import android.os.SystemClock;

class AuthResultTask implements Runnable{
    final AuthResultListener listener;
    final int result;

    AuthResultTask(AuthResultListener listener,int result){
        this.listener = listener;
        this.result = result;
    }
    @Override
    public void run() {
        if (this.result == 0) {
            LoginHelper.showToast(AcsReaderManager.activity, "验证成功");
            if (listener.manager.state == listener.manager.acr1255State) {
                if (listener.manager.reader == null) {
                    LoginHelper.showToast(AcsReaderManager.activity, "读卡器没有准备好");
                    return;
                }
                // A failed control send ends the task before the waits, so the fixed command is
                // never sent.
                if (!listener.manager.reader.sendControl(AcsReaderManager.enableNotifyApdu)) {
                    LoginHelper.showToast(AcsReaderManager.activity, "读卡器没有准备好！");
                    return;
                }
            }
            // Each sleep waits 2000 ms on the task's own thread, so the steps take at least 4 s.
            SystemClock.sleep(2000L);
            // Checked again after the wait because ConnectStateTask sets manager.reader to null on
            // a disconnect in the meantime.
            if (listener.manager.reader == null) {
                LoginHelper.showToast(AcsReaderManager.activity, "读卡器没有准备好");
                return;
            }
            if (!listener.manager.reader.isReaderReady()) {
                LoginHelper.showToast(AcsReaderManager.activity, "读卡器没有准备好！");
                return;
            }

            SystemClock.sleep(2000L);
            listener.manager.sendApdu(0, "00A40000021001");
            return;
        }
        LoginHelper.showToast(AcsReaderManager.activity, "验证失败");
    }
}
