/*
 * Fixed centred text saying there is no content; it has no state and no setters.
 */
package com.huawei.videocloud.ui.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.android.mobilink.R;

/**
 * Says that a page has no content to show.
 */
public class NoDataView extends TextView {
    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.m_no_content);
        setTextColor(context.getResources().getColor(R.color.c2));
    }
}
