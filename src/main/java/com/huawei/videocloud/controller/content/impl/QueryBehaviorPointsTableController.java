/*
 * Fetches the table of points per behavior for the stored user id and reports it through
 * ContentCallback2. The request goes out through videoSDK.send; the anonymous CallbackBridge
 * accepts only a QueryBehaviorPointsTableResponse with return code 0 and forwards it to onSuccess
 * together with this controller, while a null result, a different data type or a non-zero code
 * lead to onFailed.
 */
package com.huawei.videocloud.controller.content.impl;

import com.huawei.videocloud.controller.content.callback.ContentCallback2;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.request.queryBehaviorPointsTable.QueryBehaviorPointsTableRequest;
import com.elrotec.plugable.api.videosdk.request.queryBehaviorPointsTable.QueryBehaviorPointsTableResponse;

/**
 * QueryBehaviorPointsTableController
 *
 * 查询行为积分表
 *
 */
public final class QueryBehaviorPointsTableController extends ContentControllerBase {

  public final void fetchBehaviorPointsTable(final ContentCallback2 callback) {
    // No empty-id check: the request carries whatever user id the base class read at construction.
    final QueryBehaviorPointsTableRequest request = new QueryBehaviorPointsTableRequest(mMobileNumber);
    Logger.d("QueryBehaviorPointsTableController", "fetchBehaviorPointsTable: ");

    videoSDK.send(request, new CallbackBridge() {

      @Override protected void postOnSuccess(final ResultData resultData) {
        Logger.d("QueryBehaviorPointsTableController", "postOnSuccess: ");
        if (resultData != null && resultData.getData() instanceof QueryBehaviorPointsTableResponse) {
          final QueryBehaviorPointsTableResponse response =
              (QueryBehaviorPointsTableResponse) resultData.getData();
          // Non-zero codes are treated as failures and routed through postOnFailed; the return
          // prevents a second, success callback.
          if (response.getReturnCode() != 0) {
            Logger.d("QueryBehaviorPointsTableController", "return code is not 0 go to failed");
            postOnFailed(resultData);
            return;
          }
          if (callback != null) {
        	  callback.onSuccess(QueryBehaviorPointsTableController.this,response);
          }
        } else {
          Logger.i("QueryBehaviorPointsTableController", "resultData is empty call error");
          postOnFailed(resultData);
        }
      }

      @Override protected void postOnFailed(final ResultData resultData) {
        Logger.d("QueryBehaviorPointsTableController", "postOnFailed: ");
        if (callback != null) {
          callback.onFailed();
        }
      }
    });
  }
}
