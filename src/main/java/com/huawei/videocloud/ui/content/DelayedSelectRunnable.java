package com.huawei.videocloud.ui.content;

import com.huawei.videocloud.ui.base.BaseFragment;

/**
 * Run shortly after the pager adapter is set, so that the page at currentTabIndex exists when it
 * is selected.
 */
final class DelayedSelectRunnable implements Runnable {
    final BrowseFragment browseFragment;

    DelayedSelectRunnable(BrowseFragment browseFragment) {
        this.browseFragment = browseFragment;
    }

    @Override
    public void run() {
        // Runs when there is at least one page, matching the check in the message handler that
        // posted this runnable.
        if (browseFragment.pagerAdapter != null && browseFragment.pagerAdapter.getCount() >= 1) {
            BaseFragment curFragment = (BaseFragment) browseFragment.pagerAdapter
                    .getFragment(browseFragment.currentTabIndex);
            if (curFragment != null) {
                // Marks the page selected before loading its data, then preloads its neighbours.
                curFragment.onFragmentSelected();
                curFragment.externalInitFragment();
            }
            browseFragment.cacheFragments(browseFragment
                    .getCachePositions(browseFragment.currentTabIndex));
        }
    }
}
