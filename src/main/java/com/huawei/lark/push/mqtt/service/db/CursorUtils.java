/*
 * Reads columns by name with defaults for absent columns. A name the cursor lacks gives an empty
 * string or 0 instead of passing index -1 to the cursor.
 */
package com.huawei.lark.push.mqtt.service.db;

import android.database.Cursor;

abstract class CursorUtils {

    static String getString(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        return columnIndex == -1 ? "" : cursor.getString(columnIndex);
    }

    static int getInt(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        return columnIndex == -1 ? 0 : cursor.getInt(columnIndex);
    }

    /**
     * Accepts null and skips cursors that are already closed, so it fits any finally block.
     */
    static void closeQuietly(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
