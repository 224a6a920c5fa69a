/*
 * Reads an input stream to its end in 512-byte chunks and decodes the bytes with the platform
 * default charset. The input is closed both on success and on an IOException, and in the failure
 * case null is returned.
 */
package com.jalritix.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    public StreamUtils() {
    }

    public static String readStreamToString(InputStream input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];

        String result;
        try {
            int read;
            while((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

            // Decoding once after all chunks are collected keeps a multibyte character from being
            // split across reads.
            result = new String(output.toByteArray());
            input.close();
            output.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                input.close();
            } catch (IOException ignored) {
            }
            result = null;
            return result;
        }
    }
}
