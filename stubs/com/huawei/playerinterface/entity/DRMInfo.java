// Stand-in for the Huawei player SDK's DRM settings, which no registry serves. Nothing is
// decrypted: the player stand-in only carries the settings.
package com.huawei.playerinterface.entity;

public final class DRMInfo {

    private final String companyName;
    private final String server;
    private final String header;
    private final String logPath;

    public DRMInfo(String companyName, String server, String header, String logPath, String customData) {
        this.companyName = companyName;
        this.server = server;
        this.header = header;
        this.logPath = logPath;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getServer() {
        return server;
    }

    public String getLogPath() {
        return logPath;
    }

    @Override
    public String toString() {
        return companyName + " " + server + " " + header;
    }
}
