/*
 * Reports user activity to the server so that points are credited, without telling the caller the
 * outcome. Both public methods funnel into sendReport: reportWatchingDuration sends the
 * watching-video behavior with a duration, and reportBehavior sends any behavior with duration 0.
 * sendReport builds a RewardUserActivityRequest and sends it through videoSDK; because its local
 * callback is null, the bridge's success and failure branches only check and log the reply.
 */
package com.huawei.videocloud.controller.content.impl;

import android.text.TextUtils;

import com.huawei.videocloud.controller.content.callback.ContentCallback2;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.huawei.videocloud.framework.utils.IntegralUtils;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.request.rewarduseractivity.RewardUserActivityRequest;
import com.elrotec.plugable.api.videosdk.request.rewarduseractivity.RewardUserActivityResponse;

/**
 * RewardUserActivityController
 * 
 * 用于用户观看视频或者其它行为发送一个计算（通知）消息给服务器累计积分的controller;
 * 
 * <li>积分反馈 level1 @reportWatchingDuration
 * <li>积分反馈 level1 @reportBehavior
 * 
 */
public final class RewardUserActivityController extends ContentControllerBase {
  /**
   * 上报观看时长
   */
  public final void reportWatchingDuration(final int duration) {
    sendReport(PointBehaviorValue.BEHAVIOR_VALUE_WATCHING_VIDEO, duration);
  }

  /**
   * 发送用户行为积分增长信息
   */
  public final void reportBehavior(final PointBehaviorValue behavior) {
    sendReport(behavior, 0);
  }

  // send report
  private void sendReport(final PointBehaviorValue behaviorValue,final int duration) {
    // Nothing is sent when there is no user id or when points are disabled in IntegralUtils,
    // though the log names only the empty number.
    if (TextUtils.isEmpty(mMobileNumber) || !IntegralUtils.isIntegralEnable()) {
      Logger.i("RewardUserActivityController", "reportPoint: mobile number is empty, return");
      return;
    }
    final RewardUserActivityRequest request =
        new RewardUserActivityRequest(mMobileNumber,behaviorValue.mValue);
    Logger.d("RewardUserActivityController",
        "reportPoint: behaviorValue " + behaviorValue + " duration " + duration);
    // Only the watching-video behavior carries a play duration; e.g. reportWatchingDuration(120)
    // sets playDuration 120, while reportBehavior with that same value sets 0.
    if (behaviorValue.equals(PointBehaviorValue.BEHAVIOR_VALUE_WATCHING_VIDEO)) {
      request.setPlayDuration(duration);
    }
    
    //积分上报，这个单纯上报积分即可，不需要上层处理回调结果；所以回调为空，不处理；
    final ContentCallback2 callback = null;
    
    // callback is a null constant, so the onSuccess and onFailed calls inside the bridge never run
    // and a failed report reaches no caller.
    videoSDK.send(request, new CallbackBridge() {

      @Override protected void postOnSuccess(final ResultData resultData) {

        if (resultData != null && resultData.getData() instanceof RewardUserActivityResponse) {
          final RewardUserActivityResponse response =
              (RewardUserActivityResponse) resultData.getData();
          if (response.getReturnCode() != 0) {
            Logger.d("RewardUserActivityController",
                "postOnSuccess: return code is not 0 ,go to failed");
            postOnFailed(resultData);
            return;
          }
          if (callback != null) {
        	  callback.onSuccess(RewardUserActivityController.this,response);
          }
        } else {
          Logger.i("RewardUserActivityController", "resultData is empty call error");
          postOnFailed(resultData);
        }
      }

      @Override protected void postOnFailed(final ResultData resultData) {
        if (callback != null) {
          callback.onFailed();
        }
      }
    });
  }
}
