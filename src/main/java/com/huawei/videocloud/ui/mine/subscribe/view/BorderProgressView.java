/*
 * Custom FrameLayout that paints a rounded-rectangle outline in one color and fills its inside
 * with a translucent copy of that color, limited horizontally to a progress range. The range runs
 * from start to progress, both shifted by move and scaled by max into the inner width. In onDraw,
 * cliRect turns that range into a clip for each fill piece. onLayout and setRadius keep the radius
 * and line width within the view's size, and every setter invalidates so the change shows on the
 * next draw.
 */
package com.huawei.videocloud.ui.mine.subscribe.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.android.mobilink.R;
import com.elrotec.framework.plugable.Logger;

/**
 * BorderProgressView
 *
 */
public class BorderProgressView extends FrameLayout
{
    private static final String TAG = "BorderProgressView";

    /**
     * The line width is cut to this fraction of the radius when it would exceed the radius.
     */
    private static final float PERCENT = 0.9f;

    /**
     * Multiplier applied to mColor's alpha when setColor derives mTranColor.
     */
    private float mColorPer; // color百分比

    private int radius = 25000;

    private int mColor;

    /**
     * Fill color; 0 means no fill is drawn.
     */
    private int mTranColor;

    private int mLineWidth = 2;

    private int mMax = 0;

    private int mProgress = 0;

    private int mStart = 0;

    /**
     * Offset added to both start and progress before scaling, which slides the filled band without
     * changing its width.
     */
    private int mMove = 0;

    /**
     * BorderProgressView
     *
     * @param context context
     */
    public BorderProgressView(Context context)
    {
        this(context, null);
    }

    /**
     * BorderProgressView
     *
     * @param context context
     * @param attrs attrs
     */
    public BorderProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BorderProgressView);
        // Read before setColor because setColor scales the alpha by mColorPer; reversing the order
        // would scale by 0.
        this.mColorPer = a.getFloat(1, 0);
        this.setColor(a.getColor(0, 0),
                a.getBoolean(4, false));
        this.radius = (int) a.getDimension(2, 10);
        this.mLineWidth = (int) a.getDimension(3, 0);
        this.mProgress = a.getInt(6, 0);
        this.mMax = a.getInt(5, 0);
        this.mStart = a.getInt(7, 0);
        this.mMove = a.getInt(8, 0);
        a.recycle();
        // ViewGroups skip onDraw by default; without this call neither the border nor the fill
        // would paint.
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Clamps to the shorter side: in a 100x60 view a radius of 40 becomes 30, and a line width
        // of 35 then becomes 27 (30 * 0.9).
        int temp = getHeight() > getWidth() ? getWidth() : getHeight();
        if (radius > temp / 2)
        {
            radius = temp / 2;
        }
        if (mLineWidth > radius)
        {
            mLineWidth = (int) (radius * PERCENT);
        }
    }

    /**
     * setColor
     *
     * @param color color
     * @param transparent transparent
     */
    public void setColor(int color, boolean transparent)
    {
        this.mColor = color;
        if (transparent)
        {
            this.mTranColor = 0;
        }
        else
        {
            // Scales only the alpha byte and keeps RGB: 0x80FF0000 with mColorPer 0.5 gives alpha
            // 64, so mTranColor becomes 0x40FF0000.
            int alpha = (int) (((color >> 24) & 0xFF) * mColorPer);
            this.mTranColor = alpha << 24 | (color & 0x00FFFFFF);
        }
        invalidate();
    }

    /**
     * setColorPer
     *
     * @param colorPer colorPer
     */
    public void setColorPer(float colorPer)
    {
        // mTranColor is derived only in setColor, so a new percent shows only after setColor runs
        // again.
        this.mColorPer = colorPer;
        invalidate();
    }

    /**
     * setRadius
     *
     * @param radius The radius in pixels of the corners
     */
    public void setRadius(int radius)
    {
        this.radius = radius;
        // Before layout the size is 0, so the value is kept as given and onLayout clamps it later.
        if (getHeight() != 0 && getWidth() != 0)
        {
            int temp = getHeight() > getWidth() ? getWidth() : getHeight();
            if (radius > temp / 2)
            {
                this.radius = temp / 2;
            }
        }
        invalidate();
    }

    /**
     * getRadius
     *
     * @return radius
     */
    public int getRadius()
    {
        return radius;
    }

    /**
     * setLineWidth
     *
     * @param lineWidth lineWidth
     */
    public void setLineWidth(int lineWidth)
    {
        // Not clamped here; onLayout limits it to the radius at the next layout.
        this.mLineWidth = lineWidth;
        invalidate();
    }

    /**
     * getLineWidth
     *
     * @return mLineWidth
     */
    public int getLineWidth()
    {
        return mLineWidth;
    }

    /**
     * setProgress
     *
     * @param progress progress
     */
    public void setProgress(int progress)
    {
        mProgress = progress;
        // Only the lower bound is enforced; values above mMax are held at the right edge by
        // cliRect.
        if (mProgress < 0)
        {
            mProgress = 0;
        }
        invalidate();
    }

    /**
     * setMax
     *
     * @param max max
     */
    public void setMax(int max)
    {
        this.mMax = max;
        invalidate();
    }

    /**
     * getMax
     *
     * @return mMax
     */
    public int getMax()
    {
        return mMax;
    }

    /**
     * getProgress
     *
     * @return mProgress
     */
    public int getProgress()
    {
        return mProgress;
    }

    /**
     * setStart
     *
     * @param progress progress
     */
    public void setStart(int progress)
    {
        this.mStart = progress;
        invalidate();
    }

    /**
     * moveTo
     *
     * @param progress progress
     */
    public void moveTo(int progress)
    {
        this.mMove = progress;
        invalidate();
    }

    /**
     * moveBy
     *
     * @param increased increased
     */
    public void moveBy(int increased)
    {
        mMove += increased;
        // Unlike setStart and moveTo, this keeps mMove within 0..mMax.
        if (mMove < 0)
        {
            mMove = 0;
        }
        else if (mMove > mMax)
        {
            mMove = mMax;
        }
        invalidate();
    }

    /**
     * getMove
     *
     * @return progress
     */
    public int getMove()
    {
        return mMove;
    }

    /**
     * getInsideWidth
     *
     * @return getInsideWidth
     */
    public int getInsideWidth()
    {
        // Measured in progress units, not pixels.
        return mProgress - mStart;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas)
    {
        // A zero color skips both the border and the fill, whatever mTranColor holds.
        if (mColor == 0)
        {
            Logger.d(TAG, "onDraw: mColor is 0 return");
            return;
        }
        int width = getWidth();
        int height = getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mLineWidth);

        if (mLineWidth > 0)
        {
            canvas.save();
            canvas.clipRect(0, 0, radius, radius);
            // Each corner is a full circle clipped to its corner square, which leaves a quarter
            // arc; shrinking the radius by half the stroke keeps the stroke inside the view.
            canvas.drawCircle(radius, radius, radius - mLineWidth / 2, paint);
            canvas.restore();

            canvas.save();
            canvas.clipRect(width - radius, 0, width, radius);
            canvas.drawCircle(width - radius, radius, radius - mLineWidth / 2, paint);
            canvas.restore();

            canvas.save();
            canvas.clipRect(0, height - radius, radius, height);
            canvas.drawCircle(radius, height - radius, radius - mLineWidth / 2, paint);
            canvas.restore();

            canvas.save();
            canvas.clipRect(width - radius, height - radius, width, height);
            canvas.drawCircle(width - radius, height - radius, radius - mLineWidth / 2, paint);
            canvas.restore();

            canvas.save();
            // The straight edges are solid strips, one line width thick, between the corner
            // squares.
            canvas.clipRect(radius, 0, width - radius, mLineWidth); //上边
            canvas.drawColor(mColor);
            canvas.restore();

            canvas.save();
            canvas.clipRect(0, radius, mLineWidth, height - radius); //左边
            canvas.drawColor(mColor);
            canvas.restore();

            canvas.save();
            canvas.clipRect(radius, height - mLineWidth, width - radius, height); //下边
            canvas.drawColor(mColor);
            canvas.restore();

            canvas.save();
            canvas.clipRect(width - mLineWidth, radius, width, height - radius); //右边
            canvas.drawColor(mColor);
            canvas.restore();
        }

        if (mTranColor != 0)
        {
            paint.setColor(mTranColor);
            paint.setStyle(Paint.Style.FILL);

            canvas.save();
            cliRect(canvas, 0, 0, radius, radius);
            // Fill circles shrink by the full line width so they sit inside the outline.
            canvas.drawCircle(radius, radius, radius - mLineWidth, paint);
            canvas.restore();

            canvas.save();
            cliRect(canvas, width - radius, 0, width, radius);
            canvas.drawCircle(width - radius, radius, radius - mLineWidth, paint);
            canvas.restore();

            canvas.save();
            cliRect(canvas, 0, height - radius, radius, height);
            canvas.drawCircle(radius, height - radius, radius - mLineWidth, paint);
            canvas.restore();

            canvas.save();
            cliRect(canvas, width - radius, height - radius, width, height);
            canvas.drawCircle(width - radius, height - radius, radius - mLineWidth, paint);
            canvas.restore();

            canvas.save();
            // The fill is split into a left strip, a right strip and a centre band reaching the
            // top and bottom lines, each clipped through cliRect to the progress range.
            cliRect(canvas, mLineWidth, radius, radius, height - radius);
            canvas.drawColor(mTranColor);
            canvas.restore();

            canvas.save();
            cliRect(canvas, width - radius, radius, width - mLineWidth, height - radius);
            canvas.drawColor(mTranColor);
            canvas.restore();

            canvas.save();
            cliRect(canvas, radius, mLineWidth, width - radius, height - mLineWidth);
            canvas.drawColor(mTranColor);
            canvas.restore();
        }
    }

    // 处于起点和限点之间的可以绘制出来
    private void cliRect(Canvas canvas, int startX, int startY, int endX, int endY)
    {
        // With a max of 0 or less no range applies, and the rectangle is clipped as given.
        if (mMax > 0)
        {
            float start = (mStart + mMove) * 1.0f / mMax;
            if (start < 0)
            {
                start = 0;
            }
            if (start > 1)
            {
                start = 1;
            }
            int realStartX = (int) ((getWidth() - mLineWidth * 2) * start) + mLineWidth;
            if (startX < realStartX)
            {
                startX = realStartX;
            }
            if (endX < realStartX)
            {
                endX = realStartX;
            }

            float end = (mProgress + mMove) * 1.0f / mMax;
            if (end < 0)
            {
                end = 0;
            }
            if (end > 1)
            {
                end = 1;
            }
            // Same mapping for the end: progress 60 gives 115 + 4 = 119, so the fill spans x 23 to
            // 119.
            int realEndX = (int) ((getWidth() - mLineWidth * 2) * end) + mLineWidth;
            // Pieces wholly outside the range collapse to zero width and draw nothing.
            if (startX > realEndX)
            {
                startX = realEndX;
            }
            if (endX > realEndX)
            {
                endX = realEndX;
            }
        }

        canvas.clipRect(startX, startY, endX, endY);
    }
}
