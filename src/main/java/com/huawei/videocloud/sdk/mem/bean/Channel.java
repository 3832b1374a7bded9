/*
 * Read-only live channel bean; both elements are optional.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A live channel.
 */
@Root(name = "channel", strict = false)
public class Channel implements Serializable {

    private static final long serialVersionUID = 1L;

    @Element(name = "id", required = false)
    private String id;

    /**
     * Stays 0 when the element is missing. There is no setter, so only parsing fills it.
     */
    @Element(name = "pltvLength", required = false)
    private int pltvLength;

    public String getId() {
        return id;
    }

    public int getPltvLength() {
        return pltvLength;
    }
}
