/*
 * Holds what VodListPageTask needs from a content controller: the context, the ContentCallback it
 * reports to, and the MemService instance it sends requests through, plus the task registry
 * inherited from BaseController.
 */
package com.huawei.videocloud.controller.content.impl;

import android.content.Context;

import com.huawei.videocloud.controller.BaseController;
import com.huawei.videocloud.controller.content.api.ContentApi;
import com.huawei.videocloud.controller.content.callback.ContentCallback;
import com.huawei.videocloud.sdk.MemService;

/**根据分类获取子分类
 * 
 */
public final class ContentControllerImpl extends BaseController implements
        ContentApi {
    /**
     * 日志
     */
    static final String TAG = ContentControllerImpl.class.getSimpleName();
    
    /**
     * 上下文
     */
    public Context context;
    
    /**
     * MemService对象
     */
    MemService memService;
    
    /**
     * 结果回调
     */
    ContentCallback callback;
    
    /**
     * @param context 上下文
     * @param callback 回调
     */
    public ContentControllerImpl(Context context, ContentCallback callback) {
        // The callback may be null; the task checks it before each use.
        this.context = context;
        // The field is not final, and VodListPageTask reads it when the result arrives, so it
        // reports to whichever callback the field holds at that moment.
        this.callback = callback;
        // MemService is fetched once here, and the task reads it through this field.
        memService = MemService.getInstance();
    }
    
}
