/*
 * Carries the paging values count and offset plus a type, all ints that read 0 until set; nothing
 * here checks them for negative values or bounds.
 */
package com.elrotec.plugable.api.videosdk.request.queryDynamicRecmFilm;

/**
 * Asks for recommended VODs, a page at a time.
 */
public class QueryDynamicRecmFilmRequest {
    private int count;
    private int offset;
    private int type;

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setType(int type) {
        this.type = type;
    }
}
