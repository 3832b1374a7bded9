/*
 * Chains an uncaught-exception handler in front of the default handler that PushLog.init found,
 * logging the exception message to logcat before passing the crash on.
 */
package com.huawei.lark.push.logging;

import android.util.Log;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // When no previous handler was captured, the exception is neither logged nor forwarded.
        if (defaultHandler != null) {
            Log.e("LarkPush", "  LarkLogCrashHandler  " + throwable.getMessage());
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
