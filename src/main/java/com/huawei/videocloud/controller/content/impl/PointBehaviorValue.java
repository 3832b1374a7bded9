/*
 * Each constant carries its string in the public final field mValue, set once by the constructor;
 * there is no getter, so callers read mValue directly.
 */
package com.huawei.videocloud.controller.content.impl;

/**
 * The user behaviours that earn loyalty points, by the name the points server knows them by.
 */
public enum PointBehaviorValue {
    BEHAVIOR_VALUE_ALL("all"),
    BEHAVIOR_VALUE_START_APP("start_app"),
    BEHAVIOR_VALUE_SIGN_IN("sign_in"),
    BEHAVIOR_VALUE_WATCHING_VIDEO("watching_video"),
    BEHAVIOR_VALUE_SHARING_VIDEO("sharing_video"),
    BEHAVIOR_VALUE_CHROMECAST("chromecast"),
    BEHAVIOR_VALUE_HAPPY_BIRTHDAY("happy_birthday");

    public final String mValue;

    PointBehaviorValue(String value) {
        this.mValue = value;
    }
}
