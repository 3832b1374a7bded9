/*
 * Touch handler for the detail activity's retry view. On a press it turns the download button off.
 * If the network is reachable, it then reloads the received VOD's detail and reruns download
 * authorization; otherwise it shows a network error toast.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.util.NetWorkUtils;
import com.huawei.videocloud.util.ToastUtils;

    /**
     * [网络触屏监听器]
     * 
     */
    final class NetworkTouchListener implements View.OnTouchListener
    {
        /** Activity */
        final PhoneVodDetailActivity activity;
        
        /**
         * @param activity
         */
        NetworkTouchListener(final PhoneVodDetailActivity activity)
        {
            this.activity = activity;
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        public final boolean onTouch(final View view, final MotionEvent event)
        {
            // Every event is consumed by returning true, but only ACTION_DOWN does any work.
            // getActionMasked strips the pointer index, so presses by extra fingers report
            // ACTION_POINTER_DOWN and are ignored.
            if (event.getActionMasked() != MotionEvent.ACTION_DOWN)
            {
                return true;
            }
            // The download button is turned off on every press, even when the network check that
            // follows fails.
            activity.updateDownloadButton(false);
            if (NetWorkUtils.getInstance().isNetworkAvailable(activity))
            {
                activity.loadDetail(activity.receivedVod);
                activity.downloadRight.authorize(activity.receivedVod);
            }
            else
            {
                ToastUtils.showToast(activity, activity.getString(R.string.m_network_error));
            }
            return true;
        }
    }
