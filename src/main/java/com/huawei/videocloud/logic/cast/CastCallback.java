/*
 * Listener for cast state changes, each given with the state before it, and for the playback
 * position on the receiver.
 */
package com.huawei.videocloud.logic.cast;

/**
 * 投屏状态与进度的通知
 */
public interface CastCallback {

    void onCastStatusChanged(CastStatus status, CastStatus preStatus);

    /**
     * @param current 接收端当前位置(毫秒)
     * @param total   媒体总时长(毫秒)
     */
    void onCastPlayProgress(long current, long total);
}
