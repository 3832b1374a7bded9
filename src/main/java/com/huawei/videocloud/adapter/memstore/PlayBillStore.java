/*
 * Keeps the SQLiteOpenHelper obtained from CacheDbHelper.getInstance instead of creating its own,
 * so all playbill access goes through that helper.
 */
package com.huawei.videocloud.adapter.memstore;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.videocloud.adapter.database.CacheDbHelper;

/**
 * The cached playbills, in the table "playbills" of the cache database.
 */
public final class PlayBillStore {

    public final SQLiteOpenHelper openHelper;

    public PlayBillStore(Context context) {
        openHelper = CacheDbHelper.getInstance(context);
    }
}
