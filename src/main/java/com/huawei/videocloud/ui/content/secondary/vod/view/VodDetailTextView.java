/*
 * Keeps the plain value apart from the shown text, so that hideLine can drop the divider without
 * the caller giving the value again.
 */
package com.huawei.videocloud.ui.content.secondary.vod.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One value of the detail's info line, followed by a divider to the next value until hideLine.
 */
public class VodDetailTextView extends TextView {
    private static final String LINE = "  |  ";

    private String value = "";

    private boolean lineShown = true;

    public VodDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextValue(String value) {
        // Null is stored as an empty string, so with the divider shown the text is just the
        // divider.
        this.value = value == null ? "" : value;
        setText(lineShown ? this.value + LINE : this.value);
    }

    public void hideLine() {
        // Nothing sets lineShown back, so later setTextValue calls also show no divider.
        lineShown = false;
        setText(value);
    }
}
