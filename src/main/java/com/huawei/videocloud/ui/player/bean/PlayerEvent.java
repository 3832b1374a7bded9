/*
 * Pairs a fixed player event id with an optional error and a buffer percentage; only the id is set
 * on construction, the other two afterwards.
 */
package com.huawei.videocloud.ui.player.bean;

import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.logic.impl.player.core.constant.EnumDmpPlayerEventId;

/**
 * 播放器最近一次事件
 */
public final class PlayerEvent {
    public final EnumDmpPlayerEventId eventId;
    public ErrorInfo errorInfo;
    /** 缓冲进度(百分比) */
    public int progress;

    public PlayerEvent(EnumDmpPlayerEventId eventId) {
        this.eventId = eventId;
    }
}
