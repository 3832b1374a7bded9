/*
 * Reads the call number from the current session's custom configuration, falling back to an empty
 * string.
 */
package com.huawei.videocloud.adapter.conf;

import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.sdk.mem.bean.CustomConfig;

/**
 * 从当前Session的CustomConfig中获取CallNumber信息.
 *
 */
public final class CallNumberConfig {

	
	/**
     * 获取CallNumber.
     * @return callNumber
     */
    public static String getCallNumber()
    {
    	CustomConfig customConfig = SessionService.getInstance().getSession().getCustomConfig();
    	if(customConfig != null && customConfig.getCallNumber() != null && !customConfig.getCallNumber().isEmpty()){
    		return customConfig.getCallNumber();
    	}
    	// Both branches give an empty string, whether the config is missing or its number is null
    	// or empty.
    	return (customConfig == null)? "":"";
    }
	
}
