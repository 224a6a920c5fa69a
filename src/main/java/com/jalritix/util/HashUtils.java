/*
 * Returns the lowercase hex MD5 digest of a string's bytes in the platform default charset, 32
 * characters long, or an empty string if MD5 is unavailable.
 */
package com.jalritix.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    public static String digestHex(String text) {
        String ret = "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte aa : digest) {
                // Masking with 0xFF reads the byte as unsigned and single digits get a leading
                // zero, e.g. byte 10 gives "0a" and byte -1 gives "ff".
                String temp = Integer.toHexString(0xFF & aa);
                if (temp.length() == 1) {
                    builder.append("0");
                }
                builder.append(temp);
            }
            ret = builder.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
