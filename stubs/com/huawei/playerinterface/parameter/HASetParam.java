// Stand-in for the Huawei player SDK's writable properties, which no registry serves.
package com.huawei.playerinterface.parameter;

public enum HASetParam {
    DEFAULT_BUFFER_SIZE, VIDEO_TYPE, SET_THREE_TCP_THREADS, TSTV_LENGTH, TIME_DIFF_UTC, DRM,
    HISTORY_PLAY_POINT, SET_BLACK_SWITCH, SCALE_MODE, SET_SURFACE_SIZE, SWITCH_AUDIO_TRACK,
    SWITCH_SUBTITLES_TRACK, DESIGNATED_BITRATE
}
