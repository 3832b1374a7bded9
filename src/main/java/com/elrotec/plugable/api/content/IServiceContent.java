/*
 * A tab is registered with its handler before its columns are fetched page by page, and
 * unregistered when done. The home second-tab list uses a handler of its own, which removeHandler
 * detaches.
 */
package com.elrotec.plugable.api.content;

import android.app.Activity;
import android.os.Handler;

import com.elrotec.plugable.api.content.data.TabIdWrapper;
import com.elrotec.plugable.api.videosdk.data.Category;
import com.huawei.videocloud.framework.pluginbase.view.IViewProxy;

/**
 * Content plug-in service ("content.IServiceContent"): fetches the columns of the tab pages and
 * sends them, as TabMsgObjWrapper, to the handler of the tab.
 */
public interface IServiceContent {

    void registerTabHandler(TabIdWrapper tabIdWrapper);

    void unRegisterTabHandler(TabIdWrapper tabIdWrapper);

    /**
     * Fetches the next page of columns of the tab.
     * @return 0 when a fetch started
     */
    int fetcherTabCategoryList(TabIdWrapper tabIdWrapper);

    /**
     * Tells whether fetcherTabCategoryList still has a page to fetch for the tab.
     */
    boolean tabCategoryHasMore(TabIdWrapper tabIdWrapper);

    void getHomeSecondTabList(String categoryId, Handler handler);

    void removeHandler(Handler handler);

    void setCurrentTab(Category category);

    IViewProxy getShortVideoView(Activity activity, String categoryId);

    void clearContentCache();
}
