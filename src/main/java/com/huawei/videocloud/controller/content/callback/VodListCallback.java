package com.huawei.videocloud.controller.content.callback;

import com.huawei.videocloud.sdk.mem.bean.Vod;

import java.util.List;

/**
 * The size argument is the total the server reports, which may differ from vodList.size() when the
 * list is paged.
 */
public interface VodListCallback {

    /**服务端返回List
     * @param vodList 返回VodList
     * @param size    返回VodList总数
     */
    void onVodListSuccess(List<Vod> vodList, int size);

    /**异常信息
     * @param exceptionCode : -1:异常
     */
    void onException(int exceptionCode);
}
