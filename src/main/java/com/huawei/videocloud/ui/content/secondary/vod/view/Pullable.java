/*
 * Implemented by the content view; PullToRefreshLayout asks it on each move past the limit before
 * firing a pull.
 */
package com.huawei.videocloud.ui.content.secondary.vod.view;

/**
 * The content of a PullToRefreshLayout says whether it stands at its top or bottom edge.
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
