/*
 * Public singleton entry point. Configuration calls store values in LogSettings, the
 * AsyncLogPrinter or the controller. Each debug, info or error call goes through
 * DefaultLogController to logcat and the file writer. init must receive a non-null context, and a
 * log directory must be set before the first file write, or the writer throws.
 */
package com.huawei.lark.push.logging;

import android.content.Context;

import java.io.File;

public final class PushLog implements Logger2 {
    private LogController controller;
    private LogSettings settings;

    private PushLog() {
        controller = new DefaultLogController();
        settings = LogSettings.getInstance();
    }

    private static PushLog instance = new PushLog();

    public static PushLog getInstance() {
        return instance;
    }

    @Override
    public String startSession() {
        return settings.startSession();
    }

    @Override
    public void setLogDirectory(File directory) {
        settings.logDirectory = directory;
    }

    @Override
    public void setEveryDayListener(DailyLogListener listener) {
        settings.everyDayListener = listener;
    }

    @Override
    public void init(Context context, String tag) {
        if (context == null) {
            throw new RuntimeException("context 不能为空");
        }

        settings.logTag = tag;
        CrashHandler handler = CrashHandler.getInstance();
        // Keeps the previously installed handler, so crashes still reach it after CrashHandler
        // logs them.
        handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        AsyncLogPrinter asyncLogPrinter = AsyncLogPrinter.getInstance();
        // Only the first init sets the context, and it stores the application context instead of
        // the caller's.
        if (asyncLogPrinter.context == null) {
            asyncLogPrinter.context = context.getApplicationContext();
        }
    }

    @Override
    public void debug(String tag, String message) {
        log(LogLevel.DEBUG, tag, message, null);
    }

    @Override
    public void info(String tag, String message) {
        log(LogLevel.INFO, tag, message, null);
    }

    @Override
    public void error(String tag, String message) {
        error(tag, message, null);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        log(LogLevel.ERROR, tag, message, throwable);
    }

    private void log(LogLevel level, String tag, String message, Throwable throwable) {
        controller.print(level, tag, message, throwable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        controller.setEnabled(enabled);
    }

    @Override
    public void setLevel(LogLevel level) {
        // A null level is ignored, leaving the previous level, which is VERBOSE by default.
        if (level != null) {
            controller.setLevel(level);
        }
    }
}
