/*
 * Caches response objects in the SQLite table MemTable, keyed by the request object itself. Both
 * key and value are flattened through an Android Parcel. The request's bytes are Base64-encoded
 * into queryStr, and the response bytes go into the responseData blob next to a formatted write
 * time. put writes rows with SQLite's replace, and get reads them back, accepting only recent rows
 * for temporary-cache requests. Both methods lock on the shared CacheDbHelper and close the
 * database before returning.
 */
package com.huawei.videocloud.adapter.memstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Parcel;
import android.util.Base64;

import com.huawei.videocloud.ability.util.DateCalendarUtils;
import com.huawei.videocloud.adapter.database.CacheDbHelper;
import com.huawei.videocloud.sdk.base.bean.CacheType;
import com.huawei.videocloud.sdk.base.request.BaseRequest;
import com.elrotec.framework.plugable.Logger;

import java.util.Date;

public final class MemStore<T, R> {
    private CacheDbHelper helper = null;

    public MemStore(Context context) {
        this.helper = CacheDbHelper.getInstance(context);
    }

    /**
     * Writes the object as one Parcel value and returns the marshalled bytes. If that throws a
     * RuntimeException, for example on an unsupported type, it logs and returns null. The parcel
     * is recycled on every path.
     */
    public static byte[] serialize(Object object) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeValue(object);
            return parcel.marshall();
        } catch (RuntimeException e) {
            Logger.e("MemStore", "RuntimeException message is " + e.getMessage());
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Reverses serialize: loads the bytes, rewinds to position 0 so readValue starts at the
     * beginning, and resolves classes with cls's class loader. Returns null if this throws a
     * RuntimeException.
     */
    public static <R> R deserialize(byte[] bytes, Class<R> cls) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return (R) parcel.readValue(cls.getClassLoader());
        } catch (RuntimeException e) {
            Logger.e("MemStore", "RuntimeException message is " + e.getMessage());
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Looks up the cached response for request t, which must be a BaseRequest because its cache
     * type is read. A match needs identical serialized bytes. Returns null when no row matches,
     * the blob is missing, or SQLite fails.
     */
    public final R get(T t, Class<R> cls) {
        SQLiteDatabase database = null;
        synchronized (this.helper) {
            Cursor query = null;
            byte[] blob;
            try {
                database = this.helper.getReadableDatabase();
                // Temporary cache entries are only valid for the last 15 minutes.
                query = CacheType.CACHE_TEMP.equals(((BaseRequest) t).getBufferCacheType()) ? database.query("MemTable", null, "queryStr = ? and time > ?", new String[]{Base64.encodeToString(serialize(t), 0), DateCalendarUtils.formatStandard(new Date(System.currentTimeMillis() - 900000))}, null, null, null) : database.query("MemTable", null, "queryStr = ?", new String[]{Base64.encodeToString(serialize(t), 0)}, null, null, null);
                Logger.d("MemStore", "CACHE_PERM" + "queryStr = ?");
                // Only the first matching row is used, and its responseData blob is decoded as
                // cls.
                if (query.moveToFirst()) {
                    blob = query.getBlob(query.getColumnIndex("responseData"));
                    if (blob != null && blob != null) {
                        R result = (R) deserialize(blob, cls);
                        if (query != null) {
                            query.close();
                        }
                        if (database != null) {
                            database.close();
                        }
                        return result;
                    }
                    if (query != null) {
                        query.close();
                    }
                    if (database != null) {
                        database.close();
                    }
                    return null;
                }
                if (query != null) {
                    query.close();
                }
                if (database != null) {
                    database.close();
                }
            } catch (SQLiteException e) {
                Logger.e("MemStore", e.toString());
                if (query != null) {
                    query.close();
                }
                if (database != null) {
                    database.close();
                }
                return null;
            } catch (Throwable th) {
                if (query != null) {
                    query.close();
                }
                if (database != null) {
                    database.close();
                }
                throw th;
            }
        }
        return null;
    }

    /**
     * Stores response r under serialized request t and stamps the current time for get's
     * temporary-cache cutoff. Returns replace's row id, which is -1 on an insert error, or 0 when
     * a SQLiteException is caught.
     */
    public final long put(T t, R r) {
        long rowId;
        SQLiteDatabase database = null;
        synchronized (this.helper) {
            try {
                database = this.helper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                String queryStr = Base64.encodeToString(serialize(t), 0);
                contentValues.put("time", DateCalendarUtils.formatStandard(new Date()));
                contentValues.put("queryStr", queryStr);
                contentValues.put("responseData", serialize(r));
                rowId = database.replace("MemTable", null, contentValues);
            } catch (SQLiteException e) {
                Logger.e("MemStore", e.toString());
                rowId = 0;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
        return rowId;
    }
}
