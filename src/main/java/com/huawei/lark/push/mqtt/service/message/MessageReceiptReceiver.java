/*
 * Marks a delivered push message as received once an ordered broadcast about it completes. It
 * reads the action and the lark_messageid extra. When both are non-blank, it sets the received
 * column to 1 for that message id through the repository's content resolver.
 */
package com.huawei.lark.push.mqtt.service.message;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;

import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.mqtt.service.db.MessageRepository;

public class MessageReceiptReceiver extends BroadcastReceiver {
    private static final String TAG = MessageReceiptReceiver.class.getSimpleName();

    /**
     * Null until the first broadcast with a usable action and message id; it is then kept and
     * reused.
     */
    private MessageRepository dbHelper;

    private Logger2 logger;

    public MessageReceiptReceiver() {
        this(PrefixedLogger.PrefixedLoggerHolder.INSTANCE);
    }

    @VisibleForTesting(otherwise = 2)
    private MessageReceiptReceiver(Logger2 logger) {
        this.logger = logger;
        dbHelper = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String action = intent.getAction();
            String messageId = bundle.getString("lark_messageid");
            // Broadcasts with no extras, a blank action or a blank id are ignored, and no row
            // changes.
            if (!isBlank(action) && !isBlank(messageId)) {
                if (dbHelper == null) {
                    dbHelper = MessageRepository.getInstance(context);
                }
                logger.info(TAG, "MessageReceipt==========" + action + "  " + messageId);
                // mark the message as received
                ContentValues values = new ContentValues(1);
                values.put("received", Integer.valueOf(1));
                String[] whereArgs = {messageId};
                // Updates every row whose message_id matches; an id with no row updates nothing.
                dbHelper.getResolver().update(dbHelper.getContentUri(), values, "message_id=? ", whereArgs);
            }
        }
    }

    private static boolean isBlank(String s) {
        // Whitespace-only strings count as blank: "  " trims to length 0.
        return s == null || s.trim().length() == 0;
    }
}
