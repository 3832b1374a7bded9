/*
 * Stat event for a live programme, with a read-only channel name on top of the inherited table
 * name and user type.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "live_program"; StatManager reports its fields as C2.. after the project id.
 */
public class LiveProgramEvent extends BaseStatEvent {
    private String channelName;

    public LiveProgramEvent() {
        super("live_program");
    }

    public String getChannelName() {
        return channelName;
    }
}
