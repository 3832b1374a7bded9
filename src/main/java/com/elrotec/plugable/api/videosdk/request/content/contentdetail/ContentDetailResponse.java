/*
 * Wraps the list of VODs that a details request returns; the list reads null when unset.
 */
package com.elrotec.plugable.api.videosdk.request.content.contentdetail;

import com.elrotec.plugable.api.videosdk.data.Vod;
import java.util.List;

/**
 * Details of the asked VODs.
 */
public class ContentDetailResponse {
    private List<Vod> vodlist;

    public List<Vod> getVodlist() {
        return vodlist;
    }
}
