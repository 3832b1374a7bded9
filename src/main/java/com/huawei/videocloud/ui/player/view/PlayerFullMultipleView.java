package com.huawei.videocloud.ui.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.sdk.mem.bean.Vod;

/**
 * This class defines video render view for video on full screen playing.
 * 
 * 
 * @see PlayerMultipleView
 */
public class PlayerFullMultipleView extends PlayerMultipleView
{
    /**
     * Creates a {@code PlayerFullMultipleView} object with the specified
     * context.
     * 
     * @param context
     *            the input context
     */
    public PlayerFullMultipleView(Context context)
    {
        super(context);
    }

    /**
     * Creates a {@code PlayerFullMultipleView} object with the specified
     * context and attributes.
     * 
     * @param context
     *            the input context
     * @param attrs
     *            the input attribute set
     */
    public PlayerFullMultipleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Creates a {@code PlayerFullMultipleView} object with the specified
     * context and attributes.
     * 
     * @param context
     *            the input context
     * @param attrs
     *            the attribute set
     * @param defStyleAttr
     *            the default style of attribute
     */
    public PlayerFullMultipleView(Context context, AttributeSet attrs,
            int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Marks the view as full screen before the base init runs, so the base setup can read the
     * flag.
     */
    @Override
    protected final void initViews()
    {
        // Must stay ahead of super.initViews().
        fullScreen = true;

        super.initViews();

        // Set after the base init, which creates these views, so the full-screen-only controls are
        // shown.
        powerTimeLayout.setVisibility(View.VISIBLE);
        lockIv.setVisibility(View.VISIBLE);
        // Tells the player core that playback is no longer in the small window.
        PlayerCore.setInSmallWindow(false);

    }

    /**
     * Always false for the full-screen view.
     */
    @Override
    public final boolean canPlay()
    {
        return false;
    }

    @Override
    public void setOfflineInitStatus(Vod offlineVod)
    {
        super.setOfflineInitStatus(offlineVod);

        // The base call sets vod; a missing name leaves the title text as it was.
        if (null != vod && null != vod.getName())
        {
            // Pads each middle-dot separator with two spaces per side, so "A·B" shows as "A  ·
            // B".
            movieNameTv.setText(vod.getName().replace("·", "  ·  "));

        }
    }

    /**
     * Set the episode visible.
     * 
     * @param visible
     *            true is visible.
     */
    public final void setEpisodeVisible(boolean visible)
    {
        // The flag is stored first so it matches the visibility of the speed and series controls.
        this.episodeMode = visible;
        if (visible)
        {
            speedBtn.setVisibility(View.VISIBLE);

            seriesTv.setVisibility(View.VISIBLE);
        }
        else
        {
            speedBtn.setVisibility(View.GONE);
            seriesTv.setVisibility(View.GONE);

        }
    }

}
