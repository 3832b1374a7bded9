/*
 * Stat event for caching a video, carrying five plain string fields on top of the inherited table
 * name and user type. Every value is a String, including bitrate and error codes, so callers
 * format numbers themselves. Each field stays null until its setter runs.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "cache_video"; StatManager reports its fields as C2.. after the project id.
 */
public class CacheVideoEvent extends BaseStatEvent {
    private String errorCodes;
    private String bitrate;
    private String movieType;
    private String movieName;
    /**
     * Independent of the table name inherited from BaseStatEvent; both can be set.
     */
    private String id;

    public CacheVideoEvent() {
        super("cache_video");
    }

    public String getErrorCodes() {
        return errorCodes;
    }

    public void setErrorCodes(String errorCodes) {
        this.errorCodes = errorCodes;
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
