/*
 * Gives each content controller the user id and the video SDK service it sends requests through,
 * both read once when the instance is built, so later changes are not seen by that instance.
 */
package com.huawei.videocloud.controller.content.impl;

import com.huawei.videocloud.framework.utils.IntegralUtils;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.plugable.api.videosdk.IServiceVideoSDK;

/**
 * 内容模块Controller抽象类
 */

public abstract class ContentControllerBase {
	protected String mMobileNumber = IntegralUtils.getUserId();
	protected IServiceVideoSDK videoSDK = (IServiceVideoSDK) Framework.getInstance().findService(
			"videosdk.IServiceVideoSDK");

}
