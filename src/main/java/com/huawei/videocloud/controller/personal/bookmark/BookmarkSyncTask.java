/*
 * Clears all of the user's VOD bookmarks for BookmarkController. call() fetches them through the
 * controller's memService and deletes them one request at a time, returning the response of the
 * first refused deletion, or null. onSuccess turns null into clearBookmarkSucceed and a response
 * into clearBookmarkFailed on the controller's bookmarkView. Any exception becomes onException(0).
 */
package com.huawei.videocloud.controller.personal.bookmark;

import android.content.Context;
import android.os.Build;

import com.huawei.videocloud.adapter.conf.error.ErrorCodeTable;
import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.sdk.mem.bean.Bookmark;
import com.huawei.videocloud.sdk.mem.bean.BookmarkType;
import com.huawei.videocloud.sdk.mem.request.DeleteBookmarkRequest;
import com.huawei.videocloud.sdk.mem.request.GetBMRequest;
import com.huawei.videocloud.sdk.mem.response.DeleteBookmarkResponse;
import com.elrotec.framework.plugable.Logger;

import java.util.List;

/**
 * Brings the server in line with a history the user has cleared: deletes every VOD bookmark of
 * the user, then reports clearBookmarkSucceed, or clearBookmarkFailed with the error of the first
 * deletion the server refused.
 */
public final class BookmarkSyncTask extends BaseAsyncTask {

    private static final String TAG = "BookmarkSyncTask";

    private final BookmarkController controller;

    public BookmarkSyncTask(BookmarkController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public Object call() throws Exception {
        GetBMRequest request = new GetBMRequest();
        request.setBookMarkType(BookmarkType.VOD_BOOKMARK.getValue());
        request.setOrderType(1);
        request.setTerminalType(Build.MODEL);
        // A null bookmark list skips the loop, so call() returns null and the view is told the
        // clear succeeded.
        List<Bookmark> bookmarks = controller.memService.getBookMark(request, false).getBookmarkList();
        if (bookmarks != null) {
            for (Bookmark bookmark : bookmarks) {
                DeleteBookmarkRequest delete = new DeleteBookmarkRequest();
                delete.setBookmarkType(BookmarkType.VOD_BOOKMARK.getValue());
                delete.setContentId(bookmark.getBookmarkId());
                DeleteBookmarkResponse response = controller.memService.deleteBookMark(delete);
                // The first refusal ends the loop: bookmarks deleted before it stay deleted, and
                // later ones are not tried.
                if (!response.isSuccess()) {
                    return response;
                }
            }
        }
        // null stands for success, whether or not any deletion was made; onSuccess depends on
        // this.
        return null;
    }

    @Override
    protected void onSuccess(Object result) {
        if (result == null) {
            controller.bookmarkView.clearBookmarkSucceed();
        } else {
            DeleteBookmarkResponse response = (DeleteBookmarkResponse) result;
            // The long return code is narrowed to int, and the ErrorInfo is derived from the same
            // response.
            controller.bookmarkView.clearBookmarkFailed((int) response.getRetCode(),
                    ErrorCodeTable.fromResponse(response));
        }
    }

    @Override
    protected void handleOnException(Exception e) {
        Logger.e(TAG, e.toString());
        controller.bookmarkView.onException(0);
    }
}
