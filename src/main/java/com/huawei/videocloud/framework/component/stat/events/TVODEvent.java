/*
 * Stat event for TVOD with three settable string fields: source, errorCodes and movieName. Each
 * stays null until its setter is called, and the event name, table name and user type come from
 * BaseStatEvent.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "tvod"; StatManager reports its fields as C2.. after the project id.
 */
public class TVODEvent extends BaseStatEvent {
    private String source;
    private String errorCodes;
    private String movieName;

    public TVODEvent() {
        super("tvod");
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getErrorCodes() {
        return errorCodes;
    }

    public void setErrorCodes(String errorCodes) {
        this.errorCodes = errorCodes;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }
}
