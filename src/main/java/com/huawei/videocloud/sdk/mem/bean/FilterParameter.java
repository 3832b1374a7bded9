/*
 * Holds one filter key and value for a list request. Simple XML serializes the pair, and toString
 * joins it with an equals sign.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A condition a VOD list must meet, e.g. Genre=Action.
 */
@Root(name = "filter", strict = false)
public class FilterParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    @Element(name = "key", required = false)
    private String key;

    @Element(name = "value", required = false)
    private String value;

    /**
     * There is no empty constructor, so both parts come from the caller or from setters.
     */
    public FilterParameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        // A null key or value shows as the text null, e.g. a key with no value gives key=null.
        return key + "=" + value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
