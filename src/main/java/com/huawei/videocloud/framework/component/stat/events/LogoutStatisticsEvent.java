/*
 * Stat event for logout statistics. It carries only an error-codes string, which stays null until
 * setErrorCodes runs, beside the inherited table name and user type.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "logout_statistics"; StatManager reports its fields as C2.. after the project id.
 */
public class LogoutStatisticsEvent extends BaseStatEvent {
    private String errorCodes;

    public LogoutStatisticsEvent() {
        super("logout_statistics");
    }

    public String getErrorCodes() {
        return errorCodes;
    }

    public void setErrorCodes(String errorCodes) {
        this.errorCodes = errorCodes;
    }
}
