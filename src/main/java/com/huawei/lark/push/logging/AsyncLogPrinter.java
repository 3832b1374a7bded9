/*
 * Receives log calls and hands each one to a single background HandlerThread as a LogWriteTask, so
 * file writes leave the caller's thread and run in posting order. The context passed along is
 * filled in by PushLog.init; until then tasks get null and report that they cannot write.
 */
package com.huawei.lark.push.logging;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

/**
 * 异步日志打印器
 *
 * @see LogWriteTask
 */
final class AsyncLogPrinter implements LogPrinter {
    private Handler handler;
    Context context;

    private static final AsyncLogPrinter instance = new AsyncLogPrinter();

    private AsyncLogPrinter() {
    }

    public static AsyncLogPrinter getInstance() {
        return instance;
    }

    @Override
    public void print(LogLevel logLevel, String tag, String message, Throwable throwable) {
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread("PushSDKLogProcessor");
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }

        if (throwable != null) {
            // The stack trace is folded into the message text because a file line carries only a
            // string.
            message += " " + Log.getStackTraceString(throwable);
        }
        handler.post(new LogWriteTask(context, logLevel.abridge, tag, message));
    }
}
