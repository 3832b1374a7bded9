/*
 * Bookmark operations that each return an int: fetch by type with a cache flag, delete chosen
 * ComboBookmarks, and load, plus cancelAllTask.
 */
package com.huawei.videocloud.controller.personal.api;

import com.huawei.videocloud.controller.BaseApi;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.sdk.mem.bean.BookmarkType;

import java.util.List;

/**
 * The user's bookmarks on the server: list, delete some, delete all.
 */
public interface BookmarkControllerInterface extends BaseApi {

    int getBookmarks(BookmarkType bookmarkType, boolean fromCache);

    int deleteBookmarks(List<ComboBookmark> bookmarks);

    int loadBookmarks();

    void cancelAllTask();
}
