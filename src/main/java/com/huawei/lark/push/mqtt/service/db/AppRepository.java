/*
 * Stores app-id-to-package-name pairs in the app table through the content provider, as a
 * process-wide singleton built on BaseRepository. The base class supplies the resolver and the
 * content URI from the table name returned here. toContentValues and fromCursor convert between an
 * AppEntity's key and value and the app_id and package_name columns. Both lookup methods close
 * their cursor in a finally block before returning.
 */
package com.huawei.lark.push.mqtt.service.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.mqtt.message.AppEntity;
import com.huawei.lark.push.mqtt.service.db.columns.AppColumns;

import java.util.HashMap;
import java.util.Map;

public final class AppRepository extends BaseRepository<AppEntity> {
    private static volatile AppRepository instance;

    private AppRepository(Context context) {
        super(context);
    }

    /**
     * Synchronized so only one instance is ever built; the context from the first call is kept and
     * contexts passed later are ignored.
     */
    public static synchronized AppRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AppRepository(context);
        }

        return instance;
    }

    @Override
    protected final String getRepositoryName() {
        return "RegisterAppRepository";
    }

    @Override
    protected final String getKeyColumn() {
        return "app_id";
    }

    @Override
    protected final String getTableName() {
        return "app";
    }

    @Override
    protected final ContentValues toContentValues(AppEntity entity) {
        ContentValues cv = new ContentValues(2);
        cv.put("app_id", entity.key);
        cv.put("package_name", entity.value);
        return cv;
    }

    @Override
    public final AppEntity fromCursor(Cursor cursor) {
        AppEntity entity = new AppEntity();
        entity.key = CursorUtils.getString(cursor, "app_id");
        entity.value = CursorUtils.getString(cursor, "package_name");
        return entity;
    }

    /**
     * Returns the app_id of the first row whose package_name equals packageName, or null when no
     * row matches or the provider returns no cursor.
     */
    public final String findAppIdByPackage(String packageName) {
        final ContentResolver resolver = getResolver();
        String selection = "package_name = ?";
        String[] args = new String[] { packageName };

        String appId = null;
        Cursor cursor = resolver.query(getContentUri(), new String[] { "app_id" },
                selection, args, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                appId = CursorUtils.getString(cursor, "app_id");
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return appId;
    }

    /**
     * Builds a map from app_id to package_name over every row. Since app_id is the table's primary
     * key, each row gets its own entry, and an empty table gives an empty map.
     */
    public final Map<String, String> queryAllApps() {
        final ContentResolver resolver = getResolver();
        Map<String, String> resultMap = new HashMap<>();
        Cursor cursor = resolver.query(getContentUri(), AppColumns.PROJECTION, null, null, null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                String appId = CursorUtils.getString(cursor, "app_id");
                String packageName = CursorUtils.getString(cursor, "package_name");
                resultMap.put(appId, packageName);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }

        // Logs the whole map at info level on every call.
        PrefixedLogger.Holder.INSTANCE.info(repositoryName, "queryRegisteredAppInfo    " + resultMap.toString());
        return resultMap;
    }

    @Override public final boolean deleteByKey(String key){
        return super.deleteByKey(key);
    }

    @Override public final boolean exists(String key){
        return super.exists(key);
    }
}
