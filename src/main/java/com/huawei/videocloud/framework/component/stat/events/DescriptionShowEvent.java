/*
 * Stat event for showing a description, carrying the movie type and name as strings. Both stay
 * null until their setters are called, and the inherited table name and user type are set
 * separately.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "description_show"; StatManager reports its fields as C2.. after the project id.
 */
public class DescriptionShowEvent extends BaseStatEvent {
    private String movieType;
    private String movieName;

    public DescriptionShowEvent() {
        super("description_show");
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
}
