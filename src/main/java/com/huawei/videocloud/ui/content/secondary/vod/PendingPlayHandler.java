/*
 * Handler that starts online playback of the activity's displayed VOD when it receives message
 * code 1001. Messages with any other code are ignored.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import android.os.Handler;
import android.os.Message;

/**
 * <待播放Handler>
 * 
 */
final class PendingPlayHandler extends Handler
{
    /** Activity */
    final PhoneVodDetailActivity activity;
    /**
     * 
     */
    PendingPlayHandler(final PhoneVodDetailActivity activity)
    {
        this.activity = activity;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleMessage(final Message msg)
    {
        if (msg.what == 1001)
        {
            // displayedVod is read from the activity when the message is handled, not when it was
            // sent.
            activity.playOnline(activity.displayedVod);
        }
    }
}
