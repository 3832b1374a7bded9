/*
 * Pairs one page of recommended VODs with counttotal, the total count. Comparing the offset plus
 * the page size with counttotal shows whether more pages remain.
 */
package com.elrotec.plugable.api.videosdk.request.queryDynamicRecmFilm;

import com.elrotec.plugable.api.videosdk.data.Vod;
import java.util.List;

/**
 * A page of recommended VODs and the total count.
 */
public class QueryDynamicRecmFilmResponse {
    private List<Vod> contentlist;
    private int counttotal;

    public List<Vod> getContentlist() {
        return contentlist;
    }

    public int getCounttotal() {
        return counttotal;
    }
}
