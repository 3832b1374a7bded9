/*
 * Wraps the LoggerImpl singleton so log writes go out under a fixed tag while the caller's tag
 * moves into the message text; setup and query calls pass through unchanged. The wrapper is itself
 * a single instance created in PrefixedLoggerHolder, which the other holder classes copy and which
 * BaseNetTask and BaseUrlProvider use.
 */
package com.huawei.lark.push.common.log;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.huawei.lark.push.logging.DailyLogListener;
import com.huawei.lark.push.logging.LogLevel;

import java.io.File;

/**
 * 为LarkPush框架代码特别构建的Logger
 * 除mqtt外所有日志的标签都是LarkPush，原标签放在日志内容前面
 */
public final class PrefixedLogger implements Logger2 {
    /**
     * Set once in the private constructor to LoggerImpl's shared instance; every call in this
     * class goes through it.
     */
    private Logger2 delegate;

    /**
     * 获取日志路径
     */
    @Override
    public final String getLogPath() {
        return this.delegate.getLogPath();
    }

    /**
     * 设置日志目录
     */
    @Override
    public final void setLogDirectory(File directory) {
        this.delegate.setLogDirectory(directory);
    }

    /**
     * 是否开启日志
     *
     * @return true表示开启
     */
    @Override
    public final boolean isEnabled() {
        return this.delegate.isEnabled();
    }

    /**
     * 给日志功能配置参数
     *
     * @param level          日志等级
     * @param isEnablelogger 是否开启日志
     */
    @Override
    public final void configure(LogLevel level, boolean isEnablelogger) {
        this.delegate.configure(level, isEnablelogger);
    }

    /**
     * 注册日志监听
     *
     * @param appender 日志监听
     */
    @Override
    public final void addAppender(DailyLogListener appender) {
        this.delegate.addAppender(appender);
    }

    /**
     * 初始化日志
     */
    @Override
    public final void init(Context context, String environment) {
        this.delegate.init(context, environment);
    }

    /**
     * 写入Debug级别日志
     */
    @Override
    public final void debug(String tag, String msg) {
        // Example: debug("Net", "ok") reaches the delegate with tag LarkPush and message "Net
        // ok", two spaces between the original tag and the text; info, warn and error build their
        // messages the same way.
        this.delegate.debug(tagFor(tag), tag + "  " + msg);
    }

    /**
     * 写入Info级别日志
     */
    @Override
    public final void info(String tag, String msg) {
        this.delegate.info(tagFor(tag), tag + "  " + msg);
    }

    /**
     * 写入警告日志
     */
    @Override
    public final void warn(String tag, String msg) {
        this.delegate.warn(tagFor(tag), tag + "  " + msg);
    }

    /**
     * 写入error日志
     */
    @Override
    public final void error(String tag, String msg, Throwable t) {
        this.delegate.error(tagFor(tag), tag + "  " + msg, t);
    }

    private static String tagFor(String environment) {
        // Only the exact, case-sensitive string mqtt keeps its own tag; null or any other value
        // maps to LarkPush, and because equals is called on the literal a null tag does not throw.
        return "mqtt".equals(environment) ? environment : "LarkPush";
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public static final class PrefixedLoggerHolder {
        /**
         * The single wrapper instance. INSTANCE below, Holder.INSTANCE and InstanceHolder.instance
         * copy this reference when their classes initialise; the fields are not final, so
         * reassigning one later would not change the others.
         */
        public static Logger2 instance = new PrefixedLogger();
        public static Logger2 INSTANCE = instance;
    }

    public static final class Holder {
        public static Logger2 INSTANCE = PrefixedLoggerHolder.instance;
    }

    public static final class InstanceHolder {
        public static Logger2 instance = PrefixedLoggerHolder.instance;
    }

    private PrefixedLogger() {
        // Every PrefixedLogger therefore writes through the same PushLog-backed LoggerImpl.
        this.delegate = LoggerImpl.LoggerImplHolder.instance;
    }
}
