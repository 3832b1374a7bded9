/*
 * Holds the series link of an episode as read from a sitcom element. All four fields are optional,
 * so absent strings stay null and absent numbers stay 0.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The series (father VOD) an episode belongs to, with the episode number.
 */
@Root(name = "sitcom", strict = false)
public class Sitcom implements Serializable {

    private static final long serialVersionUID = 1L;

    @Element(name = "name", required = false)
    private String name;

    @Element(name = "vodid", required = false)
    private String vodid;

    /**
     * Holds 0 when the element is missing, which cannot be told apart from a sent 0.
     */
    @Element(name = "sitcomnum", required = false)
    private int sitcomnum;

    /**
     * An int code kept as sent. Nothing here maps it to a ContentType or checks its range.
     */
    @Element(name = "sitcomVodtype", required = false)
    private int sitcomVodtype;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVodid() {
        return vodid;
    }

    public void setVodid(String vodid) {
        this.vodid = vodid;
    }

    public int getSitcomnum() {
        return sitcomnum;
    }

    public void setSitcomnum(int sitcomnum) {
        this.sitcomnum = sitcomnum;
    }

    public int getSitcomVodtype() {
        return sitcomVodtype;
    }

    public void setSitcomVodtype(int sitcomVodtype) {
        this.sitcomVodtype = sitcomVodtype;
    }
}
