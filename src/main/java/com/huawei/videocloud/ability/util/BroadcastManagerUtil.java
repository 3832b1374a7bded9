/*
 * Static helpers that call LocalBroadcastManager.getInstance(context) on each call. That manager
 * is one per application, so any Context of the app reaches it, and a receiver registered through
 * one Context can be unregistered through another.
 */
package com.huawei.videocloud.ability.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * In-app broadcasts: every send and register goes through the LocalBroadcastManager, so the
 * broadcasts stay inside the app. A permission needs no check there (the app is both sender and
 * receiver), so the permission forms send and register the same way.
 */
public final class BroadcastManagerUtil {

    private BroadcastManagerUtil() {
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void registerReceiverPermission(Context context, BroadcastReceiver receiver,
            IntentFilter filter, String permission) {
        registerReceiver(context, receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        // Must be used instead of Context.unregisterReceiver, because the receiver was registered
        // with the local manager.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        // Asynchronous: receivers run later on the main thread, not within this call.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * @param sync true to deliver before returning, on the calling thread
     */
    public static void sendBroadcastPermission(Context context, Intent intent, String permission, boolean sync) {
        if (sync) {
            LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent);
        } else {
            sendBroadcast(context, intent);
        }
    }
}
