/*
 * Static-only helper; report forwards to the shared SqmReporter instance.
 */
package com.huawei.videocloud.logic.impl.player.core.constant;

import com.huawei.videocloud.logic.impl.player.vmos.SqmReporter;

/**
 * 播放出错时上报质量统计
 */
public final class PlayerErrorReporter {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private PlayerErrorReporter() {
    }

    /**
     * Sends the statistics gathered so far, before the failed player is released.
     */
    public static void report() {
        SqmReporter.getInstance().report();
    }
}
