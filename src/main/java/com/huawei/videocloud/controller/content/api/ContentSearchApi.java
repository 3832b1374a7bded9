/*
 * Adds hot-keyword lookup and search to ContentApi; each takes plain parameters and returns an
 * int.
 */
package com.huawei.videocloud.controller.content.api;

/**
 * Hot keywords and search; both answer through the controller's SearchCallback.
 */
public interface ContentSearchApi extends ContentApi {

    int getHotKeywords(int count);

    int search(String key, String searchType, String categoryId, int offset, String order,
            String detailedVodType, Object tag);
}
