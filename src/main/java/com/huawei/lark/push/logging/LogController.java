package com.huawei.lark.push.logging;

/**
 * Adds level filtering and a Logcat switch to a printer.
 */
interface LogController extends LogPrinter {

    /**
     * 日志等级
     * @param level {@link LogLevel}
     */
    void setLevel(LogLevel level);

    /**
     * 开启或关闭Logcat日志
     * @param enable 是否开启
     */
    void setEnabled(boolean enable);
}
