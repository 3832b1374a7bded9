/*
 * Gathers playback quality figures for one session and hands them to SQMManager. A JSON report
 * goes out every 5 seconds and a signal-strength value every 10 seconds. The player calls
 * onPlaying, onBuffering and onEnd, which record the first-start latency and a list of stall
 * intervals timed with SystemClock.uptimeMillis. reportVmosInfo turns those into averages and
 * totals. A handler on the main looper drives both timers, first polling until SqmReporter is
 * enabled, and onEnd clears every pending message.
 */
package com.huawei.videocloud.logic.impl.player.vmos;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.sqm.SQMManager;
import com.huawei.sqm.SQMSetParam;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.util.ViewUtil;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK向Vmos上报数据
 */
public final class VmosReporter {
    /**
     * 播放开始时间
     */
    public long startTime = 0;
    /**
     * 播放暂定时间
     */
    public long pausedTime = 0;
    /**
     * 初始化buffer时长
     */
    public float initBufferLatency = 0;
    /**
     * 卡顿记录，使用<开始时间,结束时间>表示每一次卡顿
     */
    public List<Pair<Long, Long>> stallRecords = new ArrayList<Pair<Long, Long>>();
    /**
     * 记录触发Buffer的时间
     */
    public long pendingStallTime = 0;

    Context context = null;
    public Handler handler = null;
    /**
     * True from the first onPlaying until onEnd; it gates stall tracking and makes the periodic
     * timers reschedule themselves.
     */
    public boolean reporting = false;

    /**
     * VmosAgent回调的数据结构
     */
    private static final class VmosReport {
        /**
         * 版权共享平台/OTT服务提供商名称
         */
        String contentProvider = "UVMOS_CONTENT_PROVIDER_HW";

        /**
         * 平均视频码率(以码率bps为单位)
         */
        int avgVideoBitrate = 12000;

        /**
         * 视频帧率
         */
        int frameRate = 25;

        /**
         * 原始视频的横向分辨率
         */
        int widthResolution = 1920;

        /**
         * 原始视频的纵向分辨率
         */
        int heightResolution = 1080;

        /**
         * 编码方式(使用UVMOS_VIDEO_CODEC_...定义)
         */
        String mediaCodecType = "UVMOS_VIDEO_CODEC_H264";

        /**
         * 当前时间段的平均视频码率(以码率bps为单位)
         */
        double periodAvgVideoBitrate = 0;

        /**
         * 当前时间段的平均关键帧编码大小
         */
        int periodAvgKeyFrameSize = 0;

        /**
         * 屏幕大小
         */
        double screenSize = 42;

        /**
         * 屏幕横向分辨率
         */
        int screenWidthResolution = 0;

        /**
         * 屏幕纵向分辨率
         */
        int screenHeightResolution = 0;

        /**
         * 首次初始化Buffer时长
         */
        float initBufferLatencyMs = 100;

        /**
         * 播放总时长
         */
        double playTotalTime = 1003;

        /**
         * 卡顿时长
         */
        float stallDuration = 300;

        /**
         * 卡顿频率
         */
        float stallFrequency = 10;

        /**
         * 卡顿间隔
         */
        float stallInterval = 5;

        @Override
        public String toString() {
               // Each string value's closing quote starts the following piece, so the quotes
               // around the provider and codec values span adjacent pieces; numbers go unquoted.
               // contentProvider, periodAvgVideoBitrate and periodAvgKeyFrameSize are never set in
               // reportVmosInfo, so their defaults are always sent.
               String contentProvider = "\"media_content_provider\":\"" + this.contentProvider;
               String mediaCodecType = "\",\"media_codec_type\":\"" + this.mediaCodecType;
               String avgVideoBitrate = "\",\"media_avg_video_bitrate\":" + this.avgVideoBitrate;
               String frameRate = ",\"media_frame_rate\":" + this.frameRate;
               String widthResolution = ",\"media_width_resolution\":" + this.widthResolution;
               String heightResolution = ",\"media_height_resolution\":" + this.heightResolution;
               String periodAvgVideoBitrate = ",\"period_avg_video_bitrate\":" + this.periodAvgVideoBitrate;
               String periodAvgKeyFrameSize = ",\"period_avg_key_frame_size\":" + this.periodAvgKeyFrameSize;
               String screenSize = ",\"screen_size\":" + this.screenSize;
               String screenWidthResolution = ",\"screen_width_resolution\":" + this.screenWidthResolution;
               String screenHeightResolution = ",\"screen_height_resolution\":" + this.screenHeightResolution;
               String initBufferLatencyMs = ",\"sloading_init_buffer_latency\":" + this.initBufferLatencyMs;
               String playTotalTime = ",\"play_total_time\":" + this.playTotalTime;
               String stallDuration = ",\"stalling_rebuffering_duration\":" + this.stallDuration;
               String stallFrequency = ",\"stalling_rebuffering_frequency\":" + this.stallFrequency;
               String stallInterval = ",\"stalling_rebuffering_interval\":" + this.stallInterval;

               return "{" + contentProvider + mediaCodecType + avgVideoBitrate + frameRate + widthResolution
                       + heightResolution + periodAvgVideoBitrate + periodAvgKeyFrameSize + screenSize
                       + screenWidthResolution + screenHeightResolution + initBufferLatencyMs + playTotalTime
                       + stallDuration + stallFrequency + stallInterval + "}";
        }
    }

    public VmosReporter(final PlayerCore playerCore) {
        Logger.d("VmosManager", "Create:");
        context = playerCore.context;
        startTime = SystemClock.uptimeMillis();
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                case 91000:
                    // 等待SQM可用后再开始周期上报
                    if (SqmReporter.getInstance().enabled) {
                        handler.sendEmptyMessageDelayed(91001, 5000L);
                        handler.sendEmptyMessageDelayed(91002, 10000L);
                    } else {
                        handler.sendEmptyMessageDelayed(91000, 100);
                    }
                    break;
                case 91001: {

                    if (reporting) {
                        reportVmosInfo(playerCore);
                        handler.sendEmptyMessageDelayed(91001, 5000L);
                    }
                }
                    break;
                case 91002: {
                    if (reporting) {
                        reportRssiInfo();
                        handler.sendEmptyMessageDelayed(91002, 10000L);
                    }
                }
                    break;
                default:
                    Logger.d("VmosManager", "do nothing!");
                    break;
                }
            }
        };
    }

    /**
     * The first start of the picture measures the initial buffering and starts the reports; a
     * later start ends the stall that buffering began, unless a seek or a pause caused it.
     */
    public void onPlaying(boolean resumed) {
        long now = SystemClock.uptimeMillis();
        // pausedTime is set to startTime here, so play time is counted from construction; no stall
        // mark can exist yet because onBuffering ignores calls before reporting starts.
        if (!reporting) {
            initBufferLatency = now - startTime;
            pausedTime = startTime;
            reporting = true;
            handler.sendEmptyMessage(91000);
        } else if (pendingStallTime > 0 && !resumed) {
            // With resumed true the mark is dropped unrecorded; the reset below runs in every
            // case, so a mark never carries into the next buffering.
            stallRecords.add(new Pair<Long, Long>(pendingStallTime, now));
        }
        pendingStallTime = 0;
    }

    public void onBuffering() {
        // Keeps only the first buffering event of a stall, so repeats before playback resumes do
        // not move its start.
        if (reporting && pendingStallTime == 0) {
            pendingStallTime = SystemClock.uptimeMillis();
        }
    }

    public void onEnd() {
        reporting = false;
        // Drops all pending timer messages; a later onPlaying would see reporting false and
        // measure initial latency again from startTime.
        handler.removeCallbacksAndMessages(null);
    }

    private void reportRssiInfo() {
        int rssi = 0;
        SqmReporter sqm = SqmReporter.getInstance();
        ConnectivityManager connectivityManager = (ConnectivityManager) sqm.context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            String type = activeNetInfo.getTypeName().toLowerCase();
            if (type.equals("wifi")) {
                WifiManager wifiManager = (WifiManager) sqm.context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                // calculateSignalLevel maps the raw RSSI in dBm to a level from 0 to 99, with a
                // raw 0 passed if there is no connection info; mobile uses SqmReporter's value,
                // and other or disconnected networks report 0.
                rssi = WifiManager.calculateSignalLevel(connectionInfo != null ? connectionInfo.getRssi() : 0, 100);
                Logger.i("SqmFeature", "" + rssi);
            } else if (type.equals("mobile")) {
                rssi = sqm.signalStrength;
            }
        }
        SQMManager.setParamThroughSQM(SQMSetParam.SQM_WIFI_RSSI, rssi);
    }

    private void reportVmosInfo(PlayerCore playerCore) {
        int[] screenSize = ViewUtil.getInstance().getScreenSize(context);
        int wid = screenSize[0];
        int hei = screenSize[1];
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The diagonal comes from pixels divided by dpi on each axis: 1080 and 1920 pixels at 420
        // dpi give about 2.57 and 4.57 inches, a diagonal near 5.24.
        double x = Math.pow(wid / dm.xdpi, 2.0);
        double y = Math.pow(hei / dm.ydpi, 2.0);
        double screenInches = Math.sqrt(x + y);

        VmosReport report = new VmosReport();
        report.initBufferLatencyMs = initBufferLatency;
        // A missing bitrate, fps or player becomes 0 so the report still goes out; a null codec
        // type prints as null inside the quotes.
        Integer realBitrate = (Integer) playerCore.getProperty(HAGetParam.REAL_TIME_BITRATE);
        report.avgVideoBitrate = realBitrate != null ? realBitrate : 0;

        Double fps = (Double) playerCore.getProperty(HAGetParam.VIDEO_INFO_FPS);
        if (fps == null) {
            report.frameRate = 0;
        } else {
            // intValue truncates, so 29.97 fps is sent as 29.
            report.frameRate = fps.intValue();
        }

        report.widthResolution = playerCore.player != null ? playerCore.player.getVideoWidth() : 0;
        report.heightResolution = playerCore.getCurrentVideoHeight();
        report.mediaCodecType = (String) playerCore.getProperty(HAGetParam.MEDIA_CODEC_TYPE);
        report.screenWidthResolution = wid;
        report.screenHeightResolution = hei;
        report.screenSize = screenInches;
        long totalTime = 0L;
        // Gives the mean stall length in ms, the stall count and the mean gap from one stall's end
        // to the next one's start. Stalls (10000,12000) and (20000,21000) give duration 1500,
        // frequency 2 and interval 8000.
        if (!stallRecords.isEmpty()) {
            for (Pair<Long, Long> r : stallRecords)
                totalTime += r.second - r.first;
            report.stallDuration = (float) totalTime / stallRecords.size();
        } else {
            report.stallDuration = 0L;
        }
        report.stallFrequency = stallRecords.size();
        totalTime = 0L;
        if (stallRecords.size() > 1) {
            long tail = 0L;
            for (Pair<Long, Long> r : stallRecords) {
                // tail is 0 only before the first record, so there are one fewer gaps than
                // records.
                if (tail > 0)
                    totalTime += r.first - tail;
                tail = r.second;
            }
            report.stallInterval = (float) totalTime / (stallRecords.size() - 1);
        } else {
            report.stallInterval = 0L;
        }
        totalTime = 0L;
        if (!stallRecords.isEmpty()) {
            for (Pair<Long, Long> r : stallRecords)
                totalTime += r.second - r.first;
        }

        // Elapsed time minus all recorded stalls and the initial buffering: with start 0, latency
        // 1500 and a report at 30000, 30000 - 0 - 3000 - 1500 = 25500 ms. A stall still in
        // progress is not in stallRecords yet, so it counts as play time.
        report.playTotalTime = SystemClock.uptimeMillis() - pausedTime - totalTime
                - VmosReporter.this.initBufferLatency;

        String reportInfo = report.toString();
        Logger.d("VmosManager", "reportVmosInfo:" + reportInfo);
        SQMManager.reportVmosInfo(reportInfo);
    }

}
