/*
 * Signs request parameters by appending a DateUtils.formatHourStamp() value and a fixed suffix,
 * then hashing with HashUtils.digestHex. If hashing fails, the previous signature is returned,
 * which is null before any success.
 */
package com.jalritix.util;

public class SignUtils {
    private static String lastSignature;

    public SignUtils() {
    }

    public static String signRequest(String params) {
        params = params + DateUtils.formatHourStamp() + "SIGN_SALT_PLACEHOLDER";

        try {
            lastSignature = HashUtils.digestHex(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lastSignature;
    }
}
