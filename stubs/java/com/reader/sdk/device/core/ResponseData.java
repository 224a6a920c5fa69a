package com.reader.sdk.device.core;

/**
 * Stand-in for the wearable (CUP/WATCH band) reader SDK: holds the bytes a transmit answers.
 */
public class ResponseData {
    public byte[] data;
}
