/*
 * Records one download as a set of public fields, serialized whole by Java serialization. Only url
 * and name are set by the constructor; every other field starts at its default of null, 0 or
 * false.
 */
package com.huawei.videocloud.ui.content.secondary.download.bean;

import java.io.Serializable;

/**
 * One download as the app keeps it: stored Java-serialized in the task table (SerializeUtil), with
 * the engine's content id and what the download lists and offline play show of it.
 */
public class DownloadTask implements Serializable {
    /**
     * Changing this value would make tasks already stored in the task table fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public String vodid;
    public String name;
    public String contentId;
    public String url;
    public String title;
    public String mTitle;
    public String mPosterUri;
    public int startOfftime;
    public int offtime;
    public String fatherVodid;
    public String fatherVodname;
    /** 0 movie, 1 series, 2 variety, 1002 playlet */
    public String taskType;
    /** the episode number */
    public String taskSitcom;
    public String taskTime;
    /**
     * A long, so sizes over 2 GB fit.
     */
    public long taskSize;
    public int definition;
    public int coefficient;
    /** "1" while the task waits for its stream info, "0" once the engine holds it */
    public String isReallyData;
    public boolean isPreDownload;
    public int mStatus;
    public int progress;
    public boolean isStart;
    public boolean isEnd;
    public String isGone;
    public String rentperiod;

    public DownloadTask(String url, String name) {
        this.url = url;
        this.name = name;
    }
}
