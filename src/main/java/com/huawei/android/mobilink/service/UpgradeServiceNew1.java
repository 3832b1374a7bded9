/*
 * Checks once per start whether a newer app version is offered. If the framework is not
 * initialized, it finishes all activities and exits the process. Otherwise it finds the video SDK
 * service, keeps it in a field across starts, and sends a client version request carrying the
 * package name. The callback compares the server's version code with the installed one and opens
 * the upgrade dialog when the server's is higher and a download URL is present. A failed request,
 * an error result code or a completed comparison stops the service.
 */
package com.huawei.android.mobilink.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.huawei.videocloud.framework.utils.ActivityHelper;
import com.huawei.videocloud.framework.utils.AppUtils;
import com.huawei.videocloud.framework.utils.MathUtils;
import com.huawei.videocloud.ui.mine.setting.UpgradeActivityDialog;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.IServiceVideoSDK;
import com.elrotec.plugable.api.videosdk.request.project.getdsmclientversion.GetDsmClientVersionRequest;
import com.elrotec.plugable.api.videosdk.request.project.getdsmclientversion.GetDsmClientVersionResponse;

public class UpgradeServiceNew1 extends Service {
    /**
     * Defaults to "0" and is replaced by the server's value only when a newer version is found.
     */
    private String needUpgrade = "0";
    private String downloadUrl;
    private IServiceVideoSDK videoSdkService;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("UpgradeServiceNew1", "onCreate: UpgradeServiceNew1");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i("UpgradeServiceNew1", "onStartCommand "
                + android.os.Process.myPid() + " Thread: "
                + android.os.Process.myTid() + " name "
                + Thread.currentThread().getName());
        if (!Framework.getInstance().isInitialized()) {
            Logger.w("UpgradeServiceNew1",
                    "Framework.getInstance().isInitialized() is false, return.");
            ActivityHelper.finishAll();
            // Exiting the process here means the return below is not normally reached.
            System.exit(0);
            return START_NOT_STICKY;
        }
        
        // After the first successful lookup, later starts reuse the cached service; if the lookup
        // fails, no request is sent.
        if (videoSdkService == null) {
            Object videoServiceOject = Framework.getInstance()
                    .findService("videosdk.IServiceVideoSDK");
            if (videoServiceOject == null) {
                Logger.i("UpgradeServiceNew1", "videoServiceOject is null.");
                return START_NOT_STICKY;
            }
            videoSdkService = (IServiceVideoSDK) videoServiceOject;
        }

        GetDsmClientVersionRequest request = new GetDsmClientVersionRequest();
        request.setPackageName(getPackageName());
        videoSdkService.send(request, new CallbackBridge() {

            @Override
            protected void postOnSuccess(ResultData result) {
                // A null result or data returns without stopping the service.
                if (result == null || result.getData() == null) {
                    Logger.i("UpgradeServiceNew1",
                            "postOnSuccess: result or result data is null return");
                    return;
                }

                if (!(result.getData() instanceof GetDsmClientVersionResponse)) {
                    Logger.i("UpgradeServiceNew1",
                            "postOnSuccess: result data is not such response return");
                    return;
                }

                GetDsmClientVersionResponse response = (GetDsmClientVersionResponse) result.getData();
                // A missing result or any code other than "0" is treated as an error.
                if (response.getResult() == null
                        || !"0".equals(response.getResult().getCode())) {
                    Logger.d("UpgradeServiceNew1", "get client version error stop ");
                    stopSelf();
                    return;
                }

                String versionCode = response.getVersionCode();
                Logger.d("UpgradeServiceNew1", "postOnSuccess: " + versionCode);
                // A missing or unparsable version code parses to -1 and is rejected; for example,
                // server "120" against installed 118 gives 2 and opens the dialog, while equal
                // versions give 0 and do not.
                if (versionCode != null
                        && MathUtils.parseInt(versionCode, -1) != -1
                        && MathUtils.parseInt(versionCode,
                                -1)
                                - AppUtils.getVersionCode() > 0
                        && !TextUtils.isEmpty(response.getDownloadUrl())) {
                    Logger.d("UpgradeServiceNew1",
                            "postOnSuccess: is new Version");
                    downloadUrl = response.getDownloadUrl();
                    needUpgrade = response.getNeedUpgrade();
                    UpgradeActivityDialog.startUpgradeDialog(
                            UpgradeServiceNew1.this,
                            downloadUrl,
                            needUpgrade,
                            true);
                    // The dialog is started before stopSelf, so it opens even though the service
                    // stops right after.
                    UpgradeServiceNew1.this.stopSelf();
                } else {
                    Logger.d("UpgradeServiceNew1",
                            "postOnSuccess: not new Version");
                    UpgradeServiceNew1.this.stopSelf();
                }
            }

            @Override
            protected void postOnFailed(ResultData result) {
                Logger.d("UpgradeServiceNew1",
                        "GetDsmClientVersion postOnFailed stop self ");
                // On failure the service stops without retrying; a retry needs a new start
                // command.
                UpgradeServiceNew1.this.stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
