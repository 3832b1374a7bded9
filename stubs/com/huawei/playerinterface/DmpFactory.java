// Stand-in for the Huawei player SDK's version query, which no registry serves.
package com.huawei.playerinterface;

public final class DmpFactory {

    private DmpFactory() {
    }

    public static String getHAPlayerVersion() {
        // No real version number.
        return "stand-in " + PlaylistPlayer.class.getPackage().getName();
    }
}
