/*
 * Opens a schema-version-1 database under the file name the caller passes, with each instance its
 * own helper, and creates three tables on first open.
 */
package com.huawei.videocloud.adapter.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database: downloads (taskdb), watch history (history) and automatic downloads
 * (autotaskdb). The helpers read rows by column position, so the column order is fixed.
 */
public final class DatabaseOpenHelper extends SQLiteOpenHelper {

    public DatabaseOpenHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Apart from the autoincrement id and the integer flags, every column is text, so sizes
        // and URLs are stored as strings.
        db.execSQL("create table taskdb (id integer primary key autoincrement, vodId text, contentId text,"
                + " Serializable_str text, isDownloaded integer, downloadSize text, downloadUrl text,"
                + " downlaodDefinition integer, download_isauto integer, download_issd text, userId text)");
        // Rows are tied to a user by userid here, and by userId in taskdb; has_delete is text, not
        // integer.
        db.execSQL("create table history (id integer primary key autoincrement, vodid text, contentid text,"
                + " type text, picture text, name text, position text, duration text, time text, userid text,"
                + " has_delete text)");
        db.execSQL("create table autotaskdb (id integer primary key autoincrement, vodId text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
