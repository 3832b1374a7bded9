/*
 * Keeps an in-memory map of the user's bookmarks keyed by bookmark ID and clears the locally
 * stored play bill and channel tables. The map is refreshed either on the caller's thread through
 * getCachedBookmarkMap or through the async task in fetchAllBookMarks. Both send the same request
 * to MemService and pass the returned list to setCachedBookmarkList, which replaces the map
 * contents. clearAllData drops the map, empties the playbills and channels tables under each
 * store's open-helper lock, and clears the play bill version table.
 */
package com.huawei.videocloud.adapter.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;

import com.google.inject.Singleton;
import com.huawei.videocloud.adapter.database.CacheDbHelper;
import com.huawei.videocloud.adapter.memstore.ChannelStore;
import com.huawei.videocloud.adapter.memstore.PlayBillStore;
import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.sdk.MemService;
import com.huawei.videocloud.sdk.mem.bean.Bookmark;
import com.huawei.videocloud.sdk.mem.request.GetBMRequest;
import com.huawei.videocloud.sdk.mem.response.GetBMResponse;
import com.elrotec.framework.plugable.Logger;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * the cache data of bookmarks, play bills and channels.
 */
@Singleton
public final class MemCacheData
{

    /**
     * Sent as the order type of every bookmark request.
     */
    private static final int CACHE_DATA_ZERO = 0;
    
    /**
     * Sent as the bookmark type of every bookmark request.
     */
    private static final int CACHE_DATA_MINUS_ONE = -1;

    /**
     * tag.
     */
    private static final String TAG = "MemCacheData";
    
    /**
     * 获取BookMark开始时，打印该信息
     */
    private static final String FETCH_MARKS_BEGIN = "fetchAllBookMarks begin";
    
    /**
     * 获取BookMark开始结束时，打印该信息
     */
    private static final String FETCH_MARKS_SUCCESS = "fetchAllBookMarks onSuccess !";

    /**
     * 全局单例.
     */
    private static MemCacheData gInstance = null;

    /**
     * 播放清单本地缓存表名.
     */
    private static final String TABLE_NAME_PLAY_BILL = "PlayBillVersion";
    
    /**
     * action for service.
     */
    public static final String ACTION_SENSSION_TIMEOUT = "com.zbc.sessionout";

    /**
     * context.
     */
    private final Context context = SessionService.getAppContext();

    private final MemService memService = MemService.getInstance();

    /**
     * Field initializers run in declaration order, so context is already set when both stores are
     * built from it; SessionService.getAppContext throws UnhandleException if no app context was
     * set, which makes creating this object fail.
     */
    private final PlayBillStore playBillStore = new PlayBillStore(context);

    /** 频道 */
    private final ChannelStore channelStore = new ChannelStore(context);

    /** 书签，书签ID为key */
    private Map<String, Bookmark> mBookmarkMap;

    private MemCacheData()
    {

    }

    /**
     * get instance 
     * 
     * @return instance 
     */
    public static synchronized MemCacheData getInstance()
    {
        // The one instance is created lazily, and the method lock keeps two callers from each
        // building one.
        if (null == gInstance)
        {
            gInstance = new MemCacheData();
        }

        return gInstance;
    }
    
    /**
     * 删除缓存数据.
     */
    public void clearAllData()
    {
        // 清空数据
        mBookmarkMap = null;

        // 清空节目单表
        synchronized (playBillStore.openHelper)
        {
            // Each table is cleared while holding its store's open helper as a lock, and finally
            // closes the database even when the delete fails.
            SQLiteDatabase database = null;
            try
            {
                database = playBillStore.openHelper.getWritableDatabase();
                database.execSQL("delete from playbills");
            }
            catch (Exception e)
            {
                Logger.e("PlayBillStore", e.toString());
            }
            finally
            {
                if (database != null)
                {
                    database.close();
                }
            }
        }

        // 清空频道表
        synchronized (channelStore.openHelper)
        {
            // Only SQLiteException is caught here; any other exception propagates after finally
            // has closed the database.
            SQLiteDatabase database = null;
            try
            {
                database = channelStore.openHelper.getWritableDatabase();
                database.execSQL("delete from channels");
            }
            catch (SQLiteException e)
            {
                Logger.e("ChannelStore", e.toString());
            }
            finally
            {
                if (database != null)
                {
                    database.close();
                }
            }
        }

        // 清除节目单版本信息
        CacheDbHelper.getInstance(context).clearTable(TABLE_NAME_PLAY_BILL);
    }
    
    /**
     * 获取 频道书签结果
     * 
     * @return 以书签ID为key的书签map
     */

    public Map<String, Bookmark> getCachedBookmarkMap()
    {
        // Builds the same request as fetchAllBookMarks but calls MemService directly on the
        // caller's thread.
        GetBMRequest request = new GetBMRequest();
        request.setBookMarkType(CACHE_DATA_MINUS_ONE);
        request.setOrderType(CACHE_DATA_ZERO);
        request.setTerminalType(Build.MODEL);
        GetBMResponse response = memService.getBookMark(request, false);
        // A null response or a null bookmark list leaves the previous map contents in place.
        if (response != null)
        {
            setCachedBookmarkList(response.getBookmarkList());
        }
        // Null after clearAllData or before any load if the response is null; a non-null response
        // with a null list yields an empty map, because setCachedBookmarkList creates the map
        // first.
        return mBookmarkMap;
    }

    /**
     * 设置 频道书签结果
     * 
     * @param bookmarks
     *            bookmarks
     */
    private void setCachedBookmarkList(List<Bookmark> bookmarks)
    {
        if (mBookmarkMap == null)
        {
            mBookmarkMap = Collections.synchronizedMap(new LinkedHashMap<String, Bookmark>());
        }

        // A null list keeps the old entries, while a non-null list, even an empty one, replaces
        // them all.
        if (bookmarks != null)
        {
            // 先清空所有数据
            mBookmarkMap.clear();
            // 添加新的数据
            for (Bookmark bookmark : bookmarks)
            {
                // A repeated bookmark ID overwrites the earlier value but keeps the earlier
                // position, since LinkedHashMap order is not changed by putting an existing key.
                mBookmarkMap.put(bookmark.getBookmarkId(), bookmark);
            }
        }
    }
    
    /**
     * 调用接口并获取 频道书签结果
     */

    public void fetchAllBookMarks()
    {
        Logger.i(TAG, FETCH_MARKS_BEGIN);
        // The result of call is handed to onSuccess; exceptions go to handleOnException, which
        // only logs and leaves the map unchanged.
        new BaseAsyncTask<GetBMResponse>(context)
        {
            @Override
            public GetBMResponse call()
            {
                GetBMRequest request = new GetBMRequest();
                request.setBookMarkType(CACHE_DATA_MINUS_ONE);
                request.setOrderType(CACHE_DATA_ZERO);
                request.setTerminalType(Build.MODEL);
                // 调用MEM接口获取书签
                return memService.getBookMark(request, false);
            }

            @Override
            protected void onSuccess(GetBMResponse result)
            {
                Logger.i(TAG, FETCH_MARKS_SUCCESS);
                // 在回调中为用户的书签列表赋值
                if (result != null)
                {
                    setCachedBookmarkList(result.getBookmarkList());
                }
            }

            @Override
            protected void handleOnException(Exception ex)
            {
                Logger.e(TAG, "fetchAllBookMarks Exception:" + ex.getMessage());
            }
        }.execute();
    }
    
}
