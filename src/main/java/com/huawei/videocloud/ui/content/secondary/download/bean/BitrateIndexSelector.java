/*
 * Sorts stream options into three height buckets and records, for each bucket, the index of the
 * option with the lowest bitrate. The constructor does all the work in one pass over the array.
 * Callers then read the three public index fields, where -1 means no stream fell into that bucket.
 */
package com.huawei.videocloud.ui.content.secondary.download.bean;

/**
 * 比特率选择
 */
public final class BitrateIndexSelector {
    // 低分辨率比特率
    private int lowBucketMin;
    // 低分辨率比特率索引
    public int lowBucketIndex = -1;

    // 中分辨率比特率
    private int midBucketMin;
    // 中分辨率比特率索引
    public int midBucketIndex = -1;

    // 高分辨率比特率
    private int highBucketMin;
    // 高分辨率比特率索引
    public int highBucketIndex = -1;

    /**
     * 构造函数
     * @param mBitRate 可选的比特率列表
     */
    public BitrateIndexSelector(StreamInfo[] mBitRate) {
        this.selectBestIndices(mBitRate);
    }

    /**
     * 按分辨率分组，每组选择比特率最小的索引
     * @param bitRate 可选的比特率列表
     */
    private void selectBestIndices(StreamInfo[] bitRate) {
        for (int index = 0; index < bitRate.length; index++) {
            //获取分辨率  比如1280x720 ，640x480
            String resolution = bitRate[index].resolution;

            // The number after the first "x" is taken as the height, so "1280x720" gives 720. If
            // parsing fails, the value stays 0 and the stream goes to the low bucket.
            int resolutionNumber = 0;
            try {
                resolutionNumber = Integer.parseInt(resolution.substring(resolution.indexOf("x") + 1));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }

            // Heights below 600 are low, 600 to 899 are mid, and 900 and up are high. For example,
            // 480 is low, 720 is mid and 1080 is high.
            if (resolutionNumber < 600) {
                // The first stream in a bucket is taken outright. A later one replaces it only
                // when its bitrate is strictly lower, so ties keep the earlier index.
                if (-1 != lowBucketIndex) {
                    if (bitRate[index].bitrate < lowBucketMin) {
                        lowBucketIndex = index;
                        lowBucketMin = bitRate[index].bitrate;
                    }
                } else {
                    lowBucketIndex = index;
                    lowBucketMin = bitRate[index].bitrate;
                }
            } else if (resolutionNumber < 900) {
                if (-1 != midBucketIndex) {
                    if (bitRate[index].bitrate < midBucketMin) {
                        midBucketIndex = index;
                        midBucketMin = bitRate[index].bitrate;
                    }
                } else {
                    midBucketIndex = index;
                    midBucketMin = bitRate[index].bitrate;
                }
            } else {
                if (-1 != highBucketIndex) {
                    if (bitRate[index].bitrate < highBucketMin) {
                        highBucketIndex = index;
                        highBucketMin = bitRate[index].bitrate;
                    }
                } else {
                    highBucketIndex = index;
                    highBucketMin = bitRate[index].bitrate;
                }
            }
        }
    }
}
