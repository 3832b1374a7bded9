/*
 * Opens the push SQLite database at the path chosen by DbPathHelper. On first creation it builds
 * two tables: Message, keyed by message_id, and app, which maps each app_id to a package_name.
 */
package com.huawei.lark.push.mqtt.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Schema version 1; onUpgrade has no body, so raising this number would leave existing tables
     * as they are.
     */
    private static final int VERSION = 1;

    DatabaseHelper(Context context) {
        super(context, DbPathHelper.getDbPath(context), null, VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        final String sql1 = "CREATE TABLE IF NOT EXISTS " + "Message"
                + "(_id INTEGER  identity(1,1),message_id " + " TEXT PRIMARY KEY,app_id "
                + " TEXT NOT NULL, title " + " TEXT NOT NULL, lark_kv " + " TEXT NOT NULL, lark_notify "
                + " TEXT NOT NULL, lark_notify_through " + " INTEGER, received "
                + " INTEGER,  expires "   + " LONG,  content " + " TEXT  NOT NULL )";

        // IF NOT EXISTS makes both statements harmless when the tables are already present.
        db.execSQL(sql1);

        final String sql2 = "CREATE TABLE IF NOT EXISTS " + "app"
                + "(_id INTEGER  identity(1,1),app_id "
                + " TEXT PRIMARY KEY,package_name "
                + " TEXT  NOT NULL )";

        db.execSQL(sql2);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }
}
