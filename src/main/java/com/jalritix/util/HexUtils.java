/*
 * Converts between byte arrays and hexadecimal text and checks whether strings are hex. bytesToHex
 * emits uppercase two-digit pairs, each followed by a space. hexToBytes accepts only an
 * even-length string with no separators, so bytesToHex output can't be passed to it unchanged.
 */
package com.jalritix.util;

import java.util.Locale;

public class HexUtils {
    public HexUtils() {
    }

    /**
     * Null input gives an empty string; for example {0x0A, -1} yields "0A FF " with a trailing
     * space.
     */
    public static String bytesToHex(byte[] bytes) {
        String result = "";
        if(bytes != null) {
            for(int i = 0; i < bytes.length; ++i) {
                String hex;
                // Masking with 255 avoids sign extension, so (byte)-1 becomes "FF", not
                // "FFFFFFFF".
                if((hex = Integer.toHexString(bytes[i] & 255)).length() == 1) {
                    hex = "0" + hex;
                }

                result = result + hex.toUpperCase(Locale.US) + " ";
            }
        }

        return result;
    }

    /**
     * Accepts the ASCII codes of '0'-'9', 'A'-'F' and 'a'-'f'.
     */
    private static boolean isHexChar(byte value) {
        return value >= 48 && value <= 57 || value >= 65 && value <= 70 || value >= 97 && value <= 102;
    }

    /**
     * Throws NullPointerException on null, and returns true for an empty string because the loop
     * never runs. The > 127 test rejects non-ASCII characters before the byte cast, which could
     * otherwise turn one into a hex digit.
     */
    public static boolean isHexString(String text) {
        boolean result = false;
        if(text == null) {
            throw new NullPointerException("空字符串");
        } else {
            for(int i = 0; i < text.length(); ++i) {
                if(text.charAt(i) > 127 || !isHexChar((byte)text.charAt(i))) {
                    return result;
                }
            }

            result = true;
            return result;
        }
    }

    /**
     * Each character is parsed as one hex digit with Byte.decode and the two are combined; for
     * example 'F','F' gives (byte)0xF0 ^ 0x0F = -1.
     */
    private static byte hexPairToByte(byte high, byte low) {
        byte highValue = Byte.decode("0x" + new String(new byte[]{high})).byteValue();
        byte lowValue = Byte.decode("0x" + new String(new byte[]{low})).byteValue();
        return (byte)((byte)(highValue << 4) ^ lowValue);
    }

    /**
     * Null throws NullPointerException, empty returns an empty array, odd length throws
     * IllegalArgumentException, and any non-hex character throws NumberFormatException.
     */
    public static byte[] hexToBytes(String text) {
        if(text == null) {
            throw new NullPointerException("空字符串");
        } else {
            int length;
            if((length = text.length()) == 0) {
                return new byte[0];
            } else if(length % 2 == 1) {
                throw new IllegalArgumentException("字符串长度应该是偶数");
            } else {
                byte[] result = new byte[length / 2];
                byte[] chars = text.getBytes();

                for(int i = 0; i < length; i += 2) {
                    if(!isHexChar(chars[i]) || !isHexChar(chars[i + 1])) {
                        throw new NumberFormatException("字符串包含无效的值");
                    }

                    result[i / 2] = hexPairToByte(chars[i], chars[i + 1]);
                }

                return result;
            }
        }
    }

    /**
     * Unlike isHexString, this rejects empty and odd-length strings, and a null argument throws at
     * text.length().
     */
    public static boolean isValidHexString(String text) {
        boolean result = false;
        if(text.length() != 0 && text.length() % 2 == 0) {
            for(int i = 0; i < text.length(); ++i) {
                char c;
                if(((c = text.charAt(i)) < 48 || c > 57) && (c < 97 || c > 102) && (c < 65 || c > 70)) {
                    return result;
                }
            }

            result = true;
        }

        return result;
    }
}
