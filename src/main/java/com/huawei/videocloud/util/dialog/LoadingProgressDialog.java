/*
 * A ProgressDialog whose content is replaced by a layout holding an animated image. The
 * constructor picks the layout: the detail layout when fromDetail is true, else a given layout id,
 * else the default. onCreate loads the animation and dims the background. show() starts the
 * animation and dismiss() stops it. Unlike the blocked dialog, this one can be cancelled by Back
 * or by an outside touch.
 */
package com.huawei.videocloud.util.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.huawei.android.mobilink.R;
import com.elrotec.framework.plugable.Logger;

public class LoadingProgressDialog extends ProgressDialog
{

    /**
     * 屏幕初始亮度
     */
    private static final float INITIAL_BRIGHTNESS = 0.1F;

    private static final String TAG = "LoadingProgressDialog";

    /**
     * Assigned in onCreate; it stays null if the drawable is not found.
     */
    private AnimationDrawable animation;

    private ImageView iv;

    private Context mContext;

    /**
     * -1 means the default layout; any other value is used as a layout resource.
     */
    private int mLayoutID;

    /**
     * Must be non-null, because onCreate unboxes it.
     */
    private Boolean isFromDetail;

    public LoadingProgressDialog(Context context)
    {
        super(context);
        mLayoutID = -1;
        isFromDetail = Boolean.valueOf(false);
        mContext = context;
    }

    public LoadingProgressDialog(Context context, int layoutId)
    {
        super(context);
        mLayoutID = -1;
        isFromDetail = Boolean.valueOf(false);
        mContext = context;
        mLayoutID = layoutId;
    }

    public LoadingProgressDialog(Context context, Boolean fromDetail)
    {
        super(context);
        mLayoutID = -1;
        isFromDetail = Boolean.valueOf(false);
        mContext = context;
        isFromDetail = fromDetail;
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The detail flag wins; mLayoutID is only consulted when it is false.
        if (isFromDetail.booleanValue())
        {
            setContentView(R.layout.loading_progress_detail_dialog);
        } else
        {
            if (-1 == mLayoutID)
            {
                setContentView(R.layout.loading_progress_dialog);
            } else
            {
                setContentView(mLayoutID);
            }
        }
        // Every chosen layout must contain iv_loading, or the call below fails on a null view.
        iv = (ImageView)findViewById(R.id.iv_loading);
        try
        {
            // Casting assumes the drawable is an AnimationDrawable; a missing resource is only
            // logged and leaves animation null.
            animation = (AnimationDrawable)mContext.getResources().getDrawable(R.drawable.loadingview_anim);
        }catch (Resources.NotFoundException e)
        {
            Logger.e(TAG, e.getMessage());
        }
        
        iv.setImageDrawable(animation);
        setScreenBrightness();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void show()
    {
        // super.show() runs onCreate on first show, so the animation is assigned before start is
        // called.
        super.show();
        animation.start();
    }

    public void dismiss()
    {
        super.dismiss();
        // Guarded because the animation may never have been loaded.
        if (animation != null)
        {
            animation.stop();
        }
    }

    private void setScreenBrightness()
    {
        Window window = getWindow();
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        // Dims the background by 0.1 on the 0 to 1 scale, where 0 is no dimming and 1 is black.
        layoutparams.dimAmount = INITIAL_BRIGHTNESS;
        window.setAttributes(layoutparams);
    }
}
