/*
 * Fetches the first page of one category's VODs as a BaseAsyncTask. The constructor fixes every
 * request field except the category id and count. call() turns them into a VodListRequest and
 * sends it through the controller's memService, and onSuccess or handleOnException forward the
 * list or the exception to the VodListLoadCallback. That callback is held by the task itself,
 * unlike VodListPageTask, which reads its callback from the controller when the result arrives.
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
 * A task that loads the first page of a category with order type 3 and a count chosen by the
 * caller.
 */
public final class VodListAsyncTask extends BaseAsyncTask {
    private final String categoryId;
    
    private final int offset;
    
    private final int count;
    
    private final int orderType;
    
    private final List filterList;
    
    private final VodListController.VodListLoadCallback callback;
    
    /**
     * Second argument of memService.getVodList; this constructor always sets it to false.
     */
    private final boolean fromLocal;

     /**
      * call() reads controller.memService, so that field must be set before the task runs.
      */
     final VodListController controller;

    /**
     * count is stored unchecked and sent as given; callback may be null, and both result methods
     * then only log.
     */
    public VodListAsyncTask(VodListController controller, Context context, final String categoryId,
             final int count, final VodListController.VodListLoadCallback callback){
        super(context);
        this.controller = controller;
        this.categoryId = categoryId;
        // Order type 3 is always set; the offset is fixed at 0, so this task only reads the first
        // page.
        this.orderType = 3;
        this.offset = 0;
        this.count = count;
        this.callback = callback;
        // The filter list is always null, and it is passed to the request unchanged.
        this.filterList = null;
        this.fromLocal = false;
    }

    @Override
    public Object call() throws Exception {
        Logger.d(VodListController.TAG, "getVodList() task call() " + "vodCategoryID:" + categoryId + ",orderType:"
                + orderType + ",offset:" + offset + ",count:" + count + ",null == callback:"
                + (null == callback));
        VodListRequest request = new VodListRequest();
        // With an empty category id, no category is set on the request.
        if (!TextUtils.isEmpty(categoryId)) {
            request.setVodListCategoryid(categoryId);
        }
        // These four are set on every request; a count of 20, for example, sends order type 3,
        // count 20, offset 0 and a null filter list.
        request.setOrderType(orderType);
        request.setCount(count);
        request.setOffset(offset);
        request.setFilterList(filterList);
        // The full request is logged at info level before it is sent.
        Logger.i(VodListController.TAG,"vodlistparameters=:"+request.toString());
        // The raw response is returned here and cast later in onSuccess; exceptions leave call()
        // through its throws clause.
        return controller.memService.getVodList(request, fromLocal);
    }

    @Override
    protected void onSuccess(Object o) {
        // A null result passes this cast and is handled below; a result of any other type would
        // throw ClassCastException here.
        final VodListResponse response = (VodListResponse) o;
        List<Vod> vodList = null;
        // -1 stands for an unknown value in the log when the response or list is missing.
        int countTotal = -1;
        int vodListSize = -1;
        if (null != response) {
            vodList = response.getVodList();
            if (null != vodList) {
                vodListSize = vodList.size();
            }
            // The total is read even when the list is null.
            countTotal = response.getVodListCount();
        }
        Logger.d(VodListController.TAG, "getVodList() task onSuccess()," + "vodCategoryID:" + categoryId
                + ",null == response:" + (null == response) + ",null == vodList:"
                + (null == vodList) + ",vodListSize:" + vodListSize + ",countTotal:" + countTotal);
        if (null != callback) {
            // Only the list is passed on, and it may be null; the server total countTotal is
            // logged but never reported to the callback.
            callback.onVodListLoaded(vodList);
        }
    }

    @Override
    protected void handleOnException(Exception e) {
        // message stays null when e is null, so the log line is still written.
        String message = null;
        if (null != e) {
            message = e.getMessage();
        }
        Logger.d(VodListController.TAG, "getVodList() task handleOnException() e:" + e + ",vodCategoryID:"
                + categoryId + ",message:" + message);
        if (null != callback) {
            // The exception itself, possibly null, is sent to the callback as it was received.
            callback.onException(e);
        }
    }
}
