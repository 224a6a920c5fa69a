/*
 * Base async-http text response handler whose failure path logs the status code and body. When a
 * body came back, it also shows a busy-server toast on the given activity. Subclasses supply the
 * success handling.
 */
package com.jalritix.http;

import android.app.Activity;

import com.jalritix.util.Logger2;
import com.jalritix.util.LoginHelper;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class ServerErrorHandler extends TextHttpResponseHandler {

     private final Activity activity;

     public ServerErrorHandler(final Activity activity) {
          this.activity = activity;
     }

     @Override
     public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {

          Logger2.logInfo(statusCode+"::::"+responseString);
          // No toast is shown when the response body is null.
          if(responseString != null)
               LoginHelper.showToast(activity, "服务器忙，请稍后重试！");

     }
}
