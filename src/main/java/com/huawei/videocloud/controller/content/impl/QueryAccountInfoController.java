/*
 * Queries the aggregated account information for the stored user id through the video SDK and
 * reports the result to a ContentCallback2. The CallbackBridge passed to send checks that the
 * reply data is a QueryAccountInfoResponse with return code 0 before calling onSuccess with this
 * controller; a null result, another data type or a non-zero code all end in onFailed.
 */
package com.huawei.videocloud.controller.content.impl;

import com.huawei.videocloud.controller.content.callback.ContentCallback2;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.request.queryAccountInfo.QueryAccountInfoRequest;
import com.elrotec.plugable.api.videosdk.request.queryAccountInfo.QueryAccountInfoResponse;

/**
 * 查询帐号聚合信息
 *
 */
public final class QueryAccountInfoController extends ContentControllerBase {

  public final void fetchAccountInfo(final ContentCallback2 callback) {
    // No empty-id guard here: the request is sent with whatever user id the base class read, even
    // null or empty.
    final QueryAccountInfoRequest request = new QueryAccountInfoRequest(mMobileNumber);
    Logger.d("QueryAccountInfoControl", "fetchAccountInfo: ");
    videoSDK.send(request, new CallbackBridge() {

      @Override protected void postOnSuccess(final ResultData resultData) {
        Logger.d("QueryAccountInfoControl", "postOnSuccess resultData is " + resultData);
        if (resultData != null && resultData.getData() instanceof QueryAccountInfoResponse) {
          final QueryAccountInfoResponse response =
              (QueryAccountInfoResponse) resultData.getData();
          if (response.getReturnCode() != 0) {
            Logger.d("QueryAccountInfoControl", "return code not 0 ,go to failed");
            postOnFailed(resultData);
            return;
          }
          // A null callback is allowed; the response is then dropped.
          if (callback != null) {
        	  callback.onSuccess(QueryAccountInfoController.this,response);
          }
        } else {
          Logger.i("QueryAccountInfoControl", "resultData is empty call error");
          postOnFailed(resultData);
        }
      }

      @Override protected void postOnFailed(final ResultData resultData) {
        Logger.d("QueryAccountInfoControl", "postOnFailed: ");
        if (callback != null) {
          callback.onFailed();
        }
      }
    });
  }
}
