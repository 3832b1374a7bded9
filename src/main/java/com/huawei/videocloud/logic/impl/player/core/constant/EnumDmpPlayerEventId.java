/*
 * Names the events the player reports, from preparation and buffering through seek, info, error
 * and end.
 */
package com.huawei.videocloud.logic.impl.player.core.constant;

/**
 * 播放器事件
 */
public enum EnumDmpPlayerEventId {
    PREPARED_PLAY_EVENT, START_BUFFERING_EVENT, END_BUFFERING_EVENT, SEEK_COMPLETE, PLAY_INFO_EVENT,
    PLAY_ERROR_EVENT, END_PLAY_EVENT
}
