/*
 * Holds only the vodId; the row's id column is not carried.
 */
package com.huawei.videocloud.adapter.database.bean;

/**
 * A row of autotaskdb: a VOD that the automatic download has queued.
 */
public class AutoTaskEntry {
    public String vodId;
}
