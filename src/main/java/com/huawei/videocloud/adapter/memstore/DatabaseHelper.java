/*
 * Stores and reads objects as Gson JSON strings in "objectstore.db", whose tables are created on
 * demand. Each call takes the openHelper lock, opens the writable database and closes it when
 * done. queryAll turns rows back into objects keyed to their ids, and insert appends one object.
 */
package com.huawei.videocloud.adapter.memstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.elrotec.framework.plugable.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps objects as JSON rows in "objectstore.db", one table per class, named after it. Callers
 * lock on openHelper while they use its database.
 */
public final class DatabaseHelper {

    private static final String TAG = "DatabaseHelper";

    private static final Gson GSON = new Gson();

    public final SQLiteOpenHelper openHelper;

    public DatabaseHelper(Context context) {
        // onCreate makes no tables; createTable adds each table the first time it is used.
        openHelper = new SQLiteOpenHelper(context, "objectstore.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private static void createTable(SQLiteDatabase database, String table) {
        // The table name goes into the SQL as given, so it must be a valid SQLite identifier.
        database.execSQL("create table if not exists " + table
                + " (id integer primary key autoincrement, data text)");
    }

    /**
     * Every stored object of the table, with its row id, in the order stored.
     */
    public <T> Map<T, Long> queryAll(Class<T> type, String table) {
        Map<T, Long> result = new LinkedHashMap<T, Long>();
        synchronized (openHelper) {
            SQLiteDatabase database = openHelper.getWritableDatabase();
            createTable(database, table);
            Cursor cursor = database.query(table, null, null, null, null, null, "id");
            try {
                while (cursor.moveToNext()) {
                    // Column 0 is id and column 1 is data, as createTable orders them. The objects
                    // are map keys, so rows that deserialize to objects equal by the type's equals
                    // collapse into one entry holding the later id. For example, rows 1 and 3 with
                    // equal data give one key mapped to 3.
                    result.put(GSON.fromJson(cursor.getString(1), type), cursor.getLong(0));
                }
            } finally {
                cursor.close();
                database.close();
            }
        }
        return result;
    }

    /**
     * Stores the object and gives its row id, or -1 when it could not be written.
     */
    public Long insert(String table, Object object) {
        synchronized (openHelper) {
            SQLiteDatabase database = null;
            try {
                database = openHelper.getWritableDatabase();
                createTable(database, table);
                ContentValues values = new ContentValues();
                values.put("data", GSON.toJson(object));
                // SQLiteDatabase.insert itself returns -1 on a failed insert; a thrown
                // RuntimeException is also turned into -1 below.
                return database.insert(table, null, values);
            } catch (RuntimeException e) {
                Logger.e(TAG, "insert into " + table + ": " + e);
                return -1L;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
    }
}
