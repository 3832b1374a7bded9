/*
 * Picks one media file from a list of VOD media files. The download lookup wants file format 2
 * with codec H265, else H264. The id lookup takes any format and codec. Both walk the list in
 * order, skip null entries, return the first match, and return null for a null list or no match.
 * The lazily created singleton holds no state, and every lookup is static.
 */
package com.huawei.videocloud.logic.impl.player.core.bitrate;

import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.elrotec.framework.plugable.Logger;

import java.util.List;

/**
 * Description: 按格式和编码查询媒资文件
 */

public final class MediaFileSelector {

    private static MediaFileSelector instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized MediaFileSelector getInstance() {
        if (instance == null) {
            instance = new MediaFileSelector();
        }
        return instance;
    }

    private MediaFileSelector() {
    }

    /**
     * 查询下载流
     */
    public static VodMediaFile selectDownloadMediaFile(List<VodMediaFile> vodMediaFiles) {

        VodMediaFile fileBean = null;

        // H265 is tried first, and H264 only when no format-2 H265 file exists, so a list holding
        // both yields the H265 file; null if neither is present.
        fileBean = findFileByCodec("H265", vodMediaFiles);
        Logger.d("GetCorrectMediaFileId", "getDownloadMediafile HLS_265");
        if (fileBean == null) {
            fileBean = findFileByCodec("H264", vodMediaFiles);
            Logger.d("GetCorrectMediaFileId", "getDownloadMediafile HLS_264");
        }
        return fileBean;
    }

    /**
     * 宽带清晰度更新后 根据格式和编码 匹配查询对应的mediafileId
     *
     * @return mediaFileId
     */
    public static String findFileIdByCodec(int format, String videoCodec, List<VodMediaFile> vodMediaFiles) {
        if (vodMediaFiles != null) {
            for (VodMediaFile vodMediaFile : vodMediaFiles) {
                if (vodMediaFile == null) {
                    Logger.d("GetCorrectMediaFileId", "getCorretId: vodMediaFile is null ,do not process");
                    continue;
                }
                int vodMediaFileFormat = vodMediaFile.getFileFormat();
                if (format != vodMediaFileFormat) {
                    continue;
                }
                // The codec match is exact and case-sensitive through String.equals, and the first
                // matching entry wins, so later duplicates are never returned.
                if (videoCodec.equals(vodMediaFile.getVideoCodec())) {
                    return vodMediaFile.getId();
                }
            }
        }

        return null;
    }

    /**
     * 查询HLS流，指定编码格式和HLS流
     */
    private static VodMediaFile findFileByCodec(
             String videoCodec, List<VodMediaFile> vodMediaFiles) {
        if (vodMediaFiles != null) {
            for (VodMediaFile vodMediaFile : vodMediaFiles) {
                if (vodMediaFile == null) {
                    Logger.d("GetCorrectMediaFileId", "getCorretId: vodMediaFile is null ,do not process");
                    continue;
                }
                int fileFormat = vodMediaFile.getFileFormat();
                // Only entries whose file format is exactly 2 are considered; any other format is
                // skipped even when the codec matches.
                if (2 != fileFormat) {
                    continue;
                }
                if (videoCodec.equals(vodMediaFile.getVideoCodec())) {
                    return vodMediaFile;
                }
            }
        }

        return null;
    }

}
