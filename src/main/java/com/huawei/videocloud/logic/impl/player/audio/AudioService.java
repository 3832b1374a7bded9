/*
 * Holds the AudioManager given at construction and exposes nothing else.
 */
package com.huawei.videocloud.logic.impl.player.audio;

import android.media.AudioManager;

/**
 * 播放页持有的音频服务
 */
public final class AudioService {
    private final AudioManager audioManager;

    public AudioService(AudioManager audioManager) {
        this.audioManager = audioManager;
    }
}
