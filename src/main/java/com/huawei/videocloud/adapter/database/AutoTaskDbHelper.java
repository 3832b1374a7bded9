/*
 * Keeps one writable handle to the "local.db" database in a lazily created singleton, and uses it
 * to check whether the autotaskdb table has any row whose vodId column equals a given id.
 */
package com.huawei.videocloud.adapter.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.videocloud.adapter.database.DatabaseOpenHelper;
import com.elrotec.framework.plugable.Logger;

public final class AutoTaskDbHelper {
    private static AutoTaskDbHelper instance;
    private final DatabaseOpenHelper helper;
    public final SQLiteDatabase db;

    private AutoTaskDbHelper(Context context) {
        this.helper = new DatabaseOpenHelper(context, "local.db");
        this.db = this.helper.getWritableDatabase();
    }

    /**
     * Creation is guarded by the class lock, so concurrent first calls build only one instance;
     * the Context of the first caller is the one kept and later contexts are ignored.
     */
    public static AutoTaskDbHelper getInstance(Context context) {
        synchronized (AutoTaskDbHelper.class) {
            if (instance == null) {
                instance = new AutoTaskDbHelper(context);
            }
            return instance;
        }
    }

    /**
     * Starts from true and switches to false when the query returns no rows or throws, so a
     * database error reads the same as "no task".
     */
    public final boolean hasTask(String contentId) {
        boolean exists = true;
        Cursor cursor = null;
        try {
            cursor = this.db.query("autotaskdb", null, "vodId= ?", new String[]{contentId}, null, null, null);
            if (cursor.getCount() == 0) {
                exists = false;
            }
        } catch (Exception e) {
            Logger.e("AutoTaskDBHelper", e.toString());
            exists = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }
}
