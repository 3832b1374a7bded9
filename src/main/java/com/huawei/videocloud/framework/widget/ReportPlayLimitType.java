package com.huawei.videocloud.framework.widget;

/**
 * Kind of play limit the player reported; PlayerNetworkErrorView hands it back unchanged when the
 * user chooses to continue.
 */
public enum ReportPlayLimitType {
}
