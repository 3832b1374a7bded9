/*
 * Runs on the UI thread after AboutActivity's version request succeeds, and compares the server's
 * version code with the installed one. When the server's code is larger it stores hasNewVersion
 * and the download address in the activity and shows newVersionView; otherwise it hides that view.
 */
package com.huawei.videocloud.ui.mine.setting;

import android.text.TextUtils;
import android.view.View;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.request.project.getdsmclientversion.GetDsmClientVersionResponse;

/**
 * 根据服务端返回的版本号刷新新版本提示
 */
final class VersionCheckRunnable implements Runnable {
    final GetDsmClientVersionResponse response;
    final int currentVersionCode;
    final AboutActivity activity;

    VersionCheckRunnable(
            AboutActivity about, GetDsmClientVersionResponse getDsmClientVersionResponse, int currentVersionCode) {
        this.activity = about;
        this.response = getDsmClientVersionResponse;
        this.currentVersionCode = currentVersionCode;
    }

    @Override
    public void run() {
        // -1 stays when the code is null or not a number, since parseInt then throws and the catch
        // only logs.
        int version = -1;
        try {
            version = Integer.parseInt(response.getVersionCode());
        } catch (Exception e) {
            Logger.d("AboutActivity", "getClientVersion has exception, e: " + e.getMessage());
        }
        // 包含新版本，显示新版本提示
        if (!TextUtils.isEmpty(response.getVersionCode()) && version - currentVersionCode > 0) {
            activity.hasNewVersion = true;
            activity.upgradeUrl = response.getDownloadUrl();
            activity.newVersionView.setVisibility(View.VISIBLE);
        } else {
            // hasNewVersion and upgradeUrl are left as they were; only the prompt view is hidden.
            activity.newVersionView.setVisibility(View.GONE);
        }
    }
}
