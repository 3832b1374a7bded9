/*
 * Logic contract that LogicCenter maps to PushLogicImpl, with one operation taking device
 * information as a string.
 */
package com.huawei.videocloud.logic.service;

import com.huawei.videocloud.framework.pluginbase.logic.ILogicBase;

public interface LogicService extends ILogicBase {
	public void submitDeviceInfo(String string);
}
