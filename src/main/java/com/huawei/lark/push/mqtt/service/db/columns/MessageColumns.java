/*
 * Query projection for stored push messages: the row id, the message and app ids, the content
 * fields, the notify flags, and the received and expiry columns.
 */
package com.huawei.lark.push.mqtt.service.db.columns;

import android.provider.BaseColumns;

public interface MessageColumns extends BaseColumns {
    String[] PROJECTION = { _ID, "message_id", "app_id", "content", "title", "lark_kv", "lark_notify", "lark_notify_through", "received", "expires" };
}
