/*
 * Collects device, network and playback quality figures and hands them as one JSON string to
 * SQMManager.sqmReport on a fixed cycle. getInstance creates the single reporter with the
 * application context and starts listening for signal strength. start fills in the subscriber and
 * NTP server data and schedules report on a timer, and stopTimer cancels that timer. Each report
 * drains the period and single statistics that PlayerCore has buffered, converts them with
 * appendRecords, and numbers the message with a sequence counter that also shifts the StartTime
 * field. The report body runs under the reporter's monitor, as does start, so a timer run and a
 * start call do not overlap on the shared fields.
 */
package com.huawei.videocloud.logic.impl.player.vmos;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.huawei.dmpbase.DmpBase;
import com.huawei.playerinterface.DmpFactory;
import com.huawei.sqm.SQMGetParam;
import com.huawei.sqm.SQMManager;
import com.huawei.videocloud.ability.util.AES128;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.framework.utils.AppUtils;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.sdk.mem.bean.CustomConfig;
import com.huawei.videocloud.ui.App;
import com.elrotec.framework.plugable.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SqmReporter {
    /*
     * 定义统计配置信息
     */
    public static final class StatConfig {
        /** 上报周期(秒) */
        public int statCycle = 300;
        /** 短于此时长(秒)的播放按短时播放统计 */
        public int durationSeconds = 10;
    }

    /**
     * Created lazily by getInstance under the class lock and never cleared here.
     */
    private static SqmReporter instance = null;

    Context context;

    /**
     * Counts built reports from 0 and is incremented only after a report object has been
     * assembled, so skipped cycles do not advance it.
     */
    int sequenceNumber;

    /**
     * Set by start to the wall-clock time in ms; each report's StartTime is this value plus
     * sequenceNumber cycles.
     */
    long startTime;

    /**
     * Built by start with SubscriberID and, when a custom config exists, NTPServer; report reads
     * fields from it with optString and empty defaults.
     */
    JSONObject serverInfo;

    public StatConfig config;

    /**
     * Set true by start and checked by report together with the user-experience setting; stopTimer
     * leaves it unchanged.
     */
    public boolean enabled = false;

    /**
     * The latest signal level multiplied by 25, as written by SignalListener.
     */
    int signalStrength;

    private Timer timer = null;

    private SignalListener signalListener;

    /**
     * Serialized report waiting to be sent; report empties it after each send.
     */
    String reportInfo = "";

    private SqmReporter() {

    }

    // 信号强度监听
    private final class SignalListener extends PhoneStateListener {
        /**
         * Calls SignalStrength.getLevel by reflection and multiplies the level by 25, so a level
         * of 3 is stored as 75. If the call fails, the previous value stays and only a debug line
         * is logged.
         */
        @Override
        public final void onSignalStrengthsChanged(SignalStrength signal) {
            super.onSignalStrengthsChanged(signal);
            if (signal != null) {
                try {
                    final Method method = signal.getClass().getMethod(
                            "getLevel");
                    signalStrength = (Integer) method.invoke(signal) * 25;
                } catch (IllegalAccessException e) {
                    Logger.d("SqmFeature",
                            "getLevel fail.." + e);
                } catch (NoSuchMethodException e) {
                    Logger.d("SqmFeature",
                            "getLevel fail.." + e);
                } catch (InvocationTargetException e) {
                    Logger.d("SqmFeature",
                            "getLevel fail.." + e);
                } catch (IllegalArgumentException e) {
                    Logger.d("SqmFeature",
                            "getLevel fail.." + e);
                }
            }
            Logger.i("SqmFeature", "gsmSignalStrength = " + signalStrength);
        }

    }

    /**
     * Registering the listener here means signal updates begin as soon as getInstance first builds
     * the reporter; report unregisters it later.
     */
    private SqmReporter(Context mcontext) {
        this.context = mcontext;
        config = new StatConfig();

        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        signalListener = new SignalListener();
        tm.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Synchronizes on the class so that concurrent first calls create only one reporter;
     * App.getContext must be available by then.
     */
    public static SqmReporter getInstance() {
        synchronized (SqmReporter.class) {
            if (instance == null) {
                instance = new SqmReporter(App.getContext());
            }
            return instance;
        }
    }

    /**
     * Copies a fixed list of keys from each statistics map into a new JSON object and appends that
     * object, giving one object per map even when no key matches. Absent keys are left out, and
     * with Android's JSONObject a key whose value is null is dropped too. State is copied only
     * when isAppendState is true, which report passes for period records and not for single ones.
     */
    private static void appendRecords(JSONArray destArray,
                                      ArrayList<HashMap<String, Object>> srcList, boolean isAppendState)
                                              throws JSONException {
        HashMap<String, Object> tempMap;
        Object objTemp;
        JSONObject tempObj;

        for (int i = 0; i < srcList.size(); i++) {
            tempMap = srcList.get(i);
            tempObj = new JSONObject();
            if (tempMap.containsKey("ContentID")) {
                objTemp = tempMap.get("ContentID");
                tempObj.put("ContentID", objTemp);
            }

            if (tempMap.containsKey("URL")) {
                objTemp = tempMap.get("URL");
                tempObj.put("URL", objTemp);
            }

            if (tempMap.containsKey("StreamType")) {
                objTemp = tempMap.get("StreamType");
                tempObj.put("StreamType", objTemp);
            }

            if (tempMap.containsKey("ServerIP")) {
                objTemp = tempMap.get("ServerIP");
                tempObj.put("ServerIP", objTemp);
            }

            if (tempMap.containsKey("ServiceType")) {
                objTemp = tempMap.get("ServiceType");
                tempObj.put("ServiceType", objTemp);
            }

            if (isAppendState && tempMap.containsKey("State")) {
                objTemp = tempMap.get("State");
                tempObj.put("State", objTemp);
            }

            if (tempMap.containsKey("Result")) {
                objTemp = tempMap.get("Result");
                tempObj.put("Result", objTemp);
            }

            if (tempMap.containsKey("ErrorCode")) {
                objTemp = tempMap.get("ErrorCode");
                tempObj.put("ErrorCode", objTemp);
            }

            if (tempMap.containsKey("SubError")) {
                objTemp = tempMap.get("SubError");
                tempObj.put("SubError", objTemp);
            }

            if (tempMap.containsKey("StartTime")) {
                objTemp = tempMap.get("StartTime");
                tempObj.put("StartTime", objTemp);
            }

            if (tempMap.containsKey("EndTime")) {
                objTemp = tempMap.get("EndTime");
                tempObj.put("EndTime", objTemp);
            }

            if (tempMap.containsKey("PlayoutDelay")) {
                objTemp = tempMap.get("PlayoutDelay");
                tempObj.put("PlayoutDelay", objTemp);
            }

            if (tempMap.containsKey("RedirectTimes")) {
                objTemp = tempMap.get("RedirectTimes");
                tempObj.put("RedirectTimes", objTemp);
            }

            if (tempMap.containsKey("PlayDuration")) {
                objTemp = tempMap.get("PlayDuration");
                tempObj.put("PlayDuration", objTemp);
            }

            if (tempMap.containsKey("PlayDurationHistogram")) {
                objTemp = tempMap.get("PlayDurationHistogram");
                tempObj.put("PlayDurationHistogram", objTemp);
            }

            if (tempMap.containsKey("ProfileSwitchDown")) {
                objTemp = tempMap.get("ProfileSwitchDown");
                tempObj.put("ProfileSwitchDown", objTemp);
            }

            if (tempMap.containsKey("ProfileSwitchUp")) {
                objTemp = tempMap.get("ProfileSwitchUp");
                tempObj.put("ProfileSwitchUp", objTemp);
            }

            if (tempMap.containsKey("DownloadSpeed")) {
                objTemp = tempMap.get("DownloadSpeed");
                tempObj.put("DownloadSpeed", objTemp);
            }

            if (tempMap.containsKey("DownloadSpeedHistogram")) {
                objTemp = tempMap.get("DownloadSpeedHistogram");
                tempObj.put("DownloadSpeedHistogram", objTemp);
            }

            if (tempMap.containsKey("StallingCount")) {
                objTemp = tempMap.get("StallingCount");
                tempObj.put("StallingCount", objTemp);
            }

            if (tempMap.containsKey("StallingDuration")) {
                objTemp = tempMap.get("StallingDuration");
                tempObj.put("StallingDuration", objTemp);
            }

            if (tempMap.containsKey("StallingHistogram")) {
                objTemp = tempMap.get("StallingHistogram");
                tempObj.put("StallingHistogram", objTemp);
            }

            if (tempMap.containsKey("MOSHistogram")) {
                objTemp = tempMap.get("MOSHistogram");
                tempObj.put("MOSHistogram", objTemp);
            }

            if (tempMap.containsKey("MOSAvg")) {
                objTemp = tempMap.get("MOSAvg");
                tempObj.put("MOSAvg", objTemp);
            }
            destArray.put(tempObj);
        }
    }

    /**
     * Reads the Wi-Fi DHCP data and returns IPAddress, SubnetMask or DefaultGateway as dotted
     * text. It returns an empty string for any other type or when no DHCP data is available.
     */
    private String getDhcpInfoValue(String type) {
        String str = "";
        final WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final DhcpInfo dhcpInfo = wm.getDhcpInfo();
        if (dhcpInfo != null) {
            if ("IPAddress".equals(type)) {
                str = longToIp((long) dhcpInfo.ipAddress);
            } else if ("SubnetMask".equals(type)) {
                Logger.i("SqmFeature", "DHCP SubnetMask===" + longToIp((long)dhcpInfo.netmask));
                // A zero netmask falls through to getSubnetMask, which calls back into this method
                // only for IPAddress, so the recursion stops after one level.
                if (dhcpInfo.netmask == 0) {
                    // DHCP 未给出子网掩码时，从网络接口的前缀长度推算
                    str = getSubnetMask();
                } else {
                    str = longToIp((long)dhcpInfo.netmask);
                }
            } else if ("DefaultGateway"
                    .equals(type)) {
                str = longToIp((long) dhcpInfo.gateway);
            }
            return str;
        }
        return str;
    }

    private static String longToIp(long longIp) {
        final StringBuffer sb = new StringBuffer("");
        sb.append(String.valueOf((longIp & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((longIp >> 8 & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((longIp >> 16 & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((longIp >> 24 & 0xff)));
        return sb.toString();
    }

    private String getSubnetMask() {
        final List<String> subnetMasks = new ArrayList<String>();
        try {
            final NetworkInterface networkInterface = NetworkInterface
                    .getByInetAddress(InetAddress
                            .getByName(getDhcpInfoValue("IPAddress")));
            if (networkInterface != null) {
                final List<InterfaceAddress> interfaceAddresses = networkInterface
                        .getInterfaceAddresses();

                // 取最后一个接口地址的前缀长度对应的掩码
                if (interfaceAddresses.size() > 0) {
                    for (InterfaceAddress ia : interfaceAddresses) {
                        final short networkPrefixLength = ia
                                .getNetworkPrefixLength();
                        subnetMasks.add(prefixToMask(networkPrefixLength));
                    }
                }
            }
        } catch (UnknownHostException e) {
            Logger.e("SqmFeature", e.toString());
            return "0.0.0.0";
        } catch (SocketException e) {
            Logger.e("SqmFeature", e.toString());
            return "0.0.0.0";
        }
        if (subnetMasks.size() == 0) {
            return "0.0.0.0";
        } else {
            // With several interface addresses, only the mask of the last one in the interface's
            // list is used, whatever its address family.
            return subnetMasks.get(subnetMasks.size() - 1);
        }
    }

    /**
     * Builds a mask with prefix leading one bits and prints its bytes from high to low, so 24
     * gives 0xFFFFFF00, that is 255.255.255.0.
     */
    private static String prefixToMask(int prefix) {
        int mask = 0xffffffff << (32 - prefix);
        final int value = mask;
        final int[] b = new int[4];
        for (int i = 0; i < 4; i++) {
            b[3 - i] = (value >> (i * 8)) & 0xff;
        }
        String mask_str = "" + b[0];
        final StringBuilder buf = new StringBuilder();
        for (int i = 1; i < 4; i++) {
            buf.append(".").append(b[i]);
        }
        mask_str += buf.toString();
        return mask_str;
    }

    /**
     * Starts the periodic reports, once the user takes part in the user experience programme.
     */
    public final synchronized void start() {
        // Returns at once if a timer already exists, so calling start twice schedules only one
        // timer.
        if (timer != null || !App.getContext().getUserExperienceEnable()) {
            return;
        }
        try {
            // A fresh object on each start; a JSON error leaves it partly filled, and the timer is
            // still started.
            serverInfo = new JSONObject();
            serverInfo.put("SubscriberID", SessionService.getInstance().getUserIdValue());
            CustomConfig customConfig = SessionService.getInstance().getCustomConfig();
            if (customConfig != null) {
                serverInfo.put("NTPServer", customConfig.getNtpDomain());
            }
        } catch (JSONException e) {
            Logger.e("SqmFeature", e.toString());
        }
        startTime = System.currentTimeMillis();
        enabled = true;
        // The timer runs on a daemon thread. The first report runs one full cycle after start and
        // then once every cycle, which is 300000 ms with the default 300 s.
        timer = new Timer("SqmReporter", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                report();
            }
        }, config.statCycle * 1000L, config.statCycle * 1000L);
    }

    /**
     * Clears timer so that a later start can schedule a new one; enabled and serverInfo keep their
     * values.
     */
    public final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * 统计上报
     */
    public final void report() {
        // Each report call stops the signal-strength listener before anything else, even when
        // reporting is disabled, so signalStrength stops updating after the first run.
        final TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        // 是否开启了用户体验改进计划
        if ((!enabled) || (!App.getContext().getUserExperienceEnable())) {
            return;
        }
        try {
            synchronized (this) {
                // Sends any text still left from an earlier run before building a new report.
                if (!"".equals(reportInfo)) {
                    final int ret = SQMManager.sqmReport(reportInfo);
                    Logger.d("SqmFeature", "Ret = " + ret
                            + " ," + "report info : " + reportInfo);
                }

                reportInfo = "";
                // Without an initialized player nothing is built or sent for this cycle, and
                // sequenceNumber does not advance.
                if (!PlayerCore.isPlayerInitializedState()) {
                    return;
                }

                final JSONObject dataReportRq = new JSONObject();
                final JSONObject serverInfo = this.serverInfo;
                // StartTime advances one full cycle per built report: with statCycle 300 and
                // sequenceNumber 2 it is startTime plus 600000 ms.
                dataReportRq.put("StartTime", startTime + sequenceNumber * config.statCycle * 1000L);
                dataReportRq.put("StatCycle", config.statCycle);
                dataReportRq.put("SequenceNumber", sequenceNumber);
                final JSONObject statusInfo = new JSONObject();
                statusInfo.put("DeviceID", DmpBase.getDevUid());
                statusInfo.put("DeviceType", "Multiscreen-Android");
                statusInfo.put("MACAddress", DmpBase.getWifiMac());
                statusInfo.put("SubscriberID", serverInfo.optString(
                        "SubscriberID", ""));
                statusInfo.put("DeviceModel", Build.MODEL);
                statusInfo.put("DeviceSupplier", Build.MANUFACTURER);
                statusInfo.put("DeviceSoC", Build.CPU_ABI);
                statusInfo.put("IPAddress", getDhcpInfoValue("IPAddress"));

                byte[] passwordKey = AES128.createPasswd(
                        DmpBase.getDevUid(),
                        Build.MODEL,
                        "Android " + Build.VERSION.RELEASE);

                String mPwd = AES128.aesEncrypt(passwordKey, AppUtils.getDeviceId());
                statusInfo.put("SubnetMask", mPwd);
                statusInfo.put("DefaultGateway", AppUtils.getEmuiVersion());

                statusInfo.put("ClientVersion", AppUtils.getVersionName());

                statusInfo.put("DeviceOS",
                        "Android " + Build.VERSION.RELEASE);
                statusInfo.put("Player", "Huawei Android Player "
                        + DmpFactory.getHAPlayerVersion());
                // Only connected Wi-Fi and mobile networks set AccessType; other network types, or
                // no connection, leave it empty.
                String strAccessTypes = "";
                final ConnectivityManager manager =
                        (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo networkinfo = manager.getActiveNetworkInfo();
                if ((networkinfo != null) && (networkinfo.isConnected())) {
                    final String typename = networkinfo.getTypeName().toLowerCase();
                    if (typename.equals("wifi")) {
                        strAccessTypes = "WiFi";
                    } else if (typename.equals("mobile")) {
                        // Subtype names map to labels by exact match, except that any name
                        // starting with cdma counts as 3G. For example, GPRS gives 2g, HSDPA gives
                        // 3G and HSPA+ gives LTE.
                        final String subtypename = networkinfo.getSubtypeName().toLowerCase(Locale.US);
                        // Subtype names are converted to lower case before comparison; unmatched
                        // names leave AccessType empty.
                        if ((subtypename.equals("gsm")) || (subtypename.equals("gprs"))
                                || (subtypename.equals("edge"))) {
                            strAccessTypes = "2g";
                        } else if ((subtypename.toLowerCase(Locale.US).startsWith("cdma"))
                                || (subtypename.toLowerCase(Locale.US).equals("umts"))
                                || (subtypename.equals("1xrtt"))
                                || (subtypename.equals("ehrpd"))
                                || (subtypename.equals("hsupa"))
                                || (subtypename.equals("hsdpa"))) {
                            strAccessTypes = "3G";
                        } else if (subtypename.equals("hspa")) {
                            strAccessTypes = "3G";
                        } else if (subtypename.equals("lte")
                                || //  LTE (4G) accessClass 
                                subtypename.equals("umb")
                                || subtypename.equals("hspa+")) {
                            strAccessTypes = "LTE";
                        }
                    }
                }
                statusInfo.put("AccessType", strAccessTypes);
                statusInfo.put("NTPServer", serverInfo.optString(
                        "NTPServer", ""));
                statusInfo.put("DNSServer", serverInfo.optString(
                        "DNSServer", ""));
                // The three histograms are read from SQMManager at report time rather than
                // collected in this class.
                statusInfo.put("SignalStrengthHistogram",
                        (String) SQMManager.getParamThroughSQM(
                                SQMGetParam.SQM_SIGNALSTRENGTH_HISTOGRAM));
                statusInfo.put("CPUUsageHistogram", (String) SQMManager
                        .getParamThroughSQM(
                                SQMGetParam.SQM_CPUUSAGR_HISTOGRAGE));
                statusInfo.put("RAMUsageHistogram", (String) SQMManager
                        .getParamThroughSQM(
                                SQMGetParam.SQM_RAMUSAGE_HISTOGRAM));
                dataReportRq.put("StatusInfo", statusInfo);

                final JSONArray pArray = new JSONArray();
                final ArrayList<HashMap<String, Object>> mPeriod = PlayerCore
                        .getPendingStatistics();
                // Pending period statistics are copied and cleared first. If playback is still
                // running, reportPlayStatistics is called, and whatever it leaves pending is
                // drained the same way so that it lands in the same array.
                appendRecords(pArray, mPeriod, true);
                PlayerCore.clearPendingStatistics();
                if (PlayerCore.isPlayerInitializedState()
                        && (!PlayerCore.isPlayEnded())) {
                    PlayerCore.reportPlayStatistics();
                    final ArrayList<HashMap<String, Object>> mPeriod2 = PlayerCore
                            .getPendingStatistics();
                    appendRecords(pArray, mPeriod2, true);
                    PlayerCore.clearPendingStatistics();
                }
                // Called after both drains, so the still-playing check above saw the flag as it
                // stood for this cycle.
                PlayerCore.resetPlayerInitialized();

                final JSONArray sArray = new JSONArray();
                final ArrayList<HashMap<String, Object>> mSingle = PlayerCore
                        .getSingleStatistics();
                // Single statistics go into ProgramInfo without the State key, while period
                // records in ProgramPeriodInfo keep it.
                appendRecords(sArray, mSingle, false);
                PlayerCore.clearSingleStatistics();
                dataReportRq.put("ProgramPeriodInfo", pArray);
                dataReportRq.put("ProgramInfo", sArray);
                sequenceNumber = sequenceNumber + 1;

                // The report is sent and cleared in the same run, so reportInfo is normally empty
                // again when the lock is released.
                reportInfo = dataReportRq.toString();
                if (!"".equals(reportInfo)) {
                    final int ret = SQMManager.sqmReport(reportInfo);
                    Logger.d("SqmFeature", "Ret = " + ret
                            + " report info : " + reportInfo);
                }
                reportInfo = "";
            }
        } catch (JSONException e) {
            Logger.e("SqmFeature", e.toString());
        }
    }
}
