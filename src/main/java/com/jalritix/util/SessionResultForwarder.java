/*
 * Forwards each result from the SecurityReader session to the manager's resultCallback, if one is
 * set, passing the result text and slot through unchanged.
 */
package com.jalritix.util;

class SessionResultForwarder implements SecurityReader.ResultListener{

    final ReaderStateListener readerListener;
    SessionResultForwarder(ReaderStateListener readerListener){
        this.readerListener = readerListener;
    }
    @Override
    public void onResult(String result, int slot) {
        if(readerListener.manager.resultCallback != null){
            readerListener.manager.resultCallback.onResult(result,slot);
        }
    }
}
