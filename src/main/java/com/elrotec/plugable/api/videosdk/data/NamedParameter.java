/*
 * Plain key-value bean with both parts as strings, filled from key and value child elements.
 */
package com.elrotec.plugable.api.videosdk.data;

/**
 * A key and value pair, used for names and extension info.
 */
public class NamedParameter {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
