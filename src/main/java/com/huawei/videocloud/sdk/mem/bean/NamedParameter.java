/*
 * Holds one key and value pair read from or written to XML. Both parts are optional strings and
 * stay null when their element is absent.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A key and value pair, e.g. one name of a VOD per language or one extension field.
 */
@Root(name = "namedParameter", strict = false)
public class NamedParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    @Element(name = "key", required = false)
    private String key;

    @Element(name = "value", required = false)
    private String value;

    /**
     * No constructor takes the pair, so an instance starts empty and is filled by setters or by
     * Simple XML.
     */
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
