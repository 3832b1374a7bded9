/*
 * Callback for play record uploads that only writes a debug log line on success or on failure; the
 * result data is never read.
 */
package com.huawei.videocloud.logic.impl.player.report;

import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.elrotec.framework.plugable.Logger;

public final class PlayRecordCallback extends CallbackBridge {
    final BookmarkHelper helper;

    public PlayRecordCallback(BookmarkHelper bookmarkHelper) {
        helper = bookmarkHelper;
    }

    @Override
    protected final void postOnSuccess(ResultData result) {
        Logger.d("PlayerReport", "uploadPlayRecord, postOnSuccess!");
    }

    @Override
    protected final void postOnFailed(ResultData result) {
        Logger.d("PlayerReport", "uploadPlayRecord, postOnFailed!");
    }
}
