/*
 * Handles the browse top bar's actions for BrowseFragment. The logo returns the tab strip to the
 * first category, and the VIP icon reports an "other" play event. History and download open their
 * screens only for a logged-in user, search opens without any check, and the user icon goes to
 * login.
 */
package com.huawei.videocloud.ui.content;

import android.content.Intent;

import com.huawei.videocloud.logic.impl.event.PlayEventUtil;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.ui.content.secondary.download.DownloadActivity;
import com.huawei.videocloud.ui.content.secondary.search.SearchActivityNow;
import com.huawei.videocloud.ui.content.view.RecommendTopBar;
import com.huawei.videocloud.ui.mine.history.MyHistoryActivity;
import com.elrotec.framework.plugable.Logger;

final class BrowseTopBarListener implements RecommendTopBar.TopBarListener {
    final BrowseFragment browseFragment;

    BrowseTopBarListener(BrowseFragment browseFragment) {
        this.browseFragment = browseFragment;
    }

    @Override
    public void onLogoClick() {
        // Moves the shared tab strip back to position 0.
        browseFragment.tabStrip.setSelectedPosition(0);
    }

    @Override
    public void onVipClick() {
        PlayEventUtil.getInstance();
        PlayEventUtil.report("other");
    }

    @Override
    public void onHistoryClick() {
        // Without a logged-in user, this and the download action open login with the "home"
        // station instead of their screen.
        if (LoginTool.getInstance().checkLogin()) {
            Intent intent = new Intent(browseFragment.getActivity(), MyHistoryActivity.class);
            browseFragment.getActivity().startActivity(intent);
        } else {
            BrowseFragment.gotoLogin();
        }
    }

    @Override
    public void onDownloadClick() {
        if (LoginTool.getInstance().checkLogin()) {
            Intent intent = new Intent(browseFragment.getActivity(), DownloadActivity.class);
            browseFragment.getActivity().startActivity(intent);
        } else {
            BrowseFragment.gotoLogin();
        }
    }

    @Override
    public void onSearchClick() {
        // Search opens without any login check.
        Intent intent = new Intent(browseFragment.getActivity(), SearchActivityNow.class);
        browseFragment.getActivity().startActivity(intent);
    }

    @Override
    public void onUserClick() {
        // 未登录跳转登录
        if (!LoginTool.getInstance().checkLogin()) {
            Logger.d("BrowseFragment", "click event, do login.");
            BrowseFragment.gotoLogin();
            return;
        }
        Logger.d("BrowseFragment", "click event, go to VIP.");
        BrowseFragment.gotoLogin();
    }
}
