/*
 * Builds the remote configuration center at start-up. startUp creates a ConfigCenter and registers
 * a fixed list of framework services, each looked up by name, as its consumers. It then hands the
 * center to the ConfigCenterWrapper singleton, so later configuration reads go through it. The
 * single instance is created eagerly and reached through getInstance.
 */
package com.huawei.videocloud.framework.component.startup.impl;

import com.huawei.videocloud.framework.center.ConfigCenter;
import com.huawei.videocloud.framework.center.IConfigConsumer;
import com.huawei.videocloud.framework.component.startup.i.IStartUp;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.elrotec.framework.foundation.Framework;

/**
 * 
 *远程配置中心启动类
 */
public class LoadConfigStartUp implements IStartUp
{

	private static LoadConfigStartUp instance = new LoadConfigStartUp();

	private ConfigCenter mConfigCenter;

	private LoadConfigStartUp()
	{

	}

	public static LoadConfigStartUp getInstance()
	{
		return instance;
	}

	@Override
	public boolean startUp()
	{
		// 加载远程配置中心
		mConfigCenter = new ConfigCenter();

		// Each lookup result is cast straight to IConfigConsumer, so a found service that does not
		// implement that interface throws ClassCastException here and stops the remaining
		// registrations.
		mConfigCenter.registerConsumer((IConfigConsumer) Framework.getInstance()
				.findService("usermgr.IServiceUserMgr"));
		mConfigCenter.registerConsumer((IConfigConsumer) Framework.getInstance()
				.findService("livevideo.IServiceLiveVideo"));
		mConfigCenter.registerConsumer((IConfigConsumer) Framework.getInstance()
				.findService("subscribe.IServiceSubscribe"));
		mConfigCenter.registerConsumer((IConfigConsumer) Framework.getInstance()
				.findService("player.IServicePlayer"));
		mConfigCenter.registerConsumer((IConfigConsumer) Framework.getInstance()
				.findService("videosdk.IServiceVideoSDK"));
		mConfigCenter.registerConsumer((IConfigConsumer) Framework.getInstance()
				.findService("boot.IServiceBoot"));
        mConfigCenter.registerConsumer((IConfigConsumer) Framework.getInstance()
                .findService("comboif.IComboIfService"));

		// Publishing the center last means readers through ConfigCenterWrapper see it only after
		// every consumer is registered; each startUp call replaces it with a fresh center.
		ConfigCenterWrapper.getInstance().setWrappedFetcher(mConfigCenter);
		return false;
	}


}
