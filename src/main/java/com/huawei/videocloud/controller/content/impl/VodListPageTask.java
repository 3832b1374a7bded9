/*
 * Fetches one page of a category's VODs for ContentControllerImpl. The constructor fixes a page
 * size of 12, no order type and remote loading. call() builds a VodListRequest from those values
 * and the given category and offset, then sends it through the controller's memService. onSuccess
 * passes the server total and the list to the controller's ContentCallback, while
 * handleOnException sends only onFailBack.
 */
package com.huawei.videocloud.controller.content.impl;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.request.VodListRequest;
import com.huawei.videocloud.sdk.mem.response.VodListResponse;
import com.elrotec.framework.plugable.Logger;

import java.util.List;

/**
 * A task that loads one page of sub-items for a category with a fixed page size and offset.
 */
public final class VodListPageTask extends BaseAsyncTask {
    private final String categoryId;
    private final int count;
    private final int offset;
    private final int orderType;
    private final boolean fromLocal;
     /**
      * Both memService, for the request, and callback, for the result, are read from this
      * controller, and the callback is read only when the result arrives.
      */
     final ContentControllerImpl controller;

    /**
     * offset is stored unchecked; an offset that is not a multiple of 12, such as 6, makes the
     * page overlap items of the pages at 0 and 12.
     */
    public VodListPageTask(ContentControllerImpl controller, Context context, final String categoryId,
            final int offset){
        // The context goes to BaseAsyncTask, which runs call() and then sends the result to
        // onSuccess or the error to handleOnException.
        super(context);
        this.controller=controller;
        this.categoryId = categoryId;
        // The page size is fixed at 12, so callers step through pages by changing offset, for
        // example 0, 12, 24.
        this.count = 12;
        this.offset = offset;
        // -1: no order type is set on the request
        this.orderType = -1;
        // false is passed as the fromLocal argument of getVodList on every request.
        this.fromLocal = false;
    }

    @Override
    public Object call() throws Exception {
        Logger.d(ContentControllerImpl.TAG,
                "getSubItemForVodList() task.call(),categoryId:" + categoryId
                        + ",count:" + count + ",offset:" + offset
                        + ",orderType:" + orderType);
        VodListRequest request = new VodListRequest();
        // With an empty or null category id, no category is set on the request.
        if (!TextUtils.isEmpty(categoryId)) {
            request.setVodListCategoryid(categoryId);
        }
        // Because orderType is always -1 here, the request is always sent without an order type.
        if (-1 != orderType) {
            Logger.d(ContentControllerImpl.TAG, "ORDER_INVALID_VALUE != orderType, setOrderType.");
            request.setOrderType(orderType);
        }
        // Count and offset are always set; an offset of 24 with a count of 12 asks for items 24 to
        // 35.
        request.setCount(count);
        request.setOffset(offset);
        
        // The response is returned unconverted for onSuccess to cast; exceptions leave call()
        // through its throws clause.
        return controller.memService.getVodList(request, fromLocal);
    }

    @Override
    protected void onSuccess(Object result) {
        // A null result passes the cast and is logged and reported below; a result of another type
        // would throw ClassCastException.
        VodListResponse response = (VodListResponse) result;
        List<Vod> vodList = null;
        // -1 marks a missing response or list in the log and stays -1 for countTotal when the
        // response is null.
        int countTotal = -1;
        int vodListSize = -1;
        if (null != response) {
            vodList = response.getVodList();
            if (null != vodList) {
                vodListSize = vodList.size();
            }
            // The total is read even when the list is null, so a response without items can still
            // report the server's count.
            countTotal = response.getVodListCount();
        }
        Logger.d(ContentControllerImpl.TAG, "getSubItemForVodList() task call(),onSuccess(),null == response:"
                + (null == response)  + ",null == vodList:" + (null == vodList) + ",vodListSize:"
                + vodListSize + ",countTotal:" + countTotal);
        // The callback is read now and not at construction, so a callback changed on the
        // controller while the task ran gets this page, and a null one drops it.
        if (null != controller.callback) {
        	// The callback can receive a null list with a total of -1, so listeners must handle
        	// both.
        	controller.callback.onVodListLoadBack(countTotal, vodList);
        }
    }

    @Override
    protected void handleOnException(Exception e) {
        // The exception may be null, so the message is read only after a check.
        String message = null;
        if (null != e) {
            message = e.getMessage();
        }
        Logger.d(ContentControllerImpl.TAG, "getSubItemForVodList() task call(),handleOnException() e:" + e + ",message:"
                + message);
        if (null != controller.callback) {
        	// Only the failure is reported upward; the exception itself is not passed on.
        	controller.callback.onFailBack();
        }
    }
}
