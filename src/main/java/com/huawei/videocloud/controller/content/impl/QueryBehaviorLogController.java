/*
 * Queries the user's behavior points log for one behavior type and reports it through
 * ContentCallback2. fetchBehaviorLog sends a QueryBehaviorLogRequest built from the stored user id
 * and the behavior's mValue; the CallbackBridge calls onSuccess only when the reply is a
 * QueryBehaviorLogResponse with return code 0, and sends everything else to onFailed.
 */
package com.huawei.videocloud.controller.content.impl;

import com.huawei.videocloud.controller.content.callback.ContentCallback2;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.request.queryBehaviorLog.QueryBehaviorLogRequest;
import com.elrotec.plugable.api.videosdk.request.queryBehaviorLog.QueryBehaviorLogResponse;

/**
 * QueryBehaviorLogController
 * 查询用户行为积分记录
 */
public final class QueryBehaviorLogController extends ContentControllerBase {
  public final void fetchBehaviorLog(final PointBehaviorValue value,final ContentCallback2 callback) {
    // value must be non-null, since its mValue is read before anything is sent.
    final QueryBehaviorLogRequest request = new QueryBehaviorLogRequest(mMobileNumber, value.mValue);
    Logger.d("QueryBehaviorLogControl", "fetchBehaviorLog: mMobileNumber " + mMobileNumber);
    videoSDK.send(request, new CallbackBridge() {

      @Override protected void postOnSuccess(final ResultData resultData) {
        Logger.d("QueryBehaviorLogControl", "postOnSuccess: ");
        if (resultData != null && resultData.getData() instanceof QueryBehaviorLogResponse) {
          final QueryBehaviorLogResponse response =
              (QueryBehaviorLogResponse) resultData.getData();
          if (response.getReturnCode() != 0) {
            Logger.d("QueryBehaviorLogControl", "return code is not 0 go to failed");
            // The failure path reuses postOnFailed, which logs the request and calls onFailed; the
            // return keeps onSuccess from firing too.
            postOnFailed(resultData);
            return;
          }
          if (callback != null) {
        	  // Passes this controller so a shared callback can tell which request finished.
        	  callback.onSuccess(QueryBehaviorLogController.this,response);
          }
        } else {
          Logger.i("QueryBehaviorLogControl", "resultData is empty call error");
          postOnFailed(resultData);
        }
      }

      @Override protected void postOnFailed(final ResultData resultData) {
        Logger.d("QueryBehaviorLogControl", "postOnFailed: " + request.toString());
        if (callback != null) {
          callback.onFailed();
        }
      }
    });
  }
}
