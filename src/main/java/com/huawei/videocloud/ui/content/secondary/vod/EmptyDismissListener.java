/*
 * Dismiss listener for the detail activity's dialogs that takes no action when a dialog closes, so
 * a dialog can carry a listener without any state change.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import android.content.DialogInterface;

/**
 * <对话框消失监听练器>
 * 
 */
final class EmptyDismissListener implements DialogInterface.OnDismissListener
{
    /** Activity */
    final PhoneVodDetailActivity activity;
    /**
     * @param activity
     */
    EmptyDismissListener(final PhoneVodDetailActivity activity)
    {
        this.activity = activity;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDismiss(final DialogInterface dialogInterface)
    {
        // Nothing to do
    }
}
