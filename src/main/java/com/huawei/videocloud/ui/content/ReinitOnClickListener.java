/*
 * Retry action for the network-error view: shows loading, sets needReinit so the next
 * externalInitFragment call reloads, then asks the host to reinitialize; the host must be a
 * PhoneMainActivity.
 */
package com.huawei.videocloud.ui.content;

import android.view.View;

import com.huawei.videocloud.ui.main.PhoneMainActivity;

final class ReinitOnClickListener implements View.OnClickListener {
    final BrowseFragment browseFragment;

    ReinitOnClickListener(BrowseFragment browseFragment) {
        this.browseFragment = browseFragment;
    }

    @Override
    public void onClick(View v) {
        browseFragment.showLoading();
        browseFragment.needReinit = true;
        ((PhoneMainActivity) browseFragment.getActivity()).reInitActivity();
    }
}
