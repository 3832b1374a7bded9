/*
 * Holds a zone's id and code as read from XML. The code field has no setter, so only
 * deserialization fills it.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A production area of the catalogue.
 */
@Root(name = "produceZone", strict = false)
public class ProduceZone implements Serializable {

    private static final long serialVersionUID = 1L;

    @Element(name = "id", required = false)
    private String id;

    /**
     * Left null when the reply omits the code element.
     */
    @Element(name = "code", required = false)
    private String code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }
}
