/*
 * Plain holder for one media's twelve fields, all kept as the raw strings MediaInfoParser cuts
 * from a task-info string. Nothing is converted, trimmed or checked here.
 */
package com.huawei.videocloud.ui.content.secondary.download.bean;

/**
 * One media of a task-info string (see MediaInfoParser).
 */
public class Media {
    public String name;
    public String type;
    public String url;
    public String post;
    public String title;
    public String rentperiod;
    public String vodid;
    public String isGone;
    public String fatherVodid;
    public String fatherVodname;
    public String startOfftime;
    public String offtime;
}
