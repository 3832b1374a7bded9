/*
 * Builds one Facebook report: a settable event name plus a Bundle that each typed setter fills
 * under a fixed key. Setting the same field twice overwrites the earlier value, since a Bundle
 * keeps one entry per key. Fields that are never set are simply absent from the bundle.
 */
package com.huawei.videocloud.framework.component.facebookLogger.events;

import android.os.Bundle;

/**
 * 类FacebookLoggerEvent.java的实现描述：facebook上报事件，事件名加上已设置的参数
 */
public class FacebookLoggerEvent {

    private String eventName;

    private final Bundle bundle = new Bundle();

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * @return 已设置的参数
     */
    public Bundle getBundle() {
        // Returns the internal Bundle itself rather than a copy, so whatever the caller puts into
        // it shows up in later reads and in toString.
        return bundle;
    }

    public void setLanguage(String language) {
        bundle.putString("language", language);
    }

    public void setCategoryName(String categoryName) {
        bundle.putString("category_name", categoryName);
    }

    public void setDuration(int duration) {
        bundle.putInt("duration", duration);
    }

    public void setEpisodesNumber(int episodesNumber) {
        bundle.putInt("episodes_number", episodesNumber);
    }

    public void setVideoQuality(String videoQuality) {
        bundle.putString("video_quality", videoQuality);
    }

    public void setVideoTitle(String videoTitle) {
        bundle.putString("video_title", videoTitle);
    }

    public void setSearchInfo(String searchInfo) {
        bundle.putString("search_info", searchInfo);
    }

    @Override
    public String toString() {
        return "FacebookLoggerEvent{" + eventName + ", " + bundle + '}';
    }
}
