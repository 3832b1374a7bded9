/*
 * Stat event for content filtering with two string fields, filterValues and movieType, each null
 * until its setter runs. filterValues is a single String, so any joining of several values is left
 * to the caller.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "filter_content"; StatManager reports its fields as C2.. after the project id.
 */
public class FilterContentEvent extends BaseStatEvent {
    private String filterValues;
    private String movieType;

    public FilterContentEvent() {
        super("filter_content");
    }

    public String getFilterValues() {
        return filterValues;
    }

    public void setFilterValues(String filterValues) {
        this.filterValues = filterValues;
    }

    public String getMovieType() {
        return movieType;
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }
}
