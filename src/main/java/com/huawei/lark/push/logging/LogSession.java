/*
 * Holds the timestamp of the current session and asks LogFileManager for a usable log file under
 * its own lock. startSession stores a fresh timestamp here, and the next createLogFile consumes
 * it. Later calls create a new timestamp only as a candidate file name.
 */
package com.huawei.lark.push.logging;

import android.content.Context;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import java.io.File;

final class LogSession {

    private static final LogSession instance = new LogSession();

    private LogSession() {
    }

    public static LogSession getInstance() {
        return instance;
    }

    private String sessionTime;

    synchronized String refreshTimestamp() {
        sessionTime = LogFileUtils.formatTimestamp(LogFileUtils.DEFAULT_FORMAT);
        return sessionTime;
    }

    /**
     * 创建新的日志文件
     *
     * @return 是否成功
     */
    @VisibleForTesting
    public boolean createLogFile(Context context) {
        synchronized (this) {
            if (sessionTime == null) {
                sessionTime = LogFileUtils.formatTimestamp(LogFileUtils.DEFAULT_FORMAT);
            }
            File logFile = LogFileManager.getInstance().getLogFile(context, sessionTime);
            if (logFile == null) {
                logWriteFailure("没有生成日志文件");
            }
            // Cleared after every attempt, so a session timestamp names at most one new file.
            sessionTime = null;

            return logFile != null;
        }
    }

    static void logWriteFailure(String message) {
        Log.e("PushLog", message + " ,不能写日志");
    }
}
