/*
 * Stat event for video details, with source, videotype and contentName as settable strings. The
 * lower-case videotype spelling carries into its accessors, getVideotype and setVideotype, unlike
 * the movieType field other stat events use.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "video_details"; StatManager reports its fields as C2.. after the project id.
 */
public class VideoDetailsEvent extends BaseStatEvent {
    private String source;
    private String videotype;
    private String contentName;

    public VideoDetailsEvent() {
        super("video_details");
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }
}
