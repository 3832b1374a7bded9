/*
 * One shared SQLiteOpenHelper for "cache.db", created lazily under the class lock from the
 * application context, so no Activity is held. The schema is built in onCreate at version 1, and
 * clearTable empties one named table.
 */
package com.huawei.videocloud.adapter.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrotec.framework.plugable.Logger;

/**
 * The cache database: Mem responses by request (MemTable), playbill versions, playbills and
 * channels.
 */
public final class CacheDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "CacheDbHelper";

    private static CacheDbHelper instance;

    private CacheDbHelper(Context context) {
        super(context, "cache.db", null, 1);
    }

    public static synchronized CacheDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CacheDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The unique columns make a second plain insert of the same queryStr, channelId or channel
        // id fail. playbills has no unique key, so duplicate rows are kept there.
        db.execSQL("create table MemTable (queryStr text unique, time text, responseData blob)");
        db.execSQL("create table PlayBillVersion (channelId text unique, version text)");
        db.execSQL("create table playbills (id text, channelId text, data blob)");
        db.execSQL("create table channels (id text unique, data blob)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Deletes every row of the table.
     */
    public synchronized void clearTable(String table) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.delete(table, null, null);
        } catch (RuntimeException e) {
            Logger.e(TAG, "clearTable " + table + ": " + e);
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }
}
