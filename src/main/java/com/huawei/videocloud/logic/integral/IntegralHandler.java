package com.huawei.videocloud.logic.integral;

import com.huawei.videocloud.util.handler.ViewHandler;

/**
 * user point fetch data helper.
 */
public final class IntegralHandler {

    /**
     * Target for result messages posted by the UserBirthdayCallback and BirthdayPointsCallback callbacks.
     */
    ViewHandler handler;

    public IntegralHandler(ViewHandler handler) {
        this.handler = handler;
    }
}
