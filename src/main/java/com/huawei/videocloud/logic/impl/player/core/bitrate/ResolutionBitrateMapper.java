/*
 * Sorts the bitrates the player reports and groups them into five bands by the video height each
 * one produces. Each band is stored as a pair of lowest and highest bitrate, and zero means the
 * band is empty. The constructor does this once and passes the tallest height to
 * PlayerCore.setSelectedResolution. It then picks the upper bitrate bound for adaptive playback.
 * Static helpers decide whether adaptive bitrate is allowed on this device and whether the screen
 * counts as large.
 */
package com.huawei.videocloud.logic.impl.player.core.bitrate;

import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.logic.impl.player.MainPlayer;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.sdk.mem.bean.CustomConfig;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.util.ViewUtil;
import com.elrotec.framework.plugable.Logger;

import java.util.Arrays;

/**
 * Description: 分辨率和码率之间的对应关系
 */
public final class ResolutionBitrateMapper {
    /**
     * 自适应码率映射表
     */
    public int[] autoBitrate = {0, 0};
    /**
     * LOW分辨率码率映射表
     */
    public int[] lowBitrate = {0, 0};
    /**
     * MID分辨率码率映射表
     */
    public int[] midBitrate = {0, 0};
    /**
     * HIGH分辨率码率映射表
     */
    public int[] highBitrate = {0, 0};
    /**
     * HD分辨率码率映射表
     */
    public int[] hdBitrate = {0, 0};
    /**
     * UHD分辨率码率映射表
     */
    private int[] uhdBitrate = {0, 0};

    public ResolutionBitrateMapper(MainPlayer mPlayer) {
        // 初始化分辨率-码率对应关系表
        PlayerCore playerCore = mPlayer.playerCore;
        if (playerCore != null) {
            int[] videoBitrate = (int[]) playerCore.getProperty(HAGetParam.MEDIA_BITRATES);
            Logger.d("Resolution2BitRate", "getVideoBitrate: " + Arrays.toString(videoBitrate));
            if (videoBitrate != null && videoBitrate.length > 0) {
                // The ascending sort is what mapBitratesByHeight relies on: the first bitrate seen
                // in a band becomes its lower bound, and each later one raises the upper bound;
                // autoBitrate[0] is thus the lowest bitrate overall.
                Arrays.sort(videoBitrate);
                autoBitrate[0] = videoBitrate[0];
                int mSelectedResolution = 0;
                boolean isLargeScreen = isLargeScreen();
                // 根据码率高度匹配码率到档位
                mSelectedResolution = mapBitratesByHeight(playerCore, videoBitrate, mSelectedResolution);
                PlayerCore.setSelectedResolution(mSelectedResolution);
                // On a large screen the cap is the top of the HD band, which stays zero if no
                // stream is 1400 to 2015 lines tall; the UHD band is never used as a cap. Example:
                // bitrates 800, 2500, 5000 with heights 480, 720, 1080 give low {800,800}, mid
                // {2500,2500}, high {5000,5000}; HD is empty, so the fallback below yields
                // autoBitrate {800,5000}.
                if (isLargeScreen) {
                    autoBitrate[1] = hdBitrate[1];
                }
                // 如果媒资不在，则向下填充一个
                if (autoBitrate[1] == 0) {
                    autoBitrate[1] = highBitrate[1];
                    if (autoBitrate[1] == 0) {
                        autoBitrate[1] = midBitrate[1];
                        if (autoBitrate[1] == 0) {
                            autoBitrate[1] = lowBitrate[1];
                            if (autoBitrate[1] == 0) {
                                autoBitrate[1] = autoBitrate[0];
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 是否支持自适应码率
     */
    public static boolean isAutoBitrateSupported() {
        // Adaptive bitrate is refused when the device model occurs as a substring of the
        // configured list string, or when the SDK level is 19 or lower; a missing config or list
        // does not refuse it by itself.
        Boolean isAutoNotSupport = false;
        // 是否有获取到配置
        CustomConfig data = SessionService.getInstance().getCustomConfig();
        if (data == null) {
            Logger.d("Resolution2BitRate", "config is null return false ");
        } else {

            // 先获取当前设备名称
            String device = android.os.Build.MODEL;
            // 再获取Config不支持自适应机型列表
            String unsuportModel = data.getNotSupportAuto();
            // 判断当前机型是否支持自适应，不支持则非自适应
            if (unsuportModel != null && unsuportModel.contains(device)) {

                isAutoNotSupport = true;
                Logger.d("Resolution2BitRate", "device is null or not support");
            }
        }
        return !isAutoNotSupport && android.os.Build.VERSION.SDK_INT > 19;
    }

    /**
     * Both entries of a band are set together in mapBitratesByHeight, so testing index 1 here and
     * index 0 in the other checks agree for non-zero bitrates.
     */
    public final boolean hasLowBitrate() {
        return lowBitrate[1] != 0;
    }

    public final boolean hasMidBitrate() {
        return midBitrate[0] != 0;
    }

    public final boolean hasHighBitrate() {
        return highBitrate[0] != 0;
    }

    public static boolean isLargeScreen() {
        // 是否大屏
        int[] sizes = ViewUtil.getInstance().getScreenSize(App.getContext());
        int width = sizes[0];
        int height = sizes[1];
        // Tests the shorter side, so orientation does not matter: 1080x1920 is not large,
        // 1600x2560 is.
        return 1400 <= (width>=height?height:width)  ;
    }

    /**
     * Height bands: below 600 low, below 900 mid, below 1400 high, below 2016 HD, taller UHD.
     * Returns the greater of the incoming value and the tallest height seen, so passing 0 yields
     * the maximum height.
     */
    private int mapBitratesByHeight(PlayerCore playerCore, int[] videoBitrate, int mSelectedResolution) {
        for (int bitrate : videoBitrate) {
            int height = playerCore.getVideoHeight(bitrate);
            Logger.d("Resolution2BitRate", "getVideoBitrate: " + bitrate + ", height: " + height);
            if (height < 600) {
                if (lowBitrate[0] == 0) {
                    lowBitrate[0] = bitrate;
                    lowBitrate[1] = bitrate;
                } else {
                    lowBitrate[1] = bitrate;
                }
            } else if (height < 900) {
                if (midBitrate[0] == 0) {
                    midBitrate[0] = bitrate;
                    midBitrate[1] = bitrate;
                } else {
                    midBitrate[1] = bitrate;
                }
            } else if (height < 1400) {// 高
                if (highBitrate[0] == 0) {
                    highBitrate[0] = bitrate;
                    highBitrate[1] = bitrate;
                } else {
                    highBitrate[1] = bitrate;
                }
            } else if (height < 2016) {// 1440p
                if (hdBitrate[0] == 0) {
                    hdBitrate[0] = bitrate;
                    hdBitrate[1] = bitrate;
                } else {
                    hdBitrate[1] = bitrate;
                }
            } else {
                // 4K
                if (uhdBitrate[0] == 0) {
                    uhdBitrate[0] = bitrate;
                }
                uhdBitrate[1] = bitrate;
            }

            mSelectedResolution = height > mSelectedResolution ? height : mSelectedResolution;
        }
        return mSelectedResolution;
    }

}
