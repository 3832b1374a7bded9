/*
 * The three int fields match the integer columns of taskdb; the row id, download_issd and userId
 * have no field here.
 */
package com.huawei.videocloud.adapter.database.model;

/**
 * One download of the user, as a row of taskdb; serializableStr holds the downloader's task.
 */
public class DownloadTask2 {

    public String vodId;

    public String contentId;

    public String serializableStr;

    public int isDownloaded;

    public String downloadSize;

    public String downloadUrl;

    public int downloadDefinition;

    public int downloadIsAuto;
}
