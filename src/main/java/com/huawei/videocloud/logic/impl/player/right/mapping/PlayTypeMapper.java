/*
 * Maps the UI play type to the player's VideoEnum with one static switch. The lazily created
 * singleton holds no state, and the mapping can be called without it.
 */
package com.huawei.videocloud.logic.impl.player.right.mapping;

import com.huawei.videocloud.logic.impl.player.core.constant.VideoEnum;
import com.huawei.videocloud.logic.impl.player.right.data.UIPlayType;

public final class PlayTypeMapper {
    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile PlayTypeMapper instance;

    private PlayTypeMapper() {
    }

    public static PlayTypeMapper getInstance() {
        if (instance == null) {
            synchronized (PlayTypeMapper.class) {
                if (instance == null) {
                    instance = new PlayTypeMapper();
                }
            }
        }
        return instance;
    }


    /**
     * Types with no case of their own fall through to VOD. For example, TRAILER gives CLIPS and
     * CHANNEL gives TV. A null argument throws NullPointerException because the switch runs on an
     * enum.
     */
    public static VideoEnum toVideoEnum(UIPlayType type) {
        VideoEnum warppedType;
        switch (type) {
            case TRAILER:
                warppedType = VideoEnum.CLIPS;
                break;
            case SERIES:
                warppedType = VideoEnum.SERIES;
                break;
            case CHANNEL:
                warppedType = VideoEnum.TV;
                break;
            case TVOD:
                warppedType = VideoEnum.TVOD;
                break;
            case NPVR:
                warppedType = VideoEnum.NPVR;
                break;
            default:
                warppedType = VideoEnum.VOD;
                break;
        }
        return warppedType;
    }
}
