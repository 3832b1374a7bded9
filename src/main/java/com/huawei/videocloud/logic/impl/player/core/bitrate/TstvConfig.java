package com.huawei.videocloud.logic.impl.player.core.bitrate;

/**
 * 时移配置
 */
public final class TstvConfig {
    /** 时移窗口长度(毫秒) */
    public int length;
}
