/*
 * Log levels, each pairing a one-letter tag written into file lines with a printer that calls the
 * matching android.util.Log method. Declaration order is the severity order used for filtering:
 * ERROR has ordinal 0 and VERBOSE has 4. A configured level lets through itself and every level
 * declared before it.
 */
package com.huawei.lark.push.logging;

import android.util.Log;

/**
 * 日志级别
 *
 */
public enum LogLevel {
    ERROR("E", new LogPrinter() {
        @Override
        public void print(LogLevel logLevel, String tag, String message, Throwable throwable) {
            Log.e(tag, message, throwable);
        }
    }),
    WARNING("W", new LogPrinter() {
        @Override
        public void print(LogLevel logLevel, String tag, String message, Throwable throwable) {
            Log.w(tag, message, throwable);
        }
    }),
    INFO("I", new LogPrinter() {
        @Override
        public void print(LogLevel logLevel, String tag, String message, Throwable throwable) {
            Log.i(tag, message, throwable);
        }
    }),
    DEBUG("D", new LogPrinter() {
        @Override
        public void print(LogLevel logLevel, String tag, String message, Throwable throwable) {
            Log.d(tag, message, throwable);
        }
    }),
    VERBOSE("V", new LogPrinter() {
        @Override
        public void print(LogLevel logLevel, String tag, String message, Throwable throwable) {
            Log.v(tag, message, throwable);
        }
    });

    String abridge;
    LogPrinter iLogPrintHandler;

    LogLevel(String abridge, LogPrinter iLogPrintHandler) {
        this.abridge = abridge;
        this.iLogPrintHandler = iLogPrintHandler;
    }

    /**
     * 返回的就是LogLevel中对应的类型
     * @param ordinal 枚举的下标
     * */
    public static LogLevel fromOrdinal(int ordinal) {
        // Searches values() in order. An ordinal outside 0 to 4, such as 5 or -1, returns null,
        // which setLevel ignores.
        for (LogLevel item : values()) {
            if (ordinal == item.ordinal()) {
                return item;
            }
        }
        return null;
    }
}
