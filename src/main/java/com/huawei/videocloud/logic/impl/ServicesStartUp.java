/*
 * Startup step that builds the plug-in services and registers each with the Framework singleton
 * under the string key that callers look up. It then initializes the Framework. The video SDK
 * service is made first because the user, content, mine, subscribe and live video services are
 * given it; the content service also takes the user and player services.
 */
package com.huawei.videocloud.logic.impl;

import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.ServiceStatImpl;
import com.elrotec.plugable.api.content.ServiceContentImpl;
import com.elrotec.plugable.api.livevideo.ServiceLiveVideoImpl;
import com.elrotec.plugable.api.mine.ServiceMineImpl;
import com.elrotec.plugable.api.player.ServicePlayerImpl;
import com.elrotec.plugable.api.subscribe.ServiceSubscribeImpl;
import com.elrotec.plugable.api.usermgr.ServiceUserMgrImpl;
import com.elrotec.plugable.api.videosdk.ServiceVideoSDKImpl;
import com.huawei.videocloud.framework.component.startup.i.IStartUp;

/**
 * 插件服务启动类：创建各插件服务，以调用方查找的名字注册到Framework，然后初始化Framework。
 * 须在LoadConfigStartUp之前执行，配置中心要找到这些服务。
 */
public final class ServicesStartUp implements IStartUp {
    private static final String TAG = "ServicesStartUp";

    private static final ServicesStartUp INSTANCE = new ServicesStartUp();

    private ServicesStartUp() {
    }

    public static ServicesStartUp getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean startUp() {
        Framework framework = Framework.getInstance();
        ServiceVideoSDKImpl videoSdk = new ServiceVideoSDKImpl();
        ServiceUserMgrImpl userMgr = new ServiceUserMgrImpl(videoSdk);
        ServicePlayerImpl player = new ServicePlayerImpl();
        // Keys must match the lookups exactly, as in VipActivity's findService call for
        // "subscribe.IServiceSubscribe".
        framework.registerService("videosdk.IServiceVideoSDK", videoSdk);
        framework.registerService("usermgr.IServiceUserMgr", userMgr);
        framework.registerService("player.IServicePlayer", player);
        framework.registerService("content.IServiceContent", new ServiceContentImpl(videoSdk, userMgr, player));
        framework.registerService("mine.IServiceMine", new ServiceMineImpl(videoSdk));
        framework.registerService("subscribe.IServiceSubscribe", new ServiceSubscribeImpl(videoSdk));
        framework.registerService("livevideo.IServiceLiveVideo", new ServiceLiveVideoImpl(videoSdk));
        framework.registerService("StatService.IServiceStat", new ServiceStatImpl());
        // Runs after every registerService call so that initialization sees all the services;
        // startUp always returns true.
        framework.init();
        Logger.i(TAG, "plug-in services started");
        return true;
    }
}
