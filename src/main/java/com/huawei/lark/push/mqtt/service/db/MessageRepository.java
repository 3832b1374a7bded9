/*
 * Persists push messages in the Message table as a singleton repository on BaseRepository, keyed
 * by message_id. Each MessageEntity field maps to a column, with the two booleans stored as
 * integers, and fromCursor reverses the mapping when rows are read back.
 */
package com.huawei.lark.push.mqtt.service.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.lark.push.mqtt.message.MessageEntity;

public final class MessageRepository extends BaseRepository<MessageEntity> {
    private static volatile MessageRepository instance;

    private MessageRepository(Context context) {
        super(context);
    }

    /**
     * Synchronized so one shared instance exists; only the first caller's context is used.
     */
    public static synchronized MessageRepository getInstance(Context context) {
        if (instance == null) {
            instance = new MessageRepository(context);
        }
        return instance;
    }

    @Override
    protected final String getRepositoryName() {
        return "MessageRepository";
    }

    @Override
    protected final String getKeyColumn() {
        return "message_id";
    }

    @Override
    protected final String getTableName() {
        return "Message";
    }

    @Override
    protected final ContentValues toContentValues(MessageEntity entity) {
        ContentValues values = new ContentValues();
        values.put("app_id", entity.appId);
        values.put("content", entity.content);
        values.put("title", entity.title);
        values.put("lark_kv", entity.larkKv);
        values.put("lark_notify", entity.larkNotify);
        // the stored column holds the inverse of the flag
        values.put("lark_notify_through", entity.larkNotifyThrough ? 0 : 1);
        values.put("message_id", entity.messageId);
        values.put("expires", entity.expires);
        values.put("received", entity.received ? 1 : 0);
        return values;
    }

    @Override
    public final MessageEntity fromCursor(Cursor cursor) {

        MessageEntity entity = new MessageEntity();
        entity.appId = CursorUtils.getString(cursor, "app_id");
        entity.content = CursorUtils.getString(cursor, "content");
        entity.title = CursorUtils.getString(cursor, "title");
        entity.messageId = CursorUtils.getString(cursor, "message_id");
        entity.larkNotify = CursorUtils.getString(cursor, "lark_notify");
        entity.larkKv = CursorUtils.getString(cursor, "lark_kv");
        // Undoes the inversion done on write. A true flag is stored as 0 and reads back as true; a
        // missing column also yields 0 and so true, while any other value reads as false.
        entity.larkNotifyThrough = CursorUtils.getInt(cursor, "lark_notify_through") == 0;
        // Read with getLong, using the same missing-column default of 0, because CursorUtils has
        // no long reader.
        int expireColIndex = cursor.getColumnIndex("expires");
        entity.expires = (expireColIndex == -1) ? 0 : cursor.getLong(expireColIndex);
        // Only a stored 1 counts as received; 0 or a missing column reads as false.
        entity.received = CursorUtils.getInt(cursor, "received") == 1;
        return entity;
    }

    @Override public final boolean deleteByKey(String key){
        return super.deleteByKey(key);
    }

    @Override public final boolean exists(String key){
        return super.exists(key);
    }
}
