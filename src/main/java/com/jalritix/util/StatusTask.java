/*
 * Runnable that StatusListener posts to the UI thread after each reset callback.
 */
package com.jalritix.util;

class StatusTask implements Runnable{
    final StatusListener listener;

    StatusTask(StatusListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {

    }
}
