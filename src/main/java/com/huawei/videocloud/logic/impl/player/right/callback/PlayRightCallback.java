package com.huawei.videocloud.logic.impl.player.right.callback;

import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.ui.player.bean.Playable;

/**
 * Play logic result callback <BR>
 */
public interface PlayRightCallback {

    /**
     * Called when play right check is successful
     *
     * @param playable data to be played
     * @param player   play module
     */
    void onPlayReady(Playable playable, PlayerCore player);

    /**
     * Called when play right check is unsuccessful
     *
     * @param errorInfo error contents which can be presented to the user
     */
    void onPlayFailed(ErrorInfo errorInfo);
}
