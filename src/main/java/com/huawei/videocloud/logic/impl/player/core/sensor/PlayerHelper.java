package com.huawei.videocloud.logic.impl.player.core.sensor;

/**
 * 播放器辅助对象；PlayerCore 只持有它的引用
 */
public final class PlayerHelper {
}
