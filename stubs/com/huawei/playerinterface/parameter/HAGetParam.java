// Stand-in for the Huawei player SDK's readable properties, which no registry serves.
package com.huawei.playerinterface.parameter;

public enum HAGetParam {
    AUDIO_TRACK_INFO, SUBTITLES_TRACK_INFO, PLAY_BITRATE, MEDIA_BITRATES, REAL_TIME_BITRATE,
    VIDEO_INFO_FPS, MEDIA_CODEC_TYPE
}
