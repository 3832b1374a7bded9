/*
 * Lets the pull view drive its header and footer through four states, from resting to refreshing.
 */
package com.huawei.videocloud.ui.content.view.pullrefresh;

/**
 * The header or footer of a pull-to-refresh view, which shows how far a pull has come.
 */
public interface ILoadingLayout {
    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    void setState(State state);
}
