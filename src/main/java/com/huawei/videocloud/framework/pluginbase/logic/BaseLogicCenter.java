/*
 * Keeps one ILogicBase instance per interface, keyed by the interface's class name, in a map
 * guarded by a single lock. The subclass fills the map through register inside initLogicCenter,
 * and then init is called on every stored instance. Both steps run from the base constructor, so
 * they happen before the subclass's own field initialisers run. getInstance looks an instance up
 * by interface, and unRegister drops it.
 */
package com.huawei.videocloud.framework.pluginbase.logic;

import com.elrotec.framework.plugable.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * BaseLogicCenter
 * LogicCenter抽象基类，子类需要自行实现initLogicCenter方法，在该方法中完成业务实例注册到LogicCenter的工作
 */
public abstract class BaseLogicCenter {
    /**
     * TAG
     */
    private static final String TAG = "BaseLogicCenter";

    /**
     * 业务接口与实现类的映射关系
     */
    private final Map<String, ILogicBase> interface2ImplMap = new HashMap<>();

    /**
     * 锁
     */
    private final Object lock = new Object();


    /**
     * 构造方法
     */
    protected BaseLogicCenter() {
        // 初始化LogicCenter, 完成logic的注册
        initLogicCenter();

        // 调用init方法初始完成注册的所有Logic
        initAllLogics();
    }

    /**
     * 调用所有注册过的业务的init方法
     */
    protected void initAllLogics() {
        // The lock is held across every init call, so register, unRegister and getInstance calls
        // from other threads wait until all logics are initialised.
        synchronized (lock) {
            for (ILogicBase logic : interface2ImplMap.values()) {
                logic.init();
            }
        }
    }

    /**
     * 抽象方法，子类需要自行实现
     *
     */
    protected abstract void initLogicCenter();


    /**
     * register 1st param: interfaceClass, 2nd param: implClass
     * 注册ILogicBase的接口和实现类
     * @param interfaceClass 具体实例接口类，具体调见子类注释。
     * @param implClass 具体实例接口实现类，具体调见子类注释。
     */
    protected void register(
            Class<? extends ILogicBase> interfaceClass,
            Class<? extends BaseLogic> implClass
    ) {
        // A null argument logs a warning and registers nothing.
        if (interfaceClass == null || implClass == null) {
            Logger.w(TAG, "register, interfaceClass or implClass is null, return.");
            return;
        }
        String interfaceClassName = interfaceClass.getName();

        synchronized (lock) {
            // Keys are interface names, so the first registration wins. A second one for the same
            // interface neither builds nor replaces an instance.
            if (interface2ImplMap.containsKey(interfaceClassName)) {
                Logger.i(TAG, interfaceClassName + " is already register ingore.");
            } else {
                Object object = tryConstructorV1(implClass);
                // A failed construction returns null, and an object that does not implement
                // ILogicBase is dropped; either way the interface stays unregistered.
                if (object != null && object instanceof ILogicBase) {
                    interface2ImplMap.put(interfaceClassName, (ILogicBase) object);
                }
            }
        }
    }

    /**
     * 去除ILogicBase的注册
     * @param interfaceClass 逻辑接口类
     */
    protected void unRegister(
            Class<? extends ILogicBase> interfaceClass
    ) {
        if (interfaceClass != null) {
            synchronized (lock) {
                // Only the map entry is removed; nothing is called on the removed instance.
                interface2ImplMap.remove(interfaceClass.getName());
            }
        }
    }

    /**
     * 获取业务类实例
     * @param interfaceClass 逻辑接口类
     * @return 接口实例
     */
    protected ILogicBase getInstance(Class<? extends ILogicBase> interfaceClass) {
        ILogicBase logic = null;
        if (interfaceClass != null) {
            synchronized (lock) {
                // Returns null for a null argument or for an interface with no registered
                // instance.
                logic = interface2ImplMap.get(interfaceClass.getName());
            }
        }
        return logic;
    }

    private Object tryConstructorV1(Class baseClass) {
        Object instance;
        try {
            Logger.d(TAG, "try constructor v1: " + baseClass.getName());
            // Class.newInstance needs an accessible no-argument constructor. An abstract class or
            // a missing constructor gives InstantiationException, a non-public one gives
            // IllegalAccessException, and both end in null.
            instance = baseClass.newInstance();
            return instance;
        } catch (InstantiationException ie) {
            Logger.d(TAG, "v1 negative, instantiation drop: " + ie.getMessage());
        } catch (IllegalAccessException ilae) {
            Logger.d(TAG, "v1 negative, illegal access: " + ilae.getMessage());
        }
        return null;
    }
}
