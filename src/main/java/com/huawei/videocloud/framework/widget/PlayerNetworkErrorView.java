/*
 * Overlays the player with an error or play-limit message, an icon and one button. isPlayError,
 * setPlayLimit and setTextVisible set the message, icon and button for each state. The button's
 * click handler reads the message back through isPlayLimitShow to choose between the two
 * OnTryClickListener callbacks. The limit type and player context stored by setPlayLimit are
 * handed back only through that callback.
 */
package com.huawei.videocloud.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.videocloud.framework.R;

public class PlayerNetworkErrorView extends FrameLayout {
    /**
     * Alpha of the message in error states; setPlayLimit adds it to itself, giving 1.0 for a fully
     * opaque message.
     */
    private static final float TRANSLUCENT = 0.5f;

    private Context context;
    private Button mTryAgain;
    private TextView mRemind;
    private ImageView mErrorIv;
    private RelativeLayout bgLayout;

    /**
     * Kept from the last setPlayLimit call and not cleared by the other setters; they are read
     * only while the play-limit message is showing.
     */
    private ReportPlayLimitType mLimitType;
    private Object mPlayerContext;

    public PlayerNetworkErrorView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PlayerNetworkErrorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }


    private void init() {
        LayoutInflater.from(context).inflate(R.layout.network_error_player_layout, this, true);
        this.mTryAgain = (Button) findViewById(R.id.bt_try_again);
        this.mRemind = (TextView) findViewById(R.id.tv_remind);
        this.mErrorIv = (ImageView) findViewById(R.id.iv_player_network_error);
        this.bgLayout = (RelativeLayout) findViewById(R.id.bg_layout);
        this.mRemind.setAlpha(TRANSLUCENT);
        this.mRemind.setTextColor(getResources().getColor(R.color.c20));
        this.mTryAgain.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (float) getResources().getDimensionPixelSize(R.dimen.h2));
        this.mTryAgain.setText(this.getResources().getString(R.string.m_try_again));
        // The handler calls onTryClickListener without a check, so setOnTryClickListener must be
        // called before the button can be clicked.
        this.mTryAgain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isPlayLimitShow()) {
                    onTryClickListener.doReplaceCdnUrl(mLimitType, mPlayerContext);
                } else {
                    onTryClickListener.doTryAgain();
                }
            }
        });
    }


    /**
     * Showing restores the error styling that setPlayLimit overrides: translucent c20 text, h2
     * button size and the try-again label. The message text stays as it was, so a shown play-limit
     * message still counts for isPlayLimitShow. Hiding makes isPlayLimitShow false.
     */
    public void setTextVisible(boolean visible) {
        if (visible) {
            this.mRemind.setVisibility(VISIBLE);
            this.mRemind.setAlpha(TRANSLUCENT);
            this.mRemind.setTextColor(this.getResources().getColor(R.color.c20));
            this.mTryAgain.setVisibility(VISIBLE);
            this.mTryAgain.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (float) this.getResources().getDimensionPixelSize(R.dimen.h2));
            this.mTryAgain.setText(this.getResources().getString(R.string.m_try_again));

        } else {
            this.mRemind.setVisibility(GONE);
            this.mTryAgain.setVisibility(GONE);
        }

    }

    /**
     * If the server answered and play failed, the play-error text shows with no button. If the
     * server answered otherwise, the no-video text shows with the button. If there was no answer,
     * the network-error text and network icon show with the button. Each case replaces the
     * play-limit text, so the button then calls doTryAgain.
     */
    public void isPlayError(boolean isServerResp, boolean isPlayFailure) {
        this.mRemind.setAlpha(TRANSLUCENT);
        this.mRemind.setTextColor(getResources().getColor(R.color.c20));
        mErrorIv.setVisibility(VISIBLE);
        if (isServerResp) {
            //服务器有回应
            if (isPlayFailure) {
                mRemind.setText(getResources().getText(R.string.m_window_player_view_play_error));
                mErrorIv.setImageResource(R.drawable.error_player);
                mTryAgain.setVisibility(GONE);
            } else {
                mRemind.setText(getResources().getText(R.string.m_detail_video_no_available));
                mErrorIv.setImageResource(R.drawable.error_player);
                mTryAgain.setVisibility(VISIBLE);
            }

        } else {
            //服务器无回应
            mRemind.setText(getResources().getText(R.string.m_network_error));
            mErrorIv.setImageResource(R.drawable.network_error_player);
            mTryAgain.setVisibility(VISIBLE);
        }
        mTryAgain.setText(getResources().getText(R.string.m_try_again));

    }

    /**
     * Switches to the play-limit state: opaque white message, continue label at h4 size and no
     * icon. The stored arguments go to doReplaceCdnUrl when the button is clicked.
     */
    public void setPlayLimit(ReportPlayLimitType limitType, Object playerContext) {
        mLimitType = limitType;
        mPlayerContext = playerContext;
        mRemind.setText(getResources().getText(R.string.m_play_limit));
        mRemind.setAlpha(TRANSLUCENT + TRANSLUCENT);
        mRemind.setTextColor(getResources().getColor(android.R.color.white));
        mRemind.setVisibility(VISIBLE);
        mTryAgain.setText(getResources().getText(R.string.m_continue_view));
        mTryAgain.setVisibility(VISIBLE);
        mTryAgain.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (float) getResources().getDimensionPixelSize(R.dimen.h4));
        mErrorIv.setVisibility(GONE);
    }

    /**
     * Derives the state from the view itself: true only when the message equals the play-limit
     * string and is visible.
     */
    public boolean isPlayLimitShow() {
        return getResources().getText(R.string.m_play_limit).equals(mRemind.getText()) &&
                mRemind.getVisibility() == VISIBLE;
    }

    /**
     * Only swaps the icon, using the full-view image when true and the player image when false;
     * message and button are left untouched.
     */
    public void setIsFullView(boolean isFullView) {
        mErrorIv.setVisibility(VISIBLE);
        if (isFullView) {
            mErrorIv.setImageResource(R.drawable.network_error);
        } else {
            mErrorIv.setImageResource(R.drawable.network_error_player);
        }
    }

    /**
     * bg goes to setBackgroundColor, so it is a color value, not a resource id.
     */
    public void setErrorBg(int bg) {
        bgLayout.setBackgroundColor(bg);
    }

    private OnTryClickListener onTryClickListener;

    public void setOnTryClickListener(OnTryClickListener onTryClickListener) {
        this.onTryClickListener = onTryClickListener;
    }

    public interface OnTryClickListener {
        void doTryAgain();

        void doReplaceCdnUrl(ReportPlayLimitType limitType, Object playerContext);
    }

}
