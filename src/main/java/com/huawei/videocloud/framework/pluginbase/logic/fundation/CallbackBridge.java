/*
 * Adapts both plug-in callback styles to two abstract hooks, wrapping whatever the service returns
 * in a ResultData.
 */
package com.huawei.videocloud.framework.pluginbase.logic.fundation;

import com.elrotec.plugable.api.mine.callback.IManagerFavoriteCallback;
import com.elrotec.plugable.api.videosdk.callback.ContentCallback;

import java.util.Map;

/**
 * 插件服务回调桥：把服务的结果包成ResultData，交给子类的postOnSuccess/postOnFailed
 */
public abstract class CallbackBridge implements ContentCallback<Object>, IManagerFavoriteCallback {

    protected abstract void postOnSuccess(ResultData resultData);

    protected abstract void postOnFailed(ResultData resultData);

    @Override
    public void onSuccess(Object response) {
        postOnSuccess(new ResultData(response));
    }

    @Override
    public void onError(Object response) {
        postOnFailed(new ResultData(response));
    }

    @Override
    public void onManagerResult(boolean isSuccess, Map<String, String> statusCode) {
        // A manager result is routed through onSuccess or onError with the status-code map as the
        // response, so subclasses receive it the same way as content results.
        if (isSuccess) {
            onSuccess(statusCode);
        } else {
            onError(statusCode);
        }
    }
}
