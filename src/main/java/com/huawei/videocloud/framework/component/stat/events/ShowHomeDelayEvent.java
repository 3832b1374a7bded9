/*
 * Stat event for the home-screen delay. It holds the time as a caller-formatted string that stays
 * null until setTime runs.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "show_home_delay"; StatManager reports its fields as C2.. after the project id.
 */
public class ShowHomeDelayEvent extends BaseStatEvent {
    private String time;

    public ShowHomeDelayEvent() {
        super("show_home_delay");
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
