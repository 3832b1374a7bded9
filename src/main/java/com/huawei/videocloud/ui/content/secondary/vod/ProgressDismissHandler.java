/*
 * Handler that closes the shared blocking progress dialog on every message, whatever its code. A
 * posted or delayed message can therefore end the progress display.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import android.os.Handler;
import android.os.Message;

import com.huawei.videocloud.util.dialog.BlockedProgressDialog;

/**
 * <进度条消失Handler>
 * 
 */
final class ProgressDismissHandler extends Handler
{
    /** Activity */
    final PhoneVodDetailActivity activity;
    /**
     * @param activity
     */
    ProgressDismissHandler(final PhoneVodDetailActivity activity)
    {
        this.activity = activity;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleMessage(final Message msg)
    {
        BlockedProgressDialog.dismissProgress();
    }
}
