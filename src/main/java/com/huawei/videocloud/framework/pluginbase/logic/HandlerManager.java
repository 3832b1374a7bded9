/*
 * Keeps one process-wide list of UI Handlers and fans each logic message out to all of them.
 */
package com.huawei.videocloud.framework.pluginbase.logic;

import android.os.Handler;

import com.elrotec.framework.plugable.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 逻辑层消息分发：界面注册Handler，逻辑层发送的消息投递给每个已注册的Handler
 */
public final class HandlerManager {
    private static final String TAG = "HandlerManager";

    private static final HandlerManager INSTANCE = new HandlerManager();

    /**
     * Copy-on-write, so sendMessage loops over a snapshot that registering or removing a Handler
     * mid-send cannot disturb. The singleton keeps a reference to each Handler until unRegister is
     * called.
     */
    private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    private HandlerManager() {
    }

    public static HandlerManager getInstance() {
        return INSTANCE;
    }

    public void register(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unRegister(Handler handler) {
        handlers.remove(handler);
    }

    /**
     * 投递消息给每个已注册的Handler
     */
    public void sendMessage(int what, Object obj) {
        Logger.d(TAG, "sendMessage, what: " + what + ", handlers: " + handlers.size());
        for (Handler handler : handlers) {
            // Each Handler gets a fresh Message, delivered on that Handler's own thread; with no
            // Handler registered, nothing is sent.
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
