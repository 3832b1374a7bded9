/*
 * Reads and saves VOD playback bookmarks, meaning the position where playback last stopped.
 * queryBookmark answers from the in-memory bookmark cache without a service call. addBookmark
 * sends an ADD request through memService; on return code 0 it sends a local broadcast and then
 * tells the listener. The package-private memService field is also used by DeleteBookmarkTask,
 * which sends the matching DELETE request.
 */
package com.huawei.videocloud.controller.content.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.adapter.cache.MemCacheData;
import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.controller.content.callback.BookmarkCallback;
import com.huawei.videocloud.sdk.MemService;
import com.huawei.videocloud.sdk.mem.bean.Bookmark;
import com.huawei.videocloud.sdk.mem.request.BMMgmtRequest;
import com.huawei.videocloud.sdk.mem.response.BMMgmtResponse;
import com.elrotec.framework.plugable.Logger;

import java.util.Map;

public final class VodBookmarkController {

    /**
     * This is package-private so DeleteBookmarkTask can send its request through the same service
     * instance.
     */
    MemService memService;

    public Context context;
    /**
     * This may be null; each use in this class checks it first.
     */
    BookmarkCallback listener;

    public VodBookmarkController(Context context, BookmarkCallback listener) {
        this.context = context;
        this.memService = MemService.getInstance();
        this.listener = listener;
    }

    public void queryBookmark(final String vodId) {
        new BaseAsyncTask(context) {
            @Override
            public Object call() throws Exception {
                // Only the cache is consulted, so a bookmark that has not been loaded into it
                // reads as position 0.
                Map<String, Bookmark> bookmarkMap = MemCacheData.getInstance().getCachedBookmarkMap();
                if (null != bookmarkMap) {
                    Bookmark bm = bookmarkMap.get(vodId);
                    if (null != bm) {
                        return bm.getTime();
                    }
                }
                // 0 covers both a missing cache and a vodId with no bookmark, so the listener
                // cannot tell either case from a saved position of 0.
                return 0;
            }

            @Override
            protected void onSuccess(Object result) {
                Integer times = (Integer) result;

                if (null != listener) {
                    listener.onQueryBookmark(times);
                }
            }

            @Override
            protected void handleOnException(Exception e) {
                if (null != listener) {
                    listener.onQueryBookmarkException(e);
                }
                Logger.e("VodBookmarkController", e.toString());
            }
        }.execute();
    }

    /**
     * 添加上次播放到
     *
     * @param vodId         必选   播放vodId
     * @param fatherVodId   可选   上层vodid，用于连续剧
     * @param playPos       必选   需要保存的位置
     * @param bookmarkType  必选   bookmark类型
     */
    public void addBookmark(final String vodId, final String fatherVodId, final int playPos, final int bookmarkType) {
        new BaseAsyncTask(context) {
            @Override
            public Object call() throws Exception {
                BMMgmtRequest request = new BMMgmtRequest();
                request.setBookMarkType(bookmarkType);
                request.setAction("ADD");
                request.setContentId(vodId);
                //过滤掉父id为空的情况
                if (!TextUtils.isEmpty(fatherVodId)) {
                    request.setFathervodId(fatherVodId);
                }
                // playPos is stored as the bookmark's time, which queryBookmark later returns from
                // the cache.
                request.setTime(playPos);
                String model = Build.MODEL;
                request.setTerminalType(model); //终端型号标示
                BMMgmtResponse response = memService.manageBookmark(request);
                return response;
            }

            @Override
            protected void onSuccess(Object result) {
                BMMgmtResponse response = (BMMgmtResponse) result;
                // A nonzero return code is dropped silently, with no broadcast and no listener
                // call, so onAddBookmarkResult is only ever called with true.
                if (null != response && response.getRetCode() == 0) {
                    Logger.d("VodBookmarkController", "add vod " + vodId + " bookmark success!");
                    Intent intent = new Intent("com.huawei.addbookmarksuccess");
                    // The broadcast is sent before the listener check, so receivers are notified
                    // even when listener is null.
                    BroadcastManagerUtil.sendBroadcast(context, intent);
                    if (null != listener) {
                        listener.onAddBookmarkResult(true);
                    }
                }
            }

            @Override
            protected void handleOnException(Exception e) {
                // Exceptions are only logged here, unlike in queryBookmark, where the listener is
                // also told.
                Logger.e("VodBookmarkController", e.toString());
            }
        }.execute();
    }
}
