/*
 * Gives each table-backed repository shared insert, delete, existence and bulk-read operations
 * that go through the content provider rather than the database directly. Subclasses name the
 * table and the key column, and convert between entities and ContentValues or Cursor rows. The
 * content URI is rebuilt on each call from the configured authority and that table name.
 */
package com.huawei.lark.push.mqtt.service.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.lark.push.mqtt.service.core.impl.PushConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRepository<T> {
    protected Context context;

    protected final String repositoryName;

    BaseRepository(Context context) {
        // This calls the subclass's getRepositoryName before the subclass constructor has run, so
        // overrides must return a constant and not read their own fields.
        this.repositoryName = getRepositoryName();
        this.context = context.getApplicationContext();
    }

    /**
     * Inserts the entity through the content provider.
     *
     * @param entity entity to insert
     * @return true if the returned row id is greater than zero
     */
    public final boolean insertEntity(T entity) {
        final ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(getContentUri(), toContentValues(entity));
        // The provider appends the new row id to the URI, for example ending in /app/5, and the
        // last segment, here 5, is parsed back and must be positive.
        return uri != null && Integer.parseInt(uri.getLastPathSegment()) > 0;
    }

    public boolean deleteByKey(String id) {
        final ContentResolver resolver = context.getContentResolver();
        String whereClause = getKeyColumn() + " = ? ";
        // True only when at least one row with that key was removed.
        return resolver.delete(getContentUri(), whereClause, new String[] { id }) > 0;
    }

    public boolean exists(String key) {
        final ContentResolver resolver = context.getContentResolver();
        String selection = getKeyColumn() + "=?";
        String[] args = new String[]{ key };
        // Uses a null projection, so all columns are fetched just to count the matches; any count
        // above zero means the key exists.
        Cursor cursor = resolver.query(getContentUri(), null, selection, args, null);
        try{
            if(cursor != null && cursor.getCount() > 0){
                return true;
            }
        }finally {
            CursorUtils.closeQuietly(cursor);
        }
        return false;
    }

    /**
     * Takes ownership of the cursor and closes it after reading; a null or empty cursor yields an
     * empty list.
     */
    public final List<T> readAll(Cursor cursor) {
        List<T> resultList = new ArrayList<>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                resultList.add(fromCursor(cursor));
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return resultList;
    }

    protected abstract String getKeyColumn();

    protected abstract ContentValues toContentValues(T entity);

    protected abstract T fromCursor(Cursor cursor);

    protected abstract String getTableName();

    public final ContentResolver getResolver() {
        return context.getContentResolver();
    }

    public final Uri getContentUri() {
        return Uri.parse(
                "content://" + PushConfig.getInstance().contentAuthority + "/" + getTableName());
    }

    protected abstract String getRepositoryName();
}
