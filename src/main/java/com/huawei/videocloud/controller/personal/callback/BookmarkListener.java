/*
 * Callbacks for list, delete and clear results; only clearing reports a failure with a code and
 * ErrorInfo, while exceptions carry just an int code.
 */
package com.huawei.videocloud.controller.personal.callback;

import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;

import java.util.List;

/**
 * The answers of the bookmark controller.
 */
public interface BookmarkListener {

    void getBookmarkSucceed(List<ComboBookmark> bookmarks);

    void deleteBookmarkSucceed();

    void clearBookmarkSucceed();

    void clearBookmarkFailed(int errorCode, ErrorInfo errorInfo);

    void onException(int errorCode);
}
