/*
 * Gives IViewProxy no-op defaults for the lifecycle calls, so a view overrides only those it needs
 * while still supplying getView and fetchData.
 */
package com.huawei.videocloud.framework.pluginbase.view;

import android.app.Activity;

/**
 * Base of the plug-in views: keeps the host activity; lifecycle calls do nothing unless a view
 * needs them.
 */
public abstract class BaseViewProxy implements IViewProxy {

    protected final Activity activity;

    protected BaseViewProxy(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void switchView(boolean show) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    /**
     * False lets the host page handle the back key itself.
     */
    @Override
    public boolean doBackClick() {
        return false;
    }
}
