/*
 * Routes taps in the detail activity's episode grid. Positions below the episode count open that
 * episode, and later positions are trailers numbered past the episodes. Both paths set the
 * activity's resumeLoad flag and save the main player's position when a player core exists. They
 * then start the single still or trailer activity.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.sdk.mem.bean.Vod;

import java.util.List;

/**
 * <剧集点击事件监听器>
 *
 */
final class EpisodeClickListener implements AdapterView.OnItemClickListener
{
    /** Activity */
    private final PhoneVodDetailActivity activity;
    /** VOD Series的集列表 */
    private final List episodes;
    /** VOD集数据 */
    private final Vod vod;

    /**
     * @param activity Activity
     * @param episodes 剧集列表
     * @param vod VOD
     */
    EpisodeClickListener(final PhoneVodDetailActivity activity, final List episodes, final Vod vod)
    {
        this.activity = activity;
        this.episodes = episodes;
        this.vod = vod;
    }

    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        if (position < episodes.size())
        {
            startPlay(activity, vod, position);
        }
    	else
        {
            // The trailer index counts from the end of the episode list; for example, with 10
            // episodes, position 12 becomes trailer 2.
            int pos = position - episodes.size();
            onClickTrailer(activity, vod, pos);
        }
    }
    /**
     * @param activity
     * @param vod
     * @param position
     */
    private static void startPlay(final PhoneVodDetailActivity activity, final Vod vod,
        final int position)
    {
    	activity.resumeLoad = true;
        // The current position is saved before leaving the screen, and saving is skipped when
        // there is no player core.
        PlayerCore playerCore = activity.multipleViewControl.mainPlayer.playerCore;
        if (null != playerCore)
        {
            playerCore.saveCurrentPosition();
        }
        // The retype to 1001 is made on a deep copy, so the vod held by this listener keeps its
        // own type for later taps.
        Vod vodPlay = Vod.deepCopyVod(vod);
        vodPlay.setVodType(1001);
        VodSingleStillOrTrailerActivity.start(activity, vodPlay, position, false, null);
    }

    private static void onClickTrailer(final PhoneVodDetailActivity activity,
            final Vod pendingPlayVod,
            final int position)
{
        activity.resumeLoad = true;
        PlayerCore playerCore = activity.multipleViewControl.mainPlayer.playerCore;
        if (null != playerCore)
        {
            playerCore.saveCurrentPosition();
        }
        // Trailer mode passes the activity's still pictures and true, while the episode path
        // passes false and null.
        VodSingleStillOrTrailerActivity.start(activity, pendingPlayVod, position, true, activity.stillPictures);
        activity.resumeLoad = true;
}
}
