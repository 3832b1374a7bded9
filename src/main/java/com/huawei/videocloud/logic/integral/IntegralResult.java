package com.huawei.videocloud.logic.integral;

/**
 * The user's points balance and check-in state, joined from the two points requests.
 */
public final class IntegralResult {

    public int points;

    public PersonalIntegralType signInStatus;
}
