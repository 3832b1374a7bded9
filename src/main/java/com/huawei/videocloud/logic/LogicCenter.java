/*
 * Singleton logic registry on BaseLogicCenter: initLogicCenter maps LogicService to PushLogicImpl,
 * and getLogicService fetches the instance registered for that interface and casts it.
 */
package com.huawei.videocloud.logic;

import com.huawei.videocloud.framework.pluginbase.logic.BaseLogicCenter;
import com.huawei.videocloud.logic.impl.PushLogicImpl;
import com.huawei.videocloud.logic.service.LogicService;

/**
 * 业务层逻辑中心<br>
 */
public final class LogicCenter extends BaseLogicCenter {
    
    /**
     * Created eagerly when the class loads, so getDefault never returns null.
     */
    private static LogicCenter instance = new LogicCenter();
    
    private LogicCenter() {
    }
    
    public static LogicCenter getDefault() {
        return instance;
    }
    
    @Override
    protected final void initLogicCenter() {
        register(LogicService.class, PushLogicImpl.class);
    }
    
    public final LogicService getLogicService() {
        return (LogicService) getInstance(LogicService.class);
    }
}
