/*
 * Reads and deletes rows of the history table in "local.db", scoping each query to the current
 * session user, or to "guest" when the session has no user id. A lazily created singleton holds
 * one writable database handle. The three lookup methods query, map rows through toRecord and
 * close the cursor in finally. Their errors are logged and turned into a null result, while
 * deleteHistory logs and swallows them.
 */
package com.huawei.videocloud.adapter.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.adapter.database.DatabaseOpenHelper;
import com.huawei.videocloud.adapter.database.bean.BookmarkRecord;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDbHelper {
    private static HistoryDbHelper instance;
    private final DatabaseOpenHelper helper;
    public final SQLiteDatabase db;

    private HistoryDbHelper(Context context) {
        this.helper = new DatabaseOpenHelper(context, "local.db");
        this.db = this.helper.getWritableDatabase();
    }

    /**
     * Stores the application context rather than the caller's, so an Activity passed here is not
     * held by the singleton.
     */
    public static HistoryDbHelper getInstance(Context context) {
        synchronized (HistoryDbHelper.class) {
            if (instance == null) {
                instance = new HistoryDbHelper(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * key goes into the SQL as a column name while type is its bound value; e.g.
     * deleteHistory("A", "vodid") removes the current user's rows where vodid = 'A'.
     */
    public final void deleteHistory(String type, String key) {
        try {
            String userId = currentUserId();
            this.db.delete("history", key + "=? and userid=?", new String[]{type, userId});
        } catch (Exception e) {
            Logger.e("DatabaseHelper", e.toString());
        }
    }

    /**
     * Returns an empty list when the user has no rows but null when the query or mapping throws,
     * so callers must handle both.
     */
    public final List<BookmarkRecord> getHistory() {
        Cursor cursor = null;
        try {
            String userId = currentUserId();
            List<BookmarkRecord> rv = new ArrayList<>();
            cursor =
                    this.db.query("history", null, "userid= ?", new String[]{userId},
                            null, null, "id desc");
            // only the newest 100 records are kept in the result
            int i = 100;
            while (cursor.moveToNext()) {
                // With id desc ordering and i starting at 100, the first 100 rows are mapped and
                // later rows are only stepped over; e.g. 150 rows yield the 100 with the highest
                // ids.
                if (--i >= 0) {
                    rv.add(toRecord(cursor));
                }
            }
            return rv;
        } catch (Exception e) {
            Logger.e("DatabaseHelper", e.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final BookmarkRecord findByVodId(String vodId) {
        Cursor cursor = null;
        try {
            String userId = currentUserId();
            cursor = this.db.query("history", null, "vodid= ? and userid=?",
                    new String[]{vodId, userId}, null, null, null);
            List<BookmarkRecord> rv = new ArrayList<>();
            // With no match the method returns null. Otherwise only the first row of the unordered
            // result is mapped, so with duplicate vodids which row comes back depends on SQLite's
            // row order.
            if (cursor.getCount() == 0) {
                return null;
            }
            if (cursor.moveToNext()) {
                rv.add(toRecord(cursor));
            }
            BookmarkRecord record = rv.get(0);
            return record;
        } catch (Exception e) {
            Logger.e("DatabaseHelper", e.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final BookmarkRecord findByContentId(String contentId) {
        Cursor cursor = null;
        try {
            String userId = currentUserId();
            cursor =
                    this.db.query("history", null, "contentid= ? and userid=?",
                            new String[]{contentId, userId}, null,
                            null, null);
            List<BookmarkRecord> rv = new ArrayList<>();
            if (cursor.getCount() == 0) {
                return null;
            }
            // Every matching row is mapped, but only rv.get(0) is returned, so the result is the
            // first row of the unordered query.
            while (cursor.moveToNext()) {
                rv.add(toRecord(cursor));
            }
            BookmarkRecord record = rv.get(0);
            return record;
        } catch (Exception e) {
            Logger.e("DatabaseHelper", e.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads by column position, skipping index 0. The table's column order must match the eight
     * fields read below, or they are silently swapped.
     */
    private static BookmarkRecord toRecord(Cursor cursor) {
        BookmarkRecord rv = new BookmarkRecord();
        rv.vodId = cursor.getString(1);
        rv.contentId = cursor.getString(2);
        rv.type = cursor.getString(3);
        rv.picture = cursor.getString(4);
        rv.name = cursor.getString(5);
        rv.position = cursor.getString(6);
        rv.duration = cursor.getString(7);
        rv.time = cursor.getString(8);
        return rv;
    }

    /**
     * A null or empty session user id maps to the literal "guest", so guest history is stored and
     * queried under that id. The check reads the session a second time instead of testing userId.
     */
    public static String currentUserId() {
        String userId = SessionService.getInstance().getUserIdValue();
        if (TextUtils.isEmpty(SessionService.getInstance().getUserIdValue())) {
            return "guest";
        }
        return userId;
    }
}
