/*
 * Click listener whose onClick does nothing, so a tap on the drag view it is attached to triggers
 * no action.
 */
package com.huawei.videocloud.ui.content;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final BrowseFragment browseFragment;

    EmptyClickListener(BrowseFragment browseFragment) {
        this.browseFragment = browseFragment;
    }

    @Override
    public void onClick(View v) {
    }
}
