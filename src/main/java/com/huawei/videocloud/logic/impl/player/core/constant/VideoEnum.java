/*
 * The content kinds a playback can be; PlayTypeMapper turns them into player type numbers.
 */
package com.huawei.videocloud.logic.impl.player.core.constant;

/**
 * 播放内容类型：点播、剧集、片花、直播、回看、时移、网络录制
 */
public enum VideoEnum {
    VOD, SERIES, CLIPS, TV, TVOD, TSTV, NPVR
}
