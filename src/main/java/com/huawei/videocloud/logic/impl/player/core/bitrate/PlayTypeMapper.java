/*
 * Maps content types to player type numbers using a table that init fills once.
 */
package com.huawei.videocloud.logic.impl.player.core.bitrate;

import com.huawei.videocloud.logic.impl.player.core.constant.VideoEnum;

import java.util.EnumMap;
import java.util.Map;

/**
 * 内容类型到播放器 VIDEO_TYPE 的映射：0 点播，1 直播，2 时移
 */
public final class PlayTypeMapper {

    private static final Map<VideoEnum, Integer> PLAY_TYPES = new EnumMap<>(VideoEnum.class);

    private PlayTypeMapper() {
    }

    /**
     * Fills the table only while it is empty, so repeat calls do nothing. Every type starts at 0,
     * then TV gets 1 and TSTV gets 2.
     */
    public static synchronized void init() {
        if (PLAY_TYPES.isEmpty()) {
            for (VideoEnum type : VideoEnum.values()) {
                PLAY_TYPES.put(type, 0);
            }
            PLAY_TYPES.put(VideoEnum.TV, 1);
            PLAY_TYPES.put(VideoEnum.TSTV, 2);
        }
    }

    public static int toPlayType(VideoEnum type) {
        // A null type, or any type looked up before init, gives 0. For example, TV gives 1 after
        // init but 0 before it.
        Integer playType = type == null ? null : PLAY_TYPES.get(type);
        return playType == null ? 0 : playType;
    }
}
