/*
 * Confirm-button handler for the detail activity's dialog. It starts an order flow for the
 * received VOD under the current category, then finishes the activity and dismisses the dialog.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import android.content.DialogInterface;

import com.huawei.videocloud.logic.impl.event.PlayEventUtil;

/**
 * <确定>按钮监听器
 *
 */
final class ExitOnClickListener implements DialogInterface.OnClickListener
{
    /** 活动 */
    final PhoneVodDetailActivity activity;
    /**
     * @param activity
     */
    ExitOnClickListener(final PhoneVodDetailActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        PlayEventUtil.getInstance();
        PlayEventUtil.startOrder(activity, "play", activity.receivedVod.getName(), activity.categoryName);
        activity.finish();
        dialog.dismiss();
    }
}
