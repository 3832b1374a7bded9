/*
 * Contract between a host page and a plug-in view. The page takes the view from getView and asks
 * it to load with fetchData. It then passes on visibility, pause, resume, destroy and back-key
 * events.
 */
package com.huawei.videocloud.framework.pluginbase.view;

import android.view.View;

/**
 * A view that a plug-in builds for a host page, with the page's lifecycle handed on to it.
 */
public interface IViewProxy {

    View getView();

    /**
     * Starts loading the view's data.
     */
    void fetchData();

    /**
     * @param show true when the view becomes the shown one
     */
    void switchView(boolean show);

    void pause();

    void resume();

    void destroy();

    /**
     * @return true when the view handled the back key
     */
    boolean doBackClick();
}
