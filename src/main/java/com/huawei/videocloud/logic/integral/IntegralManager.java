package com.huawei.videocloud.logic.integral;

import android.text.TextUtils;

import com.huawei.videocloud.controller.content.impl.GetUserInfoController;
import com.huawei.videocloud.controller.content.impl.PointBehaviorValue;
import com.huawei.videocloud.controller.content.impl.QueryAccountInfoController;
import com.huawei.videocloud.controller.content.impl.QueryBehaviorLogController;
import com.huawei.videocloud.framework.utils.IntegralUtils;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;

/**
 * Integral Manager.
 * The main entry for fetching the user's integral points and sign-in state.
 */
public final class IntegralManager {

    private static final String TAG = "IntegralImpl";

    public IntegralHandler integralHandler;
    private UserIntegralPointHelper pointHelper;

    public IntegralManager(ViewHandler yspHandler) {
        this.pointHelper = new UserIntegralPointHelper(yspHandler);
        this.integralHandler = new IntegralHandler(yspHandler);
    }

    /**
     * condition check and
     * main entry for fetching user integral information points,states and etc.
     */
    public final void fetchIntegralData() {
        Logger.d(TAG, "startFetchIntegralData: ");
        // Both the feature switch and a logged-in user with a non-empty user id are required
        // before any request is sent.
        if (IntegralManager.shouldFetchIntegral()) {
            UserIntegralPointHelper helper = pointHelper;
            Logger.d("UserIntegralPointHelper", "startFetchIntegralData: ");
            // The flag blocks a second fetch while one is in flight. It is cleared only by the
            // helper's reset after both results or a failure arrive.
            if (!helper.fetchingFlag) {
                // A fresh result is made per fetch, so values from an earlier round never leak
                // into this one.
                helper.result = new IntegralResult();
                helper.fetchingFlag = true;

                // Two requests run in parallel with the helper as the shared callback. The helper
                // posts its message only once both have answered.
                helper.accountInfoRequest = new QueryAccountInfoController();
                helper.accountInfoRequest.fetchAccountInfo(helper);
                PointBehaviorValue value = PointBehaviorValue.BEHAVIOR_VALUE_ALL;
                helper.behaviorLogRequest = new QueryBehaviorLogController();
                helper.behaviorLogRequest.fetchBehaviorLog(value, helper);
            } else {
                Logger.d("UserIntegralPointHelper", "should not fetch data or is fetching data return");
            }
        } else {
            Logger.d(TAG, "startFetchIntegralData: should not fetch data");
        }
    }

    /**
     * Asks for the user's profile. IntegralHandler's callbacks answer with message 2 (birthday
     * unset, arg1 = its points), 3 (birthday set) or 4 (failure).
     */
    public final void fetchUserInfo() {
        new GetUserInfoController().fetchUserInfo(new UserBirthdayCallback(integralHandler));
    }

    /**
     * should ask the user integral information from server.
     *
     * @return The flag to indicate should ask or not.
     */
    public static boolean shouldFetchIntegral() {
        // Returns false when integral is disabled, the user is not logged in, or the user id is
        // empty.
        boolean shouldFetch = false;
        if (!IntegralUtils.isIntegralEnable()) {
            Logger.i(TAG, "startFetchIntegralData: do not config enable return");
        } else {
            String userId = IntegralUtils.getUserId();
            if (!LoginTool.getInstance().checkLogin() || TextUtils.isEmpty(userId)) {
                Logger.i(TAG, "user not login or number is empty return false");
            } else {
                shouldFetch = true;
            }
        }
        return shouldFetch;
    }
}
