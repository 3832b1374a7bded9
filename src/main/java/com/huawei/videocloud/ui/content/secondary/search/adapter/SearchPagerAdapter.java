/*
 * Serves a fixed list of search fragments to a view pager, one page per fragment, in list order.
 */
package com.huawei.videocloud.ui.content.secondary.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Description Search pager adapter.
 */
public final class SearchPagerAdapter extends FragmentPagerAdapter {
    // fragments
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    /**
     * Constructor.
     *
     * @param fragmentManager fragmentManager
     * @param fragments fragments
     */
    public SearchPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
        super(fragmentManager);
        if (!ArrayUtils.isEmpty(fragments)) {
            // Copied once here. No method changes the list afterward, so the page count stays the
            // same for the adapter's life.
            this.fragments.addAll(fragments);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance given at construction. FragmentPagerAdapter calls this only when
        // the fragment manager holds no fragment for that position yet.
        return fragments.get(position);
    }
}
