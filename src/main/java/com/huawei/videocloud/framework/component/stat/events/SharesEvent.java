/*
 * Stat event for sharing, carrying share type, error codes, movie name and an id, all as strings
 * with getters and setters. The id field is separate from the inherited table name, so callers set
 * each one on its own; fields left unset stay null.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "shares"; StatManager reports its fields as C2.. after the project id.
 */
public class SharesEvent extends BaseStatEvent {
    private String shareType;
    private String errorCodes;
    private String movieName;
    private String id;

    public SharesEvent() {
        super("shares");
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
