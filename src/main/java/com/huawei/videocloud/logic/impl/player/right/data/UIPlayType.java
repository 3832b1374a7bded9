/*
 * The kinds of play request the screens can start, kept separate from VideoEnum.
 */
package com.huawei.videocloud.logic.impl.player.right.data;

/**
 * 界面发起播放的类型
 */
public enum UIPlayType {
    VOD, SERIES, TRAILER, CHANNEL, TVOD, NPVR
}
