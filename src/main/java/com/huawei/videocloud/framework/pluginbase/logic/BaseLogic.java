/*
 * Base for logic classes: init does nothing by default, and sendMessage forwards each result to
 * every Handler registered with HandlerManager.
 */
package com.huawei.videocloud.framework.pluginbase.logic;

/**
 * 业务逻辑实现基类，需有无参构造方法；结果以消息形式经HandlerManager发给界面
 */
public abstract class BaseLogic implements ILogicBase {

    @Override
    public void init() {
    }

    /**
     * 发送消息给所有已注册的Handler
     * @param what 消息码
     * @param obj 消息内容
     */
    protected void sendMessage(int what, Object obj) {
        HandlerManager.getInstance().sendMessage(what, obj);
    }
}
