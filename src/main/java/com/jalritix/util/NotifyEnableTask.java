/*
 * On the UI thread, a nonzero notify result shows an error toast and stops. A zero result calls
 * verifyCard, which sends the fixed command for the reader's state.
 */
package com.jalritix.util;

class NotifyEnableTask implements Runnable{
    final NotifyEnableListener listener;
    final int result;

    NotifyEnableTask(NotifyEnableListener listener,int result){
        this.listener = listener;
        this.result = result;
    }
    @Override
    public void run() {
        if (this.result != 0) {
            LoginHelper.showToast(AcsReaderManager.activity, "设备无法设置通知！");
            return;
        }
        listener.manager.verifyCard();
    }
}
