/*
 * Logging contract shared by LoggerImpl, which hands calls to the PushLog singleton, and
 * PrefixedLogger, which rewrites tags before delegating. It covers setup (context, level,
 * directory, daily appender), one write method per level, and two state queries.
 */
package com.huawei.lark.push.common.log;

import android.content.Context;

import com.huawei.lark.push.logging.DailyLogListener;
import com.huawei.lark.push.logging.LogLevel;

import java.io.File;

public interface Logger2 {
    void init(Context context, String environment);

    void configure(LogLevel level, boolean enabled);

    void setLogDirectory(File directory);

    void addAppender(DailyLogListener appender);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg, Throwable t);

    String getLogPath();

    boolean isEnabled();
}
