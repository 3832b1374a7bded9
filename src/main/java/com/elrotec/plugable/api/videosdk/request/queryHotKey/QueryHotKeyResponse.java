/*
 * Wraps the matched keywords as a plain list of strings, which is null when unset.
 */
package com.elrotec.plugable.api.videosdk.request.queryHotKey;

import java.util.List;

/**
 * Keywords that start with the asked key.
 */
public class QueryHotKeyResponse {
    private List<String> results;

    public List<String> getResults() {
        return results;
    }
}
