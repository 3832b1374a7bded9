/*
 * Read-only bean pointing to a series entry by vodid; sitcomnum is an Integer that stays null when
 * absent, while the primitive sitcomVodtype defaults to 0.
 */
package com.elrotec.plugable.api.videosdk.data;

/**
 * A series that a VOD belongs to, with the episode number.
 */
public class Sitcom {
    private String name;
    private String vodid;
    private Integer sitcomnum;
    private int sitcomVodtype;

    public String getName() {
        return name;
    }

    public String getVodid() {
        return vodid;
    }

    public Integer getSitcomnum() {
        return sitcomnum;
    }

    public int getSitcomVodtype() {
        return sitcomVodtype;
    }
}
