/*
 * Second step of the birthday-points chain. After UserBirthdayCallback finds no birthday, it reads
 * the behavior points table and posts the happy-birthday points to the IntegralHandler's handler.
 * Each query posts exactly one message: message 2 on success or message 4 on failure.
 */
package com.huawei.videocloud.logic.integral;

import com.huawei.videocloud.controller.content.callback.ContentCallback2;
import com.huawei.videocloud.controller.content.impl.ContentControllerBase;
import com.huawei.videocloud.controller.content.impl.PointBehaviorValue;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.data.BehaviorPoints;
import com.elrotec.plugable.api.videosdk.request.BaseMinibossResponse;
import com.elrotec.plugable.api.videosdk.request.queryBehaviorPointsTable.QueryBehaviorPointsTableResponse;

import java.util.Iterator;
import java.util.List;

// callback of query behaviorPoint table which query the birthday val of behavior.
final class BirthdayPointsCallback implements ContentCallback2 {

    /**
     * UserBirthdayCallback passes its own handler in, so both steps post to the same handler.
     */
    final IntegralHandler integralHandler;

    BirthdayPointsCallback(IntegralHandler handler) {
        integralHandler = handler;
    }
    @Override
    public final void onSuccess(ContentControllerBase contentController, BaseMinibossResponse baseResponse) {
        // Stays 0 when the table is null or has no happy-birthday entry, so message 2 then carries
        // 0 points.
        int birthdayVal = 0;

        // The cast assumes only the points table query uses this callback; any other response type
        // throws ClassCastException.
        QueryBehaviorPointsTableResponse queryBehaviorPointsTableResponse =
                (QueryBehaviorPointsTableResponse) baseResponse;
        List<BehaviorPoints> behaviorPoints = queryBehaviorPointsTableResponse.getMappingTable();
        if (behaviorPoints != null) {
            Iterator<BehaviorPoints> iterator = behaviorPoints.iterator();

            // Stops at the first happy-birthday entry; later duplicates are ignored.
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                BehaviorPoints point = iterator.next();
                // The constant's value is the receiver of equals, so an entry with a null behavior
                // simply does not match.
                if (PointBehaviorValue.BEHAVIOR_VALUE_HAPPY_BIRTHDAY.mValue.equals(point.getBehavior())) {
                    // For example, a table whose second and third entries are birthday entries
                    // worth 20 and 30 gives 20.
                    birthdayVal = point.getPoints();
                    break;
                }
            }
        } else {
            Logger.i("UserIntegralInfoHelper", "processBehaviorPointsTableResponse: behaviorPoints is null ,return 0");
        }
        // The points value travels in arg1 of message 2; arg2 is always 0.
        integralHandler.handler.sendMessage(integralHandler.handler
                .obtainMessage(2, birthdayVal, 0));
    }
    @Override
    public final void onFailed() {
        // Failure posts message 4, as the user info failure does.
        integralHandler.handler.sendMessage(integralHandler.handler.obtainMessage(4));
    }
}
