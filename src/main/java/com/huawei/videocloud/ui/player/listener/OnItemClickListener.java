package com.huawei.videocloud.ui.player.listener;

import com.huawei.videocloud.sdk.mem.bean.Vod;

/**
 * This interface provides monitoring capability for operation of episode select
 *
 */
public interface OnItemClickListener
{
    /**
     * Episode select panel item on clicked call back.
     * 
     * @param vod
     *            video on demand content
     * @param mPosition
     *            current operate episode's position.
     */
    void onItemClick(Vod vod, int mPosition);
}
