package com.huawei.videocloud.controller.content.callback;

import com.huawei.videocloud.sdk.mem.bean.Vod;

import java.util.List;

/**
 * Each method receives one piece of the detail page; onException carries a message string rather
 * than the exception.
 */
public interface VodDetailView {

    /**显示下载Url
     * 
     * @param downloadUrl
     */
    void showDownloadUrl(String downloadUrl);

    /**剧集信息 展示
     * 
     * @param sitcomList
     */
    void showSitcomList(List<Vod> sitcomList);

    /**分季剧集信息 展示
     * @param seasonSitcomList
     */
    void showSeasonSitcomList(List<Vod> seasonSitcomList);

    /**当前光看的媒资是否已经收藏
     * 
     * @param vodId
     */
    void sitcomIsInBookmark(String vodId);

    /**异常信息
     * 
     * @param message
     */
    void onException(String message);

    /**相关推荐影片信息；
     *
     * @param recommendedVodList 相关推荐影片
     * @param vodListCount 影片总数
     */
    public void showRecmVod(List<Vod> recommendedVodList, int vodListCount);
}
