/*
 * Gives each thread its own Logger.LogBuffer, created on that thread's first get.
 */
package com.jalritix.util;

final class LogBufferThreadLocal extends ThreadLocal {

    protected Logger.LogBuffer newLogBuffer() {
        return new Logger.LogBuffer();
    }

    @Override
    protected Object initialValue() {
        return newLogBuffer();
    }
}
