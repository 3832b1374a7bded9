package com.huawei.lark.push.logging;

/**
 * One sink for a log event.
 */
interface LogPrinter {
    /**
     * 打印日志
     * @param logLevel 日志 类型
     * @param tag TAG标签
     * @param message 要展示的消息
     * @param throwable 异常
     */
    void print(LogLevel logLevel, String tag, String message, Throwable throwable);
}
