/*
 * Bookmark bean read from XML, with every element optional. Time and update time can be changed
 * after parsing; the ids cannot.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Where the user stopped watching a content; a father VOD id of "-1" means none.
 */
@Root(name = "bookmark", strict = false)
public class Bookmark implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The name attributes, not the field names, must match the elements in the reply.
     */
    @Element(name = "id", required = false)
    private String bookmarkId;

    @Element(name = "fathervodid", required = false)
    private String bookmarkFatherVodId;

    /**
     * Stays 0 when the element is missing from the reply.
     */
    @Element(name = "time", required = false)
    private int time;

    @Element(name = "updateTime", required = false)
    private String updateTime;

    public String getBookmarkId() {
        return bookmarkId;
    }

    public String getBookmarkFatherVodId() {
        return bookmarkFatherVodId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
