/*
 * Keeps only the id of a playbill element. Other children are skipped since strict is false, and
 * there is no setter.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One programme of a channel's schedule.
 */
@Root(name = "playbill", strict = false)
public class PlayBill implements Serializable {

    private static final long serialVersionUID = 1L;

    @Element(name = "id", required = false)
    private String id;

    public String getId() {
        return id;
    }
}
