/*
 * Stat event for a banner click; it adds only the clicked content's name to the table name and
 * user type inherited from BaseStatEvent.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "banner_click"; StatManager reports its fields as C2.. after the project id.
 */
public class BannerClickEvent extends BaseStatEvent {
    private String contentName;

    public BannerClickEvent() {
        super("banner_click");
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }
}
