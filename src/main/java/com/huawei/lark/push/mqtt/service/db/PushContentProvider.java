/*
 * Serves the Message and app tables of the push database to content resolvers, turning each URI
 * into a table name through UriMatcherHolder. The SQLite helper is created lazily on the first
 * insert, delete, update, query or bulk insert. Each of these calls first checks that the database
 * file still exists and drops the cached helper if the file was removed. Opening is retried once
 * after deleting the file, and the helper field is changed only while holding this provider's
 * monitor.
 */
package com.huawei.lark.push.mqtt.service.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.VisibleForTesting;

import com.huawei.lark.push.common.log.PrefixedLogger;

import java.io.File;

public class PushContentProvider extends ContentProvider {

    private static final String TAG = PushContentProvider.class.getSimpleName();


    private DatabaseHelper dbHelper;

    /**
     * No database work happens here; the helper is built on first use.
     */
    @Override public boolean onCreate() {
        return true;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        // An unregistered URI matches as -1, which getTableName turns into a null table name.
        int matchType = UriMatcherHolder.uriMatcher.match(uri);
        String tabName = getTableName(matchType);
        SQLiteDatabase db = (SQLiteDatabase) getOpenHelper().getWritableDatabase();
        // CONFLICT_REPLACE makes inserting an existing primary key overwrite that row instead of
        // failing.
        long rowId = db.insertWithOnConflict(tabName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId > 0) {
            // Returns the URI with the new row id appended, which BaseRepository.insertEntity
            // parses back; a failed insert returns null.
            Uri notifyUri = ContentUris.withAppendedId(uri, rowId);
            return notifyUri;
        }

        return null;
    }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        int matchType = UriMatcherHolder.uriMatcher.match(uri);
        String tabName = getTableName(matchType);
        SQLiteDatabase db = (SQLiteDatabase) getOpenHelper().getWritableDatabase();
        int count = db.delete(tabName, selection, selectionArgs);
        // Observers are notified on every delete, even when no row matched, whereas update
        // notifies only when rows changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int matchType = UriMatcherHolder.uriMatcher.match(uri);
        String tabName = getTableName(matchType);
        SQLiteDatabase db = (SQLiteDatabase) getOpenHelper().getWritableDatabase();
        int count = db.update(tabName, values, selection, selectionArgs);

        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {

        int matchType = UriMatcherHolder.uriMatcher.match(uri);
        String tabName = getTableName(matchType);
        // The cursor is returned open, and the caller must close it.
        SQLiteDatabase db = (SQLiteDatabase) getOpenHelper().getReadableDatabase();
        Cursor cursor = db.query(tabName, projection, selection, selectionArgs, null, null, sortOrder);
        return cursor;
    }

    @Override public int bulkInsert(Uri uri, ContentValues[] values) {
        int matchType = UriMatcherHolder.uriMatcher.match(uri);
        Object sqlDb = getOpenHelper().getReadableDatabase();
        int rowsInserted = bulkInsertInTransaction(sqlDb, values, matchType);
        return rowsInserted;
    }

    /**
     * Inserts all rows in one transaction and counts only those actually added. CONFLICT_IGNORE
     * returns -1 for a row whose key already exists, so three rows with one repeated message_id
     * give 2.
     */
    private static int bulkInsertInTransaction(Object db, ContentValues[] values, int matchType) {
        int rowsInserted = 0;
        SQLiteDatabase sqlDb = (SQLiteDatabase) db;
        String tabName = getTableName(matchType);
        sqlDb.beginTransaction();
        try {
            for (ContentValues value : values) {
                long newId = sqlDb.insertWithOnConflict(tabName, BaseColumns._ID, value,
                        SQLiteDatabase.CONFLICT_IGNORE);
                // May let other threads waiting on the database run between rows.
                sqlDb.yieldIfContendedSafely();
                if (newId != -1) {
                    rowsInserted += 1;
                }
            }
            // Without this, endTransaction rolls back every row inserted above.
            sqlDb.setTransactionSuccessful();
        } finally {
            sqlDb.endTransaction();
        }
        return rowsInserted;
    }

    /**
     * Only codes 0 and 1 are known; any other URI, including an unregistered one, raises
     * IllegalArgumentException.
     */
    @Override public String getType(Uri uri) {
        String type;
        final int matchType = UriMatcherHolder.uriMatcher.match(uri);
        switch (matchType) {
            case 0:
                type = "iot.push.provider.dir/Message";
                break;
            case 1:
                type = "iot.push.provider.dir/app";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return type;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) private synchronized SQLiteOpenHelper getOpenHelper() {
        Context context = getContext();
        File dbFile = new File(DbPathHelper.getDbPath(context));
        // Closing and clearing the helper makes getOrCreateHelper build a fresh one, which
        // recreates the file and tables through onCreate.
        if (!dbFile.exists() && dbHelper != null) {
            // the database file is gone, so drop the stale helper
            dbHelper.close();
            dbHelper = null;
        }
        return openDatabaseOrRecreate();
    }

    /**
     * Tries until both read and write opens succeed, recreating the database once; after each
     * failure it deletes the database file, so all stored data is lost and a fresh schema is
     * created on the next pass. A failure after the recreation is thrown to the caller.
     */
    private SQLiteOpenHelper openDatabaseOrRecreate() {
        SQLiteOpenHelper helper;
        boolean recreated = false;
        while (true) {
            try {
                helper = (SQLiteOpenHelper) getOrCreateHelper();
                // Opening both handles here surfaces any open failure inside this loop rather than
                // in the caller's query.
                dbHelper.getReadableDatabase();
                dbHelper.getWritableDatabase();
                return helper;
            } catch (Exception e) {
                PrefixedLogger.Holder.INSTANCE.error(TAG,
                        "mIMCommonSQLiteOpenHelper   数据库打开失败  ", e);
                //delete file.
                File dbFile = new File(DbPathHelper.getDbPath(getContext()));
                if (dbFile.exists()) {
                    dbFile.delete();
                }
                // Clearing the field makes the next pass construct a new helper on the
                // just-deleted path.
                dbHelper = null;
                // The first failure sets recreated and loops again; a second failure rethrows, so
                // at most two opens are attempted.
                if (recreated) {
                    throw e;
                }
                recreated = true;
            }
        }
    }

    /**
     * Lazy: the same DatabaseHelper is returned until something sets the field back to null.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) private synchronized Object getOrCreateHelper() {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(getContext());
        }
        return dbHelper;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) private static String getTableName(
            int matchType) {
        String tabName;
        switch (matchType) {
            case 0:
                tabName = "Message";

                break;
            case 1:
                tabName = "app";
                break;
            default:
                tabName = null;
        }
        return tabName;
    }
}
