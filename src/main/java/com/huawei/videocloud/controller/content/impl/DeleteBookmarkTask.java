/*
 * Deletes one bookmark on the media service in the background. call() builds a DELETE
 * bookmark-management request from the fields captured at construction and sends it through the
 * owning VodBookmarkController's memService. onSuccess only logs, and only when the return code is
 * 0. Nothing is reported to a listener: a nonzero return code is ignored and exceptions are only
 * logged.
 */
package com.huawei.videocloud.controller.content.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.sdk.mem.request.BMMgmtRequest;
import com.huawei.videocloud.sdk.mem.response.BMMgmtResponse;
import com.elrotec.framework.plugable.Logger;

public final class DeleteBookmarkTask extends BaseAsyncTask {

    final VodBookmarkController controller;
    final int bookmarkType;
    final String contentId;
    final String fatherVodId;

    public DeleteBookmarkTask(VodBookmarkController controller, Context context, int bookmarkType, String contentId,
                              String fatherVodId) {
        super(context);
        this.controller = controller;
        this.bookmarkType = bookmarkType;
        this.contentId = contentId;
        this.fatherVodId = fatherVodId;
    }

    @Override
    public Object call() throws Exception {
        BMMgmtRequest request = new BMMgmtRequest();
        request.setBookMarkType(bookmarkType);
        request.setAction("DELETE");
        request.setContentId(contentId);
        //过滤掉父id为空的情况
        if (!TextUtils.isEmpty(fatherVodId)) {
            request.setFathervodId(fatherVodId);
        }
        // The device model string goes into the request as its terminal type, the same as
        // addBookmark does.
        String model = Build.MODEL;
        request.setTerminalType(model); //终端型号标示
        BMMgmtResponse response = controller.memService.manageBookmark(request);
        return response;
    }

    @Override
    protected void onSuccess(Object result) {
        BMMgmtResponse response = (BMMgmtResponse) result;
        if (null != response && response.getRetCode() == 0) {
            Logger.d("VodBookmarkController", "del vod " + contentId + " bookmark success!");
        }
    }


    @Override
    protected void handleOnException(Exception e) {
        Logger.e("VodBookmarkController", e.toString());
    }
}
