/*
 * Pull-to-refresh views call onPullDownToRefresh for a triggering pull down and onPullUpToRefresh
 * for one up.
 */
package com.huawei.videocloud.ui.content.view.pullrefresh.listener;

import android.view.View;

/**
 * Told when the user has pulled a refreshable view down (refresh) or up (load more) far enough.
 *
 * @param <V> the kind of the refreshable view
 */
public interface PullRefreshListener<V extends View> {
    void onPullDownToRefresh();

    void onPullUpToRefresh();
}
