// Stand-in for the option names of the Huawei offline-download SDK (com.huawei.download), which no
// registry serves; DownloadManager.getOption/setOption take them.
package com.huawei.download;

public final class DownloadParameter {

    /** A task's state: "0" downloading, "1" paused, "2" waiting, "3" finished, "4" failed. */
    public static final String EOP_DOWNLOAD_STATE = "EOP_DOWNLOAD_STATE";

    /** "level:contentId": waiting tasks with the lower level start first. */
    public static final String EOP_DOWNLOAD_PRIORITY_LEVEL = "EOP_DOWNLOAD_PRIORITY_LEVEL";

    private DownloadParameter() {
    }
}
