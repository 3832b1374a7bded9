/*
 * All fields are strings, as the history columns are text. The id, userid and has_delete columns
 * have no field here.
 */
package com.huawei.videocloud.adapter.database.bean;

/**
 * One entry of the local watch history, as a row of history.
 */
public class BookmarkRecord {

    public String vodId;

    public String contentId;

    public String type;

    public String picture;

    public String name;

    public String position;

    public String duration;

    public String time;
}
