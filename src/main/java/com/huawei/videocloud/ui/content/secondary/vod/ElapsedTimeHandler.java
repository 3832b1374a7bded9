/*
 * Handles messages on the detail activity's handler thread. Code 2 forwards a playback progress
 * value; any other code marks the purchase check as done and turns the download button on.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import android.os.Handler;
import android.os.Message;

/**
 * <消息为2时传递进度值，否则重置状态>
 */
final class ElapsedTimeHandler extends Handler
{
    /** Activity */
    final PhoneVodDetailActivity activity;

    /**
     * @param activity
     */
    ElapsedTimeHandler(final PhoneVodDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleMessage(final Message msg)
    {
        if (2 == msg.what)
        {
            // For code 2, msg.obj must hold a Long, because any other object type throws
            // ClassCastException at this cast.
            activity.sendPlayBufferEvent((Long) msg.obj);
        }
        else
        {
            activity.buyChecked = true;
            activity.updateDownloadButton(true);
        }
    }
}
