/*
 * Joins two asynchronous server answers, the points balance from the account-info request and the
 * day's behavior log, into one IntegralResult. Before starting both requests, IntegralManager sets
 * result, fetchingFlag and the two request fields, and passes this helper as the callback for
 * both. Each success fills its part of the result and sets its own arrival flag. Once both flags
 * are set, the result is posted as message 0 and the state is reset. A failure posts message 1 and
 * resets. fetchingFlag makes callbacks that arrive after a reset do nothing.
 */
package com.huawei.videocloud.logic.integral;

import com.huawei.videocloud.controller.content.callback.ContentCallback2;
import com.huawei.videocloud.controller.content.impl.ContentControllerBase;
import com.huawei.videocloud.controller.content.impl.PointBehaviorValue;
import com.huawei.videocloud.controller.content.impl.QueryAccountInfoController;
import com.huawei.videocloud.controller.content.impl.QueryBehaviorLogController;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.data.BehaviorLog;
import com.elrotec.plugable.api.videosdk.request.BaseMinibossResponse;
import com.elrotec.plugable.api.videosdk.request.queryAccountInfo.QueryAccountInfoResponse;
import com.elrotec.plugable.api.videosdk.request.queryBehaviorLog.QueryBehaviorLogResponse;

import java.util.ArrayList;
import java.util.List;

public final class UserIntegralPointHelper implements ContentCallback2 {
    QueryAccountInfoController accountInfoRequest;
    QueryBehaviorLogController behaviorLogRequest;

    private static final String TAG = "UserIntegralPointHelper";
    /**
     * The five behaviors that must all appear in the log for the tasks to count as complete. It is
     * filled once, in the static block below.
     */
    private static ArrayList<String> signInTaskNames = new ArrayList<>();
    /**
     * True from the moment IntegralManager starts a round until reset(). It is package-visible so
     * the manager can set it.
     */
    boolean fetchingFlag = false;
    private ViewHandler handler;
    private boolean hasPointsResult;
    private boolean hasBehaviorResult;
    /**
     * A new object is created for each round by the caller. reset() does not clear it, so the
     * object already posted to the handler is left untouched.
     */
    IntegralResult result;

    static {
        signInTaskNames.add(PointBehaviorValue.BEHAVIOR_VALUE_START_APP.mValue);
        signInTaskNames.add(PointBehaviorValue.BEHAVIOR_VALUE_SIGN_IN.mValue);
        signInTaskNames.add(PointBehaviorValue.BEHAVIOR_VALUE_WATCHING_VIDEO.mValue);
        signInTaskNames.add(PointBehaviorValue.BEHAVIOR_VALUE_SHARING_VIDEO.mValue);
        signInTaskNames.add(PointBehaviorValue.BEHAVIOR_VALUE_CHROMECAST.mValue);
    }

    public UserIntegralPointHelper(ViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onSuccess(ContentControllerBase contentController, BaseMinibossResponse baseResponse) {
        // A response arriving after the round has ended is ignored.
        if (!fetchingFlag) {
            return;
        }
        if (contentController instanceof QueryAccountInfoController) {
            QueryAccountInfoResponse accountInfoResponse = (QueryAccountInfoResponse) baseResponse;
            result.points = accountInfoResponse.getPointsBalance();
            hasPointsResult = true;
        } else if (contentController instanceof QueryBehaviorLogController) {
            QueryBehaviorLogResponse behaviorLogResponse = (QueryBehaviorLogResponse) baseResponse;
            // This default is also kept when the log list is null or holds no sign-in entry.
            PersonalIntegralType intergalType = PersonalIntegralType.TYPE_NO_SIGN_IN;
            List<BehaviorLog> logList = behaviorLogResponse.getLogList();
            if (logList == null) {
                Logger.d(TAG, "processBehaviorLogResponse: not logs state is false");
            } else {

                boolean todaySignFlag = false;
                ArrayList<String> responseLogs = new ArrayList<>();
                for (BehaviorLog log : logList) {
                    String type = log.getBehavior();
                    // Calling equals on the constant means a log with a null behavior is simply
                    // treated as not matching.
                    if (PointBehaviorValue.BEHAVIOR_VALUE_SIGN_IN.mValue.equals(type)) {
                        todaySignFlag = true;
                    }

                    responseLogs.add(log.getBehavior());
                }
                if (todaySignFlag) {
                    // Example: a log with only sign-in and start-app gives TYPE_SIGN_IN_HAS_TASKS.
                    // A log holding all five names, in any order and with any repeats, gives
                    // TYPE_SIGN_IN_TASKS_COMEPLTE.
                    boolean allTaskFlag = responseLogs.containsAll(signInTaskNames);
                    if (allTaskFlag) {
                        intergalType = PersonalIntegralType.TYPE_SIGN_IN_TASKS_COMEPLTE;
                    } else {
                        intergalType = PersonalIntegralType.TYPE_SIGN_IN_HAS_TASKS;
                    }
                }
            }
            result.signInStatus = intergalType;
            hasBehaviorResult = true;
        }

        // The two responses may arrive in either order. Whichever arrives second triggers the
        // message.
        if (hasPointsResult && hasBehaviorResult) {
            Logger.d(TAG, "fetchPersonPointAndStateSuccess ");
            handler.sendMessage(handler.obtainMessage(0, result));
            reset();
        }
    }

    @Override
    public final void onFailed() {
        // Only the first failure in a round is reported. After reset the other request's callback
        // is ignored, because fetchingFlag is false.
        if (fetchingFlag) {
            Logger.d(TAG, "fetchPersonPointAndStateFailed");
            handler.sendMessage(handler.obtainMessage(1));
            reset();
        }
    }

    private void reset() {
        accountInfoRequest = null;
        behaviorLogRequest = null;
        hasPointsResult = false;
        hasBehaviorResult = false;
        fetchingFlag = false;
    }


}
