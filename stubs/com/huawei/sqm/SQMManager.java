// Stand-in for the Huawei SQM (service quality monitor) library, part of the player engine, which
// is not rebuilt. It keeps what the player stand-in tells it (time played, fetch times, bitrate
// switches, failures) and answers the measures from that; the reports it is handed are kept in
// REPORTS and VMOS_REPORTS instead of being uploaded.
package com.huawei.sqm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SQMManager {

    public static final List<String> REPORTS = new CopyOnWriteArrayList<>();
    public static final List<String> VMOS_REPORTS = new CopyOnWriteArrayList<>();

    private static long playedMs;
    private static long fetchedBytes;
    private static long fetchMs;
    private static int increases;
    private static int reductions;
    private static int result;
    private static int rssi;
    private static String lastAddress = "";

    private SQMManager() {
    }

    /** Called by the player stand-in. */
    public static synchronized void played(long ms) {
        playedMs += Math.max(ms, 0);
    }

    public static synchronized void fetched(String address, long bytes, long ms) {
        lastAddress = address;
        fetchedBytes += bytes;
        fetchMs += ms;
        result = 0;
    }

    public static synchronized void switched(boolean up) {
        if (up) {
            increases++;
        } else {
            reductions++;
        }
    }

    public static synchronized void failed(int code) {
        result = code == 0 ? 1 : code;
    }

    public static synchronized Object getParamThroughSQM(SQMGetParam param) {
        switch (param) {
            case SQM_PLAYDURATION:
            case SQM_PLAYDURATION_ONCE:
                return (int) (playedMs / 1000);
            case SQM_GET_RESULT:
            case SQM_GET_RESULT_CYCLE:
                return result;
            case BITRATE_INCREASE_NUMBER:
            case BITRATE_INCREASE_NUMBER_ONCE:
                return increases;
            case BITRATE_REDUCE_NUMBER:
            case BITRATE_REDUCE_NUMBER_ONCE:
                return reductions;
            case SQM_DOWNLOAD_SPEED_AVG:
            case SQM_DOWNLOAD_SPEED_AVG_ONCE:
                // kbit/s
                return fetchMs == 0 ? 0 : (int) (fetchedBytes * 8 / fetchMs);
            case LAST_SLICE_IP_ADDRESS:
                return lastAddress;
            case SQM_MOS_AVERAGE:
            case SQM_MOS_AVERAGE_ONCE:
                // nothing is decoded, so no picture quality is measured
                return 0.0;
            case SQM_REDIRECTIMES:
            case SQM_REDIRECTIOMES_ONCE:
            case SQM_STALLINGCOUNT_NUMBER_ONCE:
            case SQM_STALLINGDURATION_TIME_ONCE:
                return 0;
            case SQM_SIGNALSTRENGTH_HISTOGRAM:
                return String.valueOf(rssi);
            default:
                return "";
        }
    }

    public static synchronized void setParamThroughSQM(SQMSetParam param, int value) {
        rssi = value;
    }

    public static int sqmReport(String report) {
        REPORTS.add(report);
        return 0;
    }

    public static int reportVmosInfo(String report) {
        VMOS_REPORTS.add(report);
        return 0;
    }
}
