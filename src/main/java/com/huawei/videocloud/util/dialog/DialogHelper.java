package com.huawei.videocloud.util.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.adapter.conf.error.ErrorInfo;

/**
 * Builds CustomDialogs for two cases: an error message with a single OK button, and a purchase
 * prompt with purchase and cancel buttons.
 */
public final class DialogHelper {

	public static void showMessageDialog(Context context, ErrorInfo errorInfo) {
		// If the error or its message is null, nothing is shown.
		if ((errorInfo != null) && (errorInfo.message != null)) {
			CustomDialog.Builder builder = new CustomDialog.Builder(context);
			builder.message = errorInfo.message;
			// The OK button gets no listener, but the click still dismisses the dialog.
			builder.setPositiveButton(R.string.oper_ok, null).create().show();
		}
	}

	/**
	 * Returns the dialog unshown, so the caller must call show().
	 */
	public static CustomDialog showPurchaseDialog(Context context, String message, DialogInterface.OnClickListener listener) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.message = message;
		builder.setPositiveButton(R.string.m_detail_purchase, listener);
		builder.negativeText = String.valueOf(builder.context.getText(R.string.oper_cancel));
		builder.negativeListener = new DialogInterface.OnClickListener(){
			
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};

		return builder.create();
	}
	
}
