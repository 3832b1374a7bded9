/*
 * Stat event for one platform interface call, holding interName, errorCodes and interDelay as
 * strings. Numbers such as the delay must be turned into text by the caller, and any field left
 * unset stays null.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "platform_interface_call"; StatManager reports its fields as C2.. after the project id.
 */
public class PlatformInterfaceCallEvent extends BaseStatEvent {
    private String interName;
    private String errorCodes;
    private String interDelay;

    public PlatformInterfaceCallEvent() {
        super("platform_interface_call");
    }

    public String getInterName() {
        return interName;
    }

    public void setInterName(String interName) {
        this.interName = interName;
    }

    public String getErrorCodes() {
        return errorCodes;
    }

    public void setErrorCodes(String errorCodes) {
        this.errorCodes = errorCodes;
    }

    public String getInterDelay() {
        return interDelay;
    }

    public void setInterDelay(String interDelay) {
        this.interDelay = interDelay;
    }
}
