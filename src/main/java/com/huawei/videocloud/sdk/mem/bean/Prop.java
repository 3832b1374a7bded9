/*
 * Carries a property name and an exclude value for XML. Callers can set exclude but have no getter
 * for it, so only Simple XML reads it back.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Names a property of the reply and what to leave out of it.
 */
@Root(name = "prop", strict = false)
public class Prop implements Serializable {

    private static final long serialVersionUID = 1L;

    @Element(name = "name", required = false)
    private String name;

    /**
     * Stays null unless set, and Simple XML leaves a null optional element out.
     */
    @Element(name = "exclude", required = false)
    private String exclude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExclude(String exclude) {
        this.exclude = exclude;
    }
}
