/*
 * Supplies the main screen's pager with a page list fixed at construction. Before the list is
 * filled, the constructor removes every fragment the manager still holds, then takes the caller's
 * list, or builds four default pages (browse, live, discover, personal) when the list is null.
 * getItem and getCount read that list by position. showLastViewHistoryAll forwards a history
 * refresh to the personal pages.
 */
package com.huawei.videocloud.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.ui.content.BrowseFragment;
import com.huawei.videocloud.ui.content.DiscoverFragment;
import com.huawei.videocloud.ui.main.fragment.LiveFragment;
import com.huawei.videocloud.ui.mine.MyselfShowFragment;

import java.util.ArrayList;
import java.util.List;

public final class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page order for the pager; positions run from 0 to size minus one.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        resetFragments(fragmentManager, list);
    }

    /**
     * Only pages that are MyselfShowFragment instances are called; all others are skipped.
     */
    public final void showLastViewHistoryAll() {
        for (Fragment fragment : this.fragments) {
            if (fragment instanceof MyselfShowFragment) {
                ((MyselfShowFragment) fragment).showLastViewHistory();
            }
        }
    }

    // Drops fragments left in the manager (e.g. after a restore) before filling the page list.
    private void resetFragments(FragmentManager fragmentManager, List<Fragment> list) {
        if (!ArrayUtils.isEmpty(fragmentManager.getFragments())) {
            List<Fragment> inList = new ArrayList<>();
            // The loop walks a copy, not the manager's own list, while the removal transaction is
            // built.
            inList.addAll(fragmentManager.getFragments());
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            for (Fragment fragment : inList) {
                // Null entries in the manager's list are skipped rather than passed to remove.
                if (fragment != null) {
                    beginTransaction.remove(fragment);
                }
            }
            // commit schedules the removals; they are not run before the page list below is
            // filled.
            beginTransaction.commit();
        }
        this.fragments.clear();
        // Only null selects the defaults; an empty non-null list gives a pager with zero pages.
        if (list == null) {
            this.fragments.add(new BrowseFragment());
            this.fragments.add(new LiveFragment());
            this.fragments.add(new DiscoverFragment());
            this.fragments.add(new MyselfShowFragment());
        } else {
            this.fragments.addAll(list);
        }
    }

    @Override
    public final Fragment getItem(int i) {
        // A position outside 0 to getCount minus one throws IndexOutOfBoundsException.
        return this.fragments.get(i);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }
}
