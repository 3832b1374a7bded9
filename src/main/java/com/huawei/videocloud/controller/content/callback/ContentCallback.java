/*
 * Two outcomes of a VOD list load: one page with the server's total, or a bare failure.
 */
package com.huawei.videocloud.controller.content.callback;

import com.huawei.videocloud.sdk.mem.bean.Vod;

import java.util.List;

/**
 * Receives one page of a category's VODs, with the total the server reports.
 */
public interface ContentCallback {

    void onVodListLoadBack(int totalCount, List<Vod> vods);

    void onFailBack();
}
