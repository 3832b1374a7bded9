package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A cast member in detail.
 */
@Root(name = "castDetail", strict = false)
public class CastDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Element(name = "castId", required = false)
    private String castId;

    @Element(name = "castName", required = false)
    private String castName;

    public String getCastId() {
        return castId;
    }

    public void setCastId(String castId) {
        this.castId = castId;
    }

    public String getCastName() {
        return castName;
    }

    public void setCastName(String castName) {
        this.castName = castName;
    }
}
