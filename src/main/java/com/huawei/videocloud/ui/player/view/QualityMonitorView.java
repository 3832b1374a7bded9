package com.huawei.videocloud.ui.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.elrotec.framework.plugable.Logger;

/**
 * This class presents the quality monitor information.
 * 
 * 
 */
public class QualityMonitorView extends View
{
    /**
     * Text fields start as empty or as a bare "kbps" unit until their setters run; numbers start
     * at zero.
     */
    private String fileFormat = "";

    private String videoCodec = "";

    private int videoHeight;

    private String playBitrate = "kbps";

    private String downloadSpeed = "kbps";

    private long playoutDelay;

    private int stallingCount;

    private double mosAvg;

    private Rect frameRect;

    private Paint textPaint;

    private Paint rectPaint;

    /**
     * Create a QualityMonitorView object
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attribute set
     */
    public QualityMonitorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The frame is in fixed pixels from the view's top-left corner, 460 wide by 528 high
        // (500-40, 548-20), and does not scale with density or view size.
        frameRect = new Rect(40, 20, 500, 548);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // Alpha 100 out of 255 is set after the colour, because setColor would otherwise reset the
        // alpha to opaque; this leaves the fill about 39% opaque.
        textPaint.setColor(Color.rgb(241, 241, 241));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(1.2F);
        textPaint.setAlpha(100);
        // Text paint is set up but onDraw only uses rectPaint, so the size and stroke settings
        // show nothing on screen yet.
        textPaint.setTextSize(38.0F);
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(Color.rgb(217, 208, 168));
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setStrokeWidth(1.2F);
        // Same 100/255 alpha as the text paint, applied after setColor so it is kept.
        rectPaint.setAlpha(100);
    }

    /**
     * set the format of the file being playing
     * 
     * @param eFormat
     *            the format of the file being playing
     */
    public void setFileFormat(String eFormat)
    {
        this.fileFormat = eFormat;
    }

    /**
     * set then codec name of the video stream
     * 
     * @param vCodec
     *            the codec name of the video stream
     */
    public void setVideoCodec(String vCodec)
    {
        this.videoCodec = vCodec;
    }

    /**
     * set the height of the video
     * 
     * @param height
     *            the height of the video
     */
    public void setVideoHeight(int height)
    {
        this.videoHeight = height;
    }

    /**
     * set the bit-rate of the file being playing
     * 
     * @param vBitRate
     *            the bit-rate of the file being playing
     */
    public void setPlayBitrate(String vBitRate)
    {
        this.playBitrate = vBitRate;
    }

    /**
     * set the download speed
     * 
     * @param dSpeed
     *            the download speed
     */
    public void setDownloadSpeed(String dSpeed)
    {
        this.downloadSpeed = dSpeed;
    }

    /**
     * set the start play time
     * 
     * @param pTime
     *            the start play time
     */
    public void setPlayoutDelay(long pTime)
    {
        this.playoutDelay = pTime;
    }

    /**
     * set the play stalling times
     * 
     * @param sStalling
     *            the play stalling times
     */
    public void setStallingCount(int sStalling)
    {
        this.stallingCount = sStalling;
    }

    /**
     * set the average mos of the file being playing
     * 
     * @param vMOS
     *            the average mos of the file being playing
     */
    public void setMosAvg(double vMOS)
    {
        this.mosAvg = vMOS;
    }

    /**
     * Draws only the translucent frame; the metrics are written to the log on each redraw, not
     * shown on the screen.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        canvas.drawRect(frameRect, rectPaint);

        // Runs on every draw, so each invalidate adds a log line with the current values.
        Logger.i("QualityMonitorView", "eFormat: " + fileFormat + " vCodec: "
                + videoCodec + " vHeight: " + videoHeight + " vBitRate: "
                + playBitrate + " dSpeed: " + downloadSpeed + " pTime: "
                + playoutDelay + " sStalling: " + stallingCount + " vMOS: "
                + mosAvg + " ");
    }
}
