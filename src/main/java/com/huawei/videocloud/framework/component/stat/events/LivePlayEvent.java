/*
 * Stat event for live playback with four string fields. Source and bitrate are set through
 * setters, while playTime and channelName are exposed through getters only. Any value a caller
 * never sets stays null.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "live_play"; StatManager reports its fields as C2.. after the project id.
 */
public class LivePlayEvent extends BaseStatEvent {
    private String source;
    private String playTime;
    private String bitrate;
    private String channelName;

    public LivePlayEvent() {
        super("live_play");
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getChannelName() {
        return channelName;
    }
}
