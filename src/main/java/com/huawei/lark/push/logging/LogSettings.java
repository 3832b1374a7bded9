package com.huawei.lark.push.logging;

import java.io.File;

/**
 * Process-wide settings shared by PushLog, LogFileManager and LogSession.
 */
final class LogSettings {

    private static final LogSettings instance = new LogSettings();

    private LogSettings() {

    }

    public static LogSettings getInstance() {
        return instance;
    }

    String logTag;
    File logDirectory;
    DailyLogListener everyDayListener;

    /**
     * True from startSession until the next log file is created, which forces that file to be new.
     */
    private boolean started;

    /**
     * 同一个Session, 将日志写到同一个日志文件中
     *
     * @see LogSession
     */
    synchronized void endSession() {
        started = false;
    }

    /**
     * 同一个Session, 将日志写到同一个日志文件中
     */
    synchronized boolean isSessionStarted() {
        return started;
    }

    String startSession() {
        // LogSession's lock is taken outside this one: the log writer takes them the other way
        // round (LogSession.createLogFile, then isSessionStarted)
        synchronized (this) {
            started = true;
        }
        return LogSession.getInstance().refreshTimestamp();
    }

    /**
     * Throws rather than return null, so file writes fail loudly when no directory was set.
     */
    File requireLogDirectory() {
        if (logDirectory == null) {
            throw new RuntimeException("未设置日志存储目录   ");
        }
        return logDirectory;
    }
}
