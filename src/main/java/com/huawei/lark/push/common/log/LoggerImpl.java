/*
 * Adapts the shared PushLog instance to Logger2, passing most calls straight to it. One instance
 * lives in LoggerImplHolder and is created when that holder class is first loaded;
 * PrefixedLogger's constructor takes it from there. The only local state is the enabled flag,
 * which configure sets together with PushLog's level and enabled switch.
 */
package com.huawei.lark.push.common.log;

import android.content.Context;

import com.huawei.lark.push.logging.DailyLogListener;
import com.huawei.lark.push.logging.LogLevel;
import com.huawei.lark.push.logging.PushLog;

import java.io.File;

final class LoggerImpl implements Logger2 {
    private PushLog logger;
    /**
     * Copy of the flag last passed to configure; isEnabled reads only this field, so it stays
     * false until configure runs, whatever PushLog's own setting is.
     */
    private boolean enabled;

    private LoggerImpl() {
        logger = PushLog.getInstance();
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void addAppender(DailyLogListener appender) {
        logger.setEveryDayListener(appender);
    }

    @Override
    public final String getLogPath() {
        // The path is whatever PushLog.startSession returns on this call, not a value stored here,
        // so each query calls into PushLog again.
        return this.logger.startSession();
    }

    @Override
    public final void setLogDirectory(File directory) {
        this.logger.setLogDirectory(directory);
    }

    @Override
    public final void configure(LogLevel level, boolean enabled) {
        this.enabled = enabled;
        // Level is applied before the enabled switch, so PushLog already has the new level when
        // logging is turned on.
        this.logger.setLevel(level);
        this.logger.setEnabled(enabled);
    }

    @Override
    public final void init(Context context, String environment) {
        logger.init(context, environment);
    }

    @Override
    public final void debug(String tag, String msg) {
        logger.debug(tag, msg);
    }

    @Override
    public final void info(String tag, String msg) {
        logger.info(tag, msg);
    }

    @Override
    public final void warn(String tag, String msg) {
        logger.error(tag, msg);
    }

    @Override
    public final void error(String tag, String msg, Throwable t) {
        logger.error(tag, msg, t);
    }

    static final class LoggerImplHolder {
        /**
         * Built the first time LoggerImplHolder is accessed; JVM class initialisation runs this
         * once, and the private constructor leaves this as the only instance the shown code
         * creates.
         */
        static LoggerImpl instance = new LoggerImpl();
    }
}
