/*
 * Form-encoded HTTP helpers and token retrieval. postForm sends the query built by buildQuery as a
 * POST and reads the body with readStream, reporting failures by toast. fetchToken runs this
 * request synchronously and returns the token, while requestToken sends the same request
 * asynchronously and lets TokenResponseHandler store the result in the static token field and call
 * a TokenCallback. Both send the stored token id and the DES-encrypted member id from shared
 * preferences.
 */
package com.jalritix.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {
    private static DefaultHttpClient httpClient = null;

    /**
     * Blocks while connecting and reading; returns the body on HTTP 200 and "false" otherwise,
     * showing a toast for a non-200 code or an IOException.
     */
    public static String postForm(Map<String, String> params,
                                  String charset, URL url, Activity mContext) {
        StringBuffer buffer = buildQuery(params, charset);
        byte[] data = buffer.toString().getBytes();
        String result = "false";

        HttpURLConnection urlConn = null;
        InputStream inputStream = null;
        try {
            urlConn = (HttpURLConnection) url.openConnection();
            // Only connecting is limited to 20 seconds; reading uses the connection's default
            // timeout.
            urlConn.setConnectTimeout(20000);
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setRequestMethod("POST");
            urlConn.setUseCaches(false);
            urlConn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            urlConn.setRequestProperty("Content-Length",
                    String.valueOf(data.length));
            OutputStream os = urlConn.getOutputStream();
            os.write(data);
            os.close();

            int resultcode = urlConn.getResponseCode();

            if (resultcode == HttpURLConnection.HTTP_OK) {
                inputStream = urlConn.getInputStream();
                result = readStream(inputStream);

            }
            else {
                LoginHelper.showToast(mContext, ""
                        + resultcode);
            }
        } catch (IOException e) {
            LoginHelper.showToast(mContext,"");
        }
        return result;
    }

    /**
     * Joins entries as key=value pairs separated by "&", encoding only values with the given
     * charset, so {"a":"x y"} gives "a=x+y"; an empty map returns an empty buffer and the trailing
     * "&" is removed after the loop.
     */
    public static StringBuffer buildQuery(Map<String, String> params,
                                          String charset) {
        StringBuffer query = new StringBuffer();
        if (params.size() == 0) {
            return query;
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                query.append(entry.getKey()).append("=");
                String value = entry.getValue();
                query.append(URLEncoder.encode(value, charset)).append("&");
            }
            query.deleteCharAt(query.length() - 1);
        } catch (Exception e) {
            // If encoding throws, whatever was appended so far is returned.
            e.printStackTrace();
        }
        return query;
    }

    /**
     * Reads in 1024-byte chunks and decodes with the platform default charset; returns null if
     * reading fails.
     */
    public static String readStream(InputStream inputStream) {
        String result = null;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = -1;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                bout.write(buf, 0, len);
            }
            result = new String(bout.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Written by TokenResponseHandler; fetchToken declares a local of the same name, so it leaves
     * this field unchanged.
     */
    static String token = "123";

    /**
     * Returns "" for an empty reply, tokenId + "_" + reply otherwise, and "false" when building
     * the request throws.
     */
    public static String fetchToken(Activity mContext) {
        String token = "false";
        String tokenValue = "";

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                Constants.configName, Activity.MODE_PRIVATE);

        try {
            URL url = new URL("http://server.example:8090/etcapp/api/findToken");

            tokenValue = mContext.getSharedPreferences(Constants.configName,
                    Activity.MODE_PRIVATE).getString(Constants.tokenIdKey, "");
            Map<String, String> params = new HashMap<>();
            params.put("tokenId", tokenValue);
            // A missing member id is encrypted as an empty string with DesCipher's default key.
            params.put(
                    "sendData",
                    DesCipher.encrypt(sharedPreferences.getString(
                                    Constants.memberIdKey
                            , "")));
            String response = postForm(params, "utf-8", url, mContext);
            if (android.text.TextUtils.isEmpty(response)) {
                token = "";
            }
            else {
                token = tokenValue + "_" + response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // only the length is logged, never the token itself
        Logger.verbose("=====token====" + token.length());
        return token;
    }

    /**
     * onTokenReceived gets the combined token, possibly empty; onTokenFailed runs after an HTTP
     * failure.
     */
    public static abstract interface TokenCallback {
        public abstract void onTokenReceived(String token);

        public abstract void onTokenFailed();
    }

    /**
     * Returns at once; exceptions while building the parameters are only printed, and then no
     * callback fires.
     */
    public static void requestToken(Activity mContext, final TokenCallback callback) {
        RequestParams params = new RequestParams();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constants.configName,Activity.MODE_PRIVATE);

        try {
            new URL("http://server.example:8090/etcapp/api/findToken");
            final String tokenValue = mContext.getSharedPreferences(Constants.configName,
                    Activity.MODE_PRIVATE).getString(Constants.tokenIdKey, "");
            params.put("tokenId", tokenValue);
            params.put(
                    "sendData",
                    DesCipher.encrypt(sharedPreferences.getString(
                            Constants.memberIdKey
                            , "")));

            HttpUtil.post("http://server.example:8090/etcapp/api/findToken", params, new TokenResponseHandler(mContext, callback, tokenValue));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
