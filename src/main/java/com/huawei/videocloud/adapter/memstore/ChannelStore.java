/*
 * Wraps the shared cache helper, so every ChannelStore uses the same open helper as all other
 * users of CacheDbHelper.
 */
package com.huawei.videocloud.adapter.memstore;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.videocloud.adapter.database.CacheDbHelper;

/**
 * The cached channels, in the table "channels" of the cache database.
 */
public final class ChannelStore {

    public final SQLiteOpenHelper openHelper;

    public ChannelStore(Context context) {
        openHelper = CacheDbHelper.getInstance(context);
    }
}
