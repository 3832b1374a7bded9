/*
 * Stat event for login statistics with five string fields. Source, movie name and movie type have
 * setters, while errorCode and loginDelay are exposed through getters only. Every value is a
 * String, so a delay or a code is held in text form.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "login_statistics"; StatManager reports its fields as C2.. after the project id.
 */
public class LoginStatisticsEvent extends BaseStatEvent {
    /**
     * Singular errorCode here, unlike the errorCodes field most other stat events use.
     */
    private String errorCode;
    private String source;
    private String movieName;
    private String movieType;
    private String loginDelay;

    public LoginStatisticsEvent() {
        super("login_statistics");
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getMovieType() {
        return movieType;
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }

    public String getLoginDelay() {
        return loginDelay;
    }
}
