package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A content or service a package prices.
 */
@Root(name = "priceobject", strict = false)
public class PriceObject implements Serializable {

    private static final long serialVersionUID = 1L;

    @Element(name = "id", required = false)
    private String id;

    @Element(name = "type", required = false)
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
