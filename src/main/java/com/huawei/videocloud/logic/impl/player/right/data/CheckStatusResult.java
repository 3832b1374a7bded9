/*
 * The two-valued outcome recorded for each step of a playback rights check.
 */
package com.huawei.videocloud.logic.impl.player.right.data;

/**
 * 播放权限检查某一步的结果
 */
public enum CheckStatusResult {
    SUCCESS, FAILED
}
