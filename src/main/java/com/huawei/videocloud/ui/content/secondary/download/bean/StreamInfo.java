/*
 * Plain data holder with no logic; the download code fills the public fields and reads them
 * directly.
 */
package com.huawei.videocloud.ui.content.secondary.download.bean;

/**
 * One stream of a download URL, as the engine's getDownloadInfo reports it.
 */
public class StreamInfo {
    public int bitrate;
    public long duration;
    public long size;
    /** width x height, e.g. "1280x720" */
    public String resolution;
}
