/*
 * Each method hands the request to the client and returns at once; the handler is called back
 * later with the reply or the failure.
 */
package com.jalritix.util;

import android.content.Context;

import com.jalritix.http.NetworkUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Asynchronous requests through one shared loopj client. request and postRequest are POSTs too.
 */
public class HttpUtil {
    /**
     * One static client for the whole process, so every call here shares its settings.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.get(url, params, handler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }

    public static void request(String url, RequestParams params, ResponseHandlerInterface handler) {
        post(url, params, handler);
    }

    public static void postRequest(String url, RequestParams params, ResponseHandlerInterface handler) {
        post(url, params, handler);
    }

    /**
     * Checks only for a connected network, not whether any server answers.
     */
    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
