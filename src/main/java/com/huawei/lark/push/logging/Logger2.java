package com.huawei.lark.push.logging;

import android.content.Context;

import java.io.File;

/**
 * Public logging entry point, implemented by PushLog.
 */
public interface Logger2 {
    /**
     * 开启日志打印的SESSION
     *
     * @return 文件名的格式 -> yyyyMMdd HHmmss
     */
    String startSession();

    /**
     * 初始化
     * @param context 上下文
     * @param tag 写入日志文件头的env信息
     */
    void init(Context context, String tag);

    /**
     * 设置日志存储目录
     * @param directory 存储目录
     */
    void setLogDirectory(File directory);

    /**
     * 开启或关闭Logcat日志
     * @param enable 是否开启
     */
    void setEnabled(boolean enable);

    /**
     * 设置日志打印级别
     * @param logLevel 打印级别
     */
    void setLevel(LogLevel logLevel);

    /**
     * 设置每天第一次创建日志文件时的监听
     * @param listener 监听
     */
    void setEveryDayListener(DailyLogListener listener);

    /**
     * 打印DEBUG级的日志
     * @param tag TAG
     * @param message 日志消息
     */
    void debug(String tag, String message);

    /**
     * 打印INFO级的日志
     * @param tag TAG
     * @param message 日志消息
     */
    void info(String tag, String message);

    /**
     * 打印ERROR级的日志
     * @param tag TAG
     * @param message 日志消息
     */
    void error(String tag, String message);

    /**
     * 打印ERROR级的日志
     * @param tag TAG
     * @param message 日志消息
     */
    void error(String tag, String message, Throwable throwable);
}
