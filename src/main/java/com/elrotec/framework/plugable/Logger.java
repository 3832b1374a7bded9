/*
 * Thin static wrappers over android.util.Log that keep the same tag and level; each message goes
 * through String.valueOf first.
 */
package com.elrotec.framework.plugable;

import android.util.Log;

/**
 * Log facade shared by the host and its plug-ins; hands every line on to android.util.Log.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null, so a null is never handed to
        // Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
