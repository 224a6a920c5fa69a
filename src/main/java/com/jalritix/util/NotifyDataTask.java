/*
 * Runnable that NotifyDataListener posts to the UI thread for each notification; it carries only
 * the listener.
 */
package com.jalritix.util;

class NotifyDataTask implements Runnable{
    final NotifyDataListener listener;

    NotifyDataTask(NotifyDataListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {

    }
}
