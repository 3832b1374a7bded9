/*
 * Sends playback bookmarks through a bookmark controller created for the activity without a
 * callback. uploadPlayRecord divides position by 1000 with integer division, so 90500 becomes 90,
 * and passes duration through unchanged.
 */
package com.huawei.videocloud.logic.impl.player.report;

import android.app.Activity;
import android.content.Context;

import com.huawei.videocloud.controller.content.ControllerFactory;
import com.huawei.videocloud.controller.content.callback.BookmarkCallback;
import com.huawei.videocloud.controller.content.impl.VodBookmarkController;

public final class BookmarkHelper {
    public VodBookmarkController contentController;
    public BookmarkHelper(Activity activity) {
        contentController = ControllerFactory.createBookmarkController((BookmarkCallback) null, (Context) activity);
    }

    public final void uploadPlayRecord(String mediaId, String mediaCode, int position,
            int duration) {
        contentController.addBookmark(mediaId, mediaCode, position / 1000, duration);
    }
}
