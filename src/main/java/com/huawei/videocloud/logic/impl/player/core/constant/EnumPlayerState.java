/*
 * Gives the player's three states as enum constants.
 */
package com.huawei.videocloud.logic.impl.player.core.constant;

/**
 * 播放器状态：播放中、暂停、挂起(surface 销毁)
 */
public enum EnumPlayerState {
    PLAYING_PLAYERSTATE, PAUSEING_PLAYERSTATE, SUSPEND_PLAYERSTATE
}
