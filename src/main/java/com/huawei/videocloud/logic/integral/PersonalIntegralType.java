package com.huawei.videocloud.logic.integral;

/**
 * The user's check-in state of the day, as worked out from the behavior log.
 */
public enum PersonalIntegralType {
    TYPE_NO_SIGN_IN,
    TYPE_SIGN_IN_HAS_TASKS,
    TYPE_SIGN_IN_TASKS_COMEPLTE
}
