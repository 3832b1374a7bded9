/*
 * The single method carries no data, so each listener must already know which category its tile
 * stands for.
 */
package com.huawei.videocloud.ui.content.adapter.listener;

/**
 * Told when a tile that stands for a whole category is tapped.
 */
public interface CategoryClickListener {
    void onClick();
}
