package com.huawei.videocloud.framework.pluginbase.logic;

/**
 * 业务逻辑接口基类，LogicCenter注册后调用init完成初始化
 */
public interface ILogicBase {

    /**
     * 初始化
     */
    void init();
}
