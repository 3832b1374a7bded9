/*
 * Fetches the current user's account details from the video SDK and turns the asynchronous reply
 * into a ContentCallback2 call. fetchUserInfo builds a GetUserInfoRequest from the inherited user
 * id and hands it to videoSDK.send with a CallbackBridge; the bridge calls onSuccess only for a
 * GetUserInfoResponse whose return code is 0, and routes every other outcome to onFailed.
 */
package com.huawei.videocloud.controller.content.impl;

import android.text.TextUtils;

import com.huawei.videocloud.controller.content.callback.ContentCallback2;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.request.getUserInfo.GetUserInfoRequest;
import com.elrotec.plugable.api.videosdk.request.getUserInfo.GetUserInfoResponse;

/**
 * 获取账户信息controller
 *
 */
public final class GetUserInfoController extends ContentControllerBase {

  public final void fetchUserInfo(final ContentCallback2 callback) {
    // With no user id nothing is sent and the callback is never invoked, so callers get neither
    // onSuccess nor onFailed.
    if (TextUtils.isEmpty(mMobileNumber)) {
      Logger.i("GetUserInfoController", "fetchUserInfo: number is empty return");
      return;
    }
    final GetUserInfoRequest request = new GetUserInfoRequest(mMobileNumber);
    videoSDK.send(request, new CallbackBridge() {

      @Override protected void postOnSuccess(final ResultData resultData) {
        Logger.d("GetUserInfoController", "postOnSuccess resultData is " + resultData);
        if (resultData != null && resultData.getData() instanceof GetUserInfoResponse) {
          final GetUserInfoResponse response =
              (GetUserInfoResponse) resultData.getData();
          // A non-zero return code counts as failure; the return keeps onSuccess from also
          // running.
          if (response.getReturnCode() != 0) {
            Logger.d("GetUserInfoController", "return code not 0 ,go to failed");
            postOnFailed(resultData);
            return;
          }
          if (callback != null) {
        	  callback.onSuccess(GetUserInfoController.this,response);
          }
        } else {
          Logger.i("GetUserInfoController", "resultData is empty call error");
          postOnFailed(resultData);
        }
      }

      @Override protected void postOnFailed(final ResultData resultData) {
        Logger.d("GetUserInfoController", "postOnFailed: ");
        if (callback != null) {
          callback.onFailed();
        }
      }
    });
  }
}
