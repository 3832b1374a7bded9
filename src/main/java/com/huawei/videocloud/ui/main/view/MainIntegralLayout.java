/*
 * Container for a promotion banner whose BirthdayClickListener opens AgreementActivity with the
 * profile title type and the birthday URL from IntegralUtils, then hides the banner. The class
 * never attaches the listener itself, and its constructors only pass their arguments through to
 * RelativeLayout.
 */
package com.huawei.videocloud.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.videocloud.framework.utils.IntegralUtils;
import com.huawei.videocloud.ui.mine.AgreementActivity;

public class MainIntegralLayout extends RelativeLayout {

    /**
     * An inner class, so each instance is bound to one enclosing layout, which it reads for the
     * context and hides after the tap.
     */
    public final class BirthdayClickListener implements OnClickListener {
        @Override
        public final void onClick(View view) {
            Context context = MainIntegralLayout.this.getContext();
            AgreementActivity.TitleViewType titleViewType = AgreementActivity.TitleViewType.MY_PROFILE;
            AgreementActivity.start(context, titleViewType, IntegralUtils.getBirthdayUrl());
            // The layout hides right after the activity is started, whichever view was tapped.
            MainIntegralLayout.this.setVisibility(View.GONE);
        }
    }

    public MainIntegralLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public MainIntegralLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MainIntegralLayout(Context context) {
        super(context);
    }
}
