package com.huawei.videocloud.framework.component.startup.i;

/**
 * 启动项接口
 */
public interface IStartUp {

    /**
     * 执行启动
     * @return 启动结果
     */
    boolean startUp();
}
