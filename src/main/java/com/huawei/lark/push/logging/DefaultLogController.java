/*
 * Filters each log call by level, then sends it to logcat (off by default) and to the asynchronous
 * file printer (on by default).
 */
package com.huawei.lark.push.logging;

final class DefaultLogController implements LogController {
    //开启或关闭Logcat日志
    private boolean enabled;

    private boolean fileLogEnabled = true;

    private LogLevel level = LogLevel.VERBOSE;

    private LogPrinter customPrinter;

    private LogPrinter asyncPrinter = AsyncLogPrinter.getInstance();

    /**
     * 日志等级
     */
    @Override
    public void setLevel(LogLevel level) {
        if (level != null) {
            this.level = level;
        }
    }

    /**
     * 开启或关闭Logcat日志
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void print(LogLevel logLevel, String tag, String message, Throwable throwable) {
        // Levels compare by declaration order, with ERROR lowest. With level INFO, a DEBUG call
        // (ordinal 3) compares positive against INFO (ordinal 2), so it is dropped.
        if (logLevel.compareTo(level) > 0) {
            return;
        }
        // A null message becomes empty, so formatting and the logcat calls always get a string.
        if (message == null) {
            message = "";
        }

        if (enabled) {
            if (customPrinter == null) {
                logLevel.iLogPrintHandler.print(logLevel, tag, message, throwable);
            } else {
                customPrinter.print(logLevel, tag, message, throwable);
            }
        }

        if (fileLogEnabled) {
            asyncPrinter.print(logLevel, tag, message, throwable);
        }
    }
}
