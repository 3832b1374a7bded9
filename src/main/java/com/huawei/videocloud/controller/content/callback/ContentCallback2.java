/*
 * Reports the outcome of a content controller's request: onSuccess gets the issuing controller and
 * its response, while onFailed carries no detail.
 */
package com.huawei.videocloud.controller.content.callback;

import com.elrotec.plugable.api.videosdk.request.BaseMinibossResponse;

import com.huawei.videocloud.controller.content.impl.ContentControllerBase;

public interface ContentCallback2 {

	/**
	 * 请求回调成功时调用
	 */
	public void onSuccess(ContentControllerBase controller, BaseMinibossResponse response);

	/**
	 * 请求回调失败时调用
	 */
	public void onFailed();
}
