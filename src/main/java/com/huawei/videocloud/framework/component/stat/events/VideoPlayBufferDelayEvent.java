/*
 * Stat event for buffering delay during video playback, with six settable string fields: source,
 * bufferingDuration, bitrate, movieType, movieName and fatherId. Durations and bitrates are
 * strings, so the caller chooses units and formatting before setting them. Any field not set stays
 * null.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "video_play_buffer_delay"; StatManager reports its fields as C2.. after the project id.
 */
public class VideoPlayBufferDelayEvent extends BaseStatEvent {
    private String source;
    private String bufferingDuration;
    private String bitrate;
    private String movieType;
    private String movieName;
    /**
     * Stored exactly as given; nothing here derives it from the table name or any other field.
     */
    private String fatherId;

    public VideoPlayBufferDelayEvent() {
        super("video_play_buffer_delay");
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBufferingDuration() {
        return bufferingDuration;
    }

    public void setBufferingDuration(String bufferingDuration) {
        this.bufferingDuration = bufferingDuration;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getMovieType() {
        return movieType;
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getFatherId() {
        return fatherId;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }
}
