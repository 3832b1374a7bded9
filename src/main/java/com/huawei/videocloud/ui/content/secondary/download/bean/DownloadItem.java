/*
 * Gathers, for one list row, the task, its Vod, and the display and progress values. They are all
 * public fields that callers set and read directly, with no checks.
 */
package com.huawei.videocloud.ui.content.secondary.download.bean;

import com.huawei.videocloud.sdk.mem.bean.Vod;

/**
 * One row of the download lists, built from a DownloadTask and the engine's progress for it.
 */
public class DownloadItem {
    public DownloadTask task;
    public Vod vod;
    public String vodId;
    public String posterUri;
    public String name;
    public String contentId;
    public String url;
    public String fatherVodId;
    public String fatherVodName;
    /**
     * Sizes are longs, so files over 2 GB fit, while speed and progress are ints.
     */
    public long totalSize;
    public long size;
    public int coefficient;
    public int sitcomNumber;
    public String taskType;
    public int speed;
    public int progress;
    public long downloadedBytes;
    /** the engine's state: 0 downloading, 1 paused, 2 waiting, 3 finished, 4 failed, 5 no data yet */
    public int status;
    public boolean downloading;
    public boolean sizeUnknown;
    public boolean deleted;
}
