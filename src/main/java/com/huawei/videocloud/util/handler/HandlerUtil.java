/*
 * Posts callbacks and their parameters to one lazily created main-thread Handler, either at once
 * or after a delay.
 */
package com.huawei.videocloud.util.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs callbacks on the main (UI) thread, now or after a delay, with the parameters given.
 */
public final class HandlerUtil {

    private static Handler handler;

    private HandlerUtil() {
    }

    /**
     * Creates the main thread handler; App calls it at start.
     */
    public static synchronized void init() {
        // Being synchronized and null-checked means concurrent first calls still create only one
        // handler.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public static void handleMessage(HandlerCallBack callBack, Object... params) {
        handleMessage(0L, callBack, params);
    }

    public static void handleMessage(long delayMillis, final HandlerCallBack callBack, final Object... params) {
        // Calling init here lets posting work even if nothing called it at start.
        init();
        // Even a delay of 0 is posted, so the callback runs on a later turn of the main loop and
        // never inside the caller.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callBack.handleMessage(params);
            }
        }, delayMillis);
    }

    /**
     * Called on the main thread with the parameters given to handleMessage.
     */
    public interface HandlerCallBack {
        void handleMessage(Object... params);
    }
}
