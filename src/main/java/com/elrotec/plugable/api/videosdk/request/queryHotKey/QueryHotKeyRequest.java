/*
 * Carries the key prefix and the number of keywords to return; count reads 0 and key reads null
 * until set.
 */
package com.elrotec.plugable.api.videosdk.request.queryHotKey;

/**
 * Asks for search keywords that start with the key.
 */
public class QueryHotKeyRequest {
    private int count;
    private String key;

    public void setCount(int count) {
        this.count = count;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
