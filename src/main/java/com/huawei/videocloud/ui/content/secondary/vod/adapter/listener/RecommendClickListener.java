/*
 * One-method callback; RecommendAdapter calls it first on each tap, and only when one was passed
 * in.
 */
package com.huawei.videocloud.ui.content.secondary.vod.adapter.listener;

/**
 * Told when a recommended Vod is tapped, before its detail opens.
 */
public interface RecommendClickListener {
    void clickedRecommendVod();
}
