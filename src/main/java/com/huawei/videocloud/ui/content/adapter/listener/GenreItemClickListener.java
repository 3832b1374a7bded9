/*
 * A listener gets only the index and has to look up the genre itself.
 */
package com.huawei.videocloud.ui.content.adapter.listener;

/**
 * Told which genre of the genre strip was tapped.
 */
public interface GenreItemClickListener {
    void onItemClick(int position);
}
