/*
 * Stat event for video play time with six string fields. Source, bitrate, movie type, movie name
 * and id have setters, while playTime is exposed through a getter only. Measures such as bitrate
 * are stored as text, so formatting is the caller's job; unset fields stay null.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "video_play_time"; StatManager reports its fields as C2.. after the project id.
 */
public class VideoPlayTimeEvent extends BaseStatEvent {
    private String source;
    private String playTime;
    private String bitrate;
    private String movieType;
    private String movieName;
    /**
     * Separate from the inherited table name; set each one on its own.
     */
    private String id;

    public VideoPlayTimeEvent() {
        super("video_play_time");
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
