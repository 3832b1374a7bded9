/*
 * First step of the birthday-points chain. It reads the birthday from a user info reply, then
 * either ends the chain or starts the points table query with a BirthdayPointsCallback on the same
 * handler. This method posts message 3 or 4, or leaves the next message to the next step.
 */
package com.huawei.videocloud.logic.integral;

import android.text.TextUtils;

import com.huawei.videocloud.controller.content.callback.ContentCallback2;
import com.huawei.videocloud.controller.content.impl.ContentControllerBase;
import com.huawei.videocloud.controller.content.impl.QueryBehaviorPointsTableController;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.request.BaseMinibossResponse;
import com.elrotec.plugable.api.videosdk.request.getUserInfo.GetUserInfoResponse;

// callback of the user info query, which checks whether the birthday is set
public final class UserBirthdayCallback implements ContentCallback2 {

    /**
     * Not owned here; the same instance is handed on to the next step.
     */
    final IntegralHandler integralHandler;

    public UserBirthdayCallback(IntegralHandler handler) {
        integralHandler = handler;
    }
    @Override
    public final void onSuccess(ContentControllerBase contentController, BaseMinibossResponse baseResponse) {
        // The cast assumes this callback is only given to a user info query; any other response
        // type throws ClassCastException.
        GetUserInfoResponse getUserInfoResponse = (GetUserInfoResponse) baseResponse;
        String birthday = getUserInfoResponse.getBirthday();
        // TextUtils.isEmpty treats null and the empty string alike, so both count as not set.
        boolean birthdaySet = !TextUtils.isEmpty(birthday);

        // A set birthday ends the chain with message 3. Only an empty or null birthday goes on to
        // query the points table.
        if (birthdaySet) {
            Logger.i("UserIntegralInfoHelper", "postOnSuccess: user birthday is set,return");
            integralHandler.handler.sendMessage(integralHandler.handler.obtainMessage(3));
        } else {
            // A new controller is made for each query. Its result arrives later through
            // BirthdayPointsCallback, not in this method.
            QueryBehaviorPointsTableController pointsController = new QueryBehaviorPointsTableController();
            pointsController.fetchBehaviorPointsTable(new BirthdayPointsCallback(integralHandler));
        }
    }
    @Override
    public final void onFailed() {
        // A failed user info query posts message 4, the same code the points table failure uses.
        integralHandler.handler.sendMessage(integralHandler.handler.obtainMessage(4));
    }
}
