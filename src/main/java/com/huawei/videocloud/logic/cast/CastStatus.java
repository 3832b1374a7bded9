/*
 * Cast session states, reported to CastCallback together with the previous one.
 */
package com.huawei.videocloud.logic.cast;

/**
 * 投屏状态：未连接、连接中、已连接、加载媒体中、投屏中
 */
public enum CastStatus {
    Disconnect, Connecting, Connected, CastLoading, Cast
}
