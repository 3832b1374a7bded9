package com.huawei.videocloud.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.util.DensityUtil;
import com.elrotec.framework.plugable.Logger;

/**
 * A styled dialog whose settings are gathered by the nested Builder and copied onto a new
 * CustomDialog in create(); onCreate then inflates the layout and applies them. onCreate takes one
 * of two paths. In single-button mode the negative button and divider are always hidden. Otherwise
 * each button is hidden when its text is null. Every button click calls the matching listener, if
 * any, and then dismisses the dialog. show() logs and swallows any failure instead of throwing.
 */
public final class CustomDialog extends Dialog {
	private Context context;

	private String title;

	private String message;

	private String positiveText;

	private String negativeText;

	private View customView;

	private android.content.DialogInterface.OnClickListener positiveListener = null;

	private android.content.DialogInterface.OnClickListener negativeListener = null;

	private boolean positiveHighlight = false;

	private boolean singleButton = false;

	/**
	 * -1 keeps the layout's own background; any other value is a drawable resource set on
	 * custom_dialog_bg, only in the two-button path.
	 */
	private int backgroundRes = -1;

	/**
	 * Pixel sizes for custom_dialog_bg; 0 or less leaves the layout's size, and they are applied
	 * only in the two-button path.
	 */
	private int height;

	private int width;

	/**
	 * Collects settings; nothing is inflated until the created dialog is shown.
	 */
	public static final class Builder {
		/**
		 * Package-visible so callers in this package can resolve strings with the same context.
		 */
		final Context context;

		private String title;

		/**
		 * Package-visible with no setter, so callers in the package assign it directly.
		 */
		String message;

		private String positiveText;

		String negativeText;

		private View customView;

		private android.content.DialogInterface.OnClickListener positiveListener;

		DialogInterface.OnClickListener negativeListener;

		private android.content.DialogInterface.OnDismissListener dismissListener;

		/**
		 * Boxed, but starts as false, so unboxing it in create() gets a value.
		 */
		private Boolean positiveHighlight = false;

		private boolean singleButton = false;

		private int height;

		private int width;

		private int backgroundRes = -1;

		public Builder(Context context) {
			super();
			this.context = context;
			// Reads "cfg_app_system_lang" and writes the same value back only when it is neither
			// null nor empty.
			String str = (String) ConfigCenterWrapper.getInstance().get(
					"cfg_app_system_lang");
			if (str != null && !"".equalsIgnoreCase(str)) {
				ConfigCenterWrapper.getInstance().set(
						"cfg_app_system_lang", str);
			}
		}

		public final Builder setPositiveButton(int messageId, DialogInterface.OnClickListener listener) {

			// The resource is turned into a String here, using the builder's context.
			this.positiveText = String.valueOf(context.getText(messageId));
			this.positiveListener = listener;

			return this;
		}

		public final CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.title = title;
			dialog.message = message;
			dialog.positiveText = positiveText;
			dialog.negativeText = negativeText;
			dialog.customView = customView;
			dialog.positiveHighlight = positiveHighlight;
			dialog.positiveListener = positiveListener;
			dialog.negativeListener = negativeListener;
			dialog.singleButton = singleButton;
			// Outside touches do not close it; buttons and Back still can.
			dialog.setCanceledOnTouchOutside(false);
			// A null dismissListener clears any listener on the dialog.
			dialog.setOnDismissListener(dismissListener);

			// A builder size of 0 or less leaves the dialog's field at 0, which onCreate ignores
			// as well.
			if (height > 0) {
				dialog.height = height;
			}

			if (width > 0) {
				dialog.width = width;
			}

			dialog.backgroundRes = backgroundRes;
			return dialog;
		}
	}

	/**
	 * Shared by both buttons in the two-button path; any other view id skips the listeners but
	 * still dismisses.
	 */
	private android.view.View.OnClickListener buttonClickListener = new android.view.View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			int viewId = v.getId();
			switch (viewId) { 
			case R.id.positiveButton:
				if (positiveListener != null) {
					positiveListener.onClick(CustomDialog.this,
							DialogInterface.BUTTON_POSITIVE);
				}
				break;
			case R.id.negativeButton:
				if (negativeListener != null) {
					negativeListener.onClick(CustomDialog.this,
							DialogInterface.BUTTON_NEGATIVE);
				}
				break;
			}
			// Runs after the listener, so a listener sees the dialog still showing.
			dismiss();
		}
	};

	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.custom_dialog);

		// This path ignores negativeText, customView, width, height and backgroundRes.
		if (singleButton) {
			final Button positiveButton = (Button) findViewById(R.id.positiveButton);
			final View between_btn_line = findViewById(R.id.between_btn_line);
			between_btn_line.setVisibility(View.GONE);
			findViewById(R.id.negativeButton).setVisibility(View.GONE);

			if (positiveHighlight) {
				// Highlighting only swaps the text style to play_from_book.
				positiveButton.setTextAppearance(context, R.style.play_from_book);
			}

			positiveButton.setText(positiveText);
			positiveButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.positiveButton:
						if (positiveListener != null) {
							positiveListener.onClick(CustomDialog.this,
									DialogInterface.BUTTON_POSITIVE);
						}
						break;
					}
					dismiss();
				}
			});

			final TextView title = (TextView) findViewById(android.support.v4.R.id.title);
			title.setVisibility(View.VISIBLE);
			// A null title keeps the title area visible with the layout's own text, while "" hides
			// it; the two-button path hides it for both.
			if (this.title != null) {
				if ("".equals(this.title)) {
					findViewById(R.id.title_layout).setVisibility(View.GONE);
				} else {
					findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
					title.setText(this.title);
				}
			} else {
				findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
			}

			if (message != null) {
				((TextView) findViewById(R.id.message)).setText(message);
			}
		} else {
			// If either button is missing, the divider between them is hidden too.
			if (negativeText != null) {
				final Button negativeButton = (Button) findViewById(R.id.negativeButton);
				negativeButton.setText(negativeText);
				// Negative text always takes color c2, whatever the highlight setting.
				negativeButton.setTextColor(context.getResources().getColor(R.color.c2));
				negativeButton.setOnClickListener(buttonClickListener);
			} else {
				findViewById(R.id.negativeButton).setVisibility(View.GONE);
				findViewById(R.id.between_btn_line).setVisibility(View.GONE);
			}

			if (positiveText != null) {
				final Button positiveButton = (Button) findViewById(R.id.positiveButton);

				if (positiveHighlight) {
					positiveButton.setTextAppearance(context, R.style.play_from_book);
				}

				positiveButton.setText(positiveText);
				positiveButton.setOnClickListener(buttonClickListener);
			} else {
				findViewById(R.id.positiveButton).setVisibility(View.GONE);
				findViewById(R.id.between_btn_line).setVisibility(View.GONE);
			}

			final TextView title = (TextView) findViewById(android.support.v4.R.id.title);
			title.setVisibility(View.VISIBLE);
			if (this.title != null && !TextUtils.isEmpty(this.title)) {
				findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
				title.setText(this.title);
			} else {
				findViewById(R.id.title_layout).setVisibility(View.GONE);
			}

			if (message != null) {
				final TextView dialogTextView = (TextView) findViewById(R.id.message);
				dialogTextView.setText(message);
				// On the first layout pass the listener only unregisters itself, using the API 16
				// method on newer SDKs and the older name below that.
				dialogTextView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
					public final void onGlobalLayout() {
						ViewTreeObserver observer = dialogTextView.getViewTreeObserver();
						if (Build.VERSION.SDK_INT >= 16) {
							observer.removeOnGlobalLayoutListener(this);
						} else {
							observer.removeGlobalOnLayoutListener(this);
						}
					}
				});
			}

			// The custom view replaces everything in the content ScrollView, at a width from
			// DensityUtil.dip2px for 284 and a height that wraps its content.
			if (customView != null) {
				((ScrollView) findViewById(R.id.content)).removeAllViews();
				((ScrollView) findViewById(R.id.content)).addView(customView,
						new WindowManager.LayoutParams(DensityUtil.dip2px(getContext(), 284.0F), WindowManager.LayoutParams.WRAP_CONTENT));
			}

			RelativeLayout rl = (RelativeLayout) findViewById(R.id.custom_dialog_bg);
			// The cast requires the layout to put custom_dialog_bg inside a FrameLayout.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rl.getLayoutParams();

			if (width > 0) {
				lp.width = width;
			}

			if (height > 0) {
				lp.height = height;
			}

			if (backgroundRes != -1) {
				rl.setBackgroundResource(backgroundRes);
			}
		}
	}

	public CustomDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
	}

	public final void show() {
		try {
			// Any exception from showing is logged by message and not rethrown, so the caller
			// cannot tell that the dialog failed to appear.
			super.show();
		} catch (Exception e) {
			Logger.e("CustomDialog", e.getMessage());
		}
	}

	public final void onBackPressed() {
		Logger.d("CustomDialog", "onBackPressed");
		// The default Back handling cancels the dialog without calling either button listener.
		super.onBackPressed();
	}
}
