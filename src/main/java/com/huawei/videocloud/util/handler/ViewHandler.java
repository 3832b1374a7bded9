/*
 * Binds to the main looper, so messages run on the UI thread whichever thread constructs the
 * handler.
 */
package com.huawei.videocloud.util.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main (UI) thread; the views subclass it to receive their messages.
 */
public class ViewHandler extends Handler {

    public ViewHandler() {
        super(Looper.getMainLooper());
    }
}
