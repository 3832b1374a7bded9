/*
 * Paged, filtered VOD loading for a category, where start sets the position and VodFilter the
 * filters, plus cancelling one task or all; VodFilter.filterType holds the nested FilterType.
 */
package com.huawei.videocloud.controller.content.api;

import com.huawei.videocloud.controller.content.bean.VodFilter;

/**
 * Loads the VOD list of a category page by page, filtered.
 */
public interface VodMainControllerInterface extends ContentApi {

    /**
     * Whether a filter value keeps the VODs that match it or leaves them out.
     */
    enum FilterType {
        INCLUDE, EXCLUDE
    }

    int loadVodList(String categoryId, VodFilter filter, int start);

    void cancelAllTask();

    void cancelTask(long taskId);
}
