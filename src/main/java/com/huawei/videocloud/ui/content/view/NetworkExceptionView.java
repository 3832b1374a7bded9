/*
 * Builds an error image and a two-line message in code. It starts with the server-error text, and
 * the page switches to the no-network text when it finds the device offline.
 */
package com.huawei.videocloud.ui.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;

/**
 * Shown when a page could not load: says whether the server failed or there is no network at all,
 * and asks for a tap to try again (the page sets the click listener).
 */
public class NetworkExceptionView extends LinearLayout {
    private final TextView message;

    public NetworkExceptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable, so taps anywhere on the view reach the page's retry listener and do not fall
        // through to views behind it.
        setClickable(true);
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.network_error);
        addView(image);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(context.getResources().getColor(R.color.c2));
        addView(message);
        // The server-error text is the default until showNetworkNoView is called.
        showNetworkErrorView();
    }

    /** The server could not be reached or failed while the device is online. */
    public void showNetworkErrorView() {
        // Both messages put the try-again line under the reason, split by a newline.
        message.setText(getResources().getString(R.string.m_network_error) + "\n"
                + getResources().getString(R.string.m_try_again));
    }

    /** The device has no network. */
    public void showNetworkNoView() {
        message.setText(getResources().getString(R.string.m_network_none) + "\n"
                + getResources().getString(R.string.m_try_again));
    }
}
