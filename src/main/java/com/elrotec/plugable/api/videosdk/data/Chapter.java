/*
 * Read-only chapter bean with offtime as an Integer that stays null when absent, and a nested
 * Picture read from the picture child element.
 */
package com.elrotec.plugable.api.videosdk.data;

/**
 * A chapter of a VOD.
 */
public class Chapter {
    private String id;
    private String title;
    private Integer offtime;
    private Picture picture;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getOfftime() {
        return offtime;
    }

    public Picture getPicture() {
        return picture;
    }
}
