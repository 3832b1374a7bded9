/*
 * Keeps at most one modal, non-cancelable progress dialog on screen through a static instance.
 * showProgress first calls dismissProgress to clear any earlier dialog, then creates and shows a
 * new one only if the context is usable (not null and not a finishing Activity). dismissProgress
 * always clears the static field, but calls dismiss only when the stored context is still valid
 * and the dialog is showing. Both are synchronized on the class. Since the dialog ignores cancel,
 * the Back key is routed to dismissProgress.
 */
package com.huawei.videocloud.util.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.huawei.android.mobilink.R;
import com.elrotec.framework.plugable.Logger;

import java.lang.ref.WeakReference;

public final class BlockedProgressDialog extends ProgressDialog
{

    private static final String tag = BlockedProgressDialog.class.getSimpleName();

    /**
     * Shared by both static methods; it is null whenever no dialog is tracked.
     */
    private static BlockedProgressDialog instance = null;

    /**
     * Held weakly so the static instance does not keep the Context reachable; once collected,
     * get() yields null and dismissProgress treats that as invalid.
     */
    private WeakReference<Context> contextRef;

    private BlockedProgressDialog(Context context)
    {
        super(context);
        contextRef = new WeakReference<Context>(context);
    }

    public static synchronized void showProgress(Context context)
    {
        Logger.d(tag, "showProgress...");
        dismissProgress();
        // On an unusable context nothing is shown, and instance stays null after the dismiss
        // above.
        if (!isContextValid(context))
            return;
        else
            instance = new BlockedProgressDialog(context);
        instance.show();
        Logger.d(tag, "showProgress...");
    }

    private static boolean isContextValid(Context context)
    {
        if (context == null)
            return false;
        // Any context that is not an Activity counts as valid as long as it is not null.
        if ((context instanceof Activity) && ((Activity)context).isFinishing())
            return false;
        else
            return true;
    }

    public static synchronized void dismissProgress()
    {
        Object context = null;
        Logger.d(tag, "dismissProgress...");
        if (instance == null)
            return;
        BlockedProgressDialog dialog = instance;
        if (dialog.contextRef != null)
            context = (Context)dialog.contextRef.get();
        // A collected context or a finishing Activity drops the reference without calling dismiss.
        if (!isContextValid(((Context) (context))))
        {
        	instance = null;
            return;
        }
        
        if(instance.isShowing()){
        	instance.contextRef = null;
            instance.dismiss();	
        }
        // Also reached when the dialog exists but is not showing, so it is forgotten either way.
        instance = null;
    }

    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.blocked_progress_dialog);
        Window window = getWindow();
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.dimAmount = 0.1F;
        window.setAttributes(layoutparams);
        setCanceledOnTouchOutside(false);
        // Back is handled by dispatchKeyEvent instead of the default cancel.
        setCancelable(false);
    }

    public final boolean dispatchKeyEvent(KeyEvent keyEvent)
    {
        // Fires for both key-down and key-up; the second call finds instance null and returns
        // early, and the event still goes on to super.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)
            dismissProgress();
        return super.dispatchKeyEvent(keyEvent);
    }

}
