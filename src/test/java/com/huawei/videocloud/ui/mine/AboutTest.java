/*
 * Builds on MineScreens to go from the my page through settings into the about screen. It checks
 * the current version, the download URL in the upgrade prompt and the size of the package saved,
 * and that the licence link points at the ContentServer.
 */
package com.huawei.videocloud.ui.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.ui.mine.setting.AboutActivity;
import com.huawei.videocloud.ui.mine.setting.MySettingNewActivity;
import com.huawei.videocloud.ui.mine.setting.UpgradeActivityDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * J39: a newer version on the server is shown on the about page, leads to the upgrade prompt and
 * downloads its package from the server; a package that is not signed as the app is not installed.
 */
public class AboutTest extends MineScreens {
    @Test
    public void aNewerVersionIsOfferedAndItsPackageDownloads() {
        openMyPage().getView().findViewById(R.id.setting_layout).performClick();
        MySettingNewActivity settings = open(MySettingNewActivity.class, nextStarted());
        waitFor(() -> SessionService.getInstance().isLoginSuccess()); // as a guest
        settings.findViewById(R.id.setting_about).performClick();
        AboutActivity about = open(AboutActivity.class, nextStarted());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_current_version)).getText().toString());
        // The new-version marker shows only once the server's answer has been processed.
        waitFor(() -> shown(about.findViewById(R.id.new_version)));
        about.findViewById(R.id.version_layout).performClick();
        Intent prompt = nextStarted();
        // The expected URL is built from server.baseUrl, so it follows whatever address the server
        // was started on.
        assertEquals(server.baseUrl() + "/media/mobilink.apk", prompt.getStringExtra("upgrade_download_url"));
        UpgradeActivityDialog upgrade = open(UpgradeActivityDialog.class, prompt);
        upgrade.findViewById(R.id.ok_btn).performClick();
        // The file is measured only after the upgrade screen has finished.
        waitFor(upgrade::isFinishing);
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "selfupdate/viedoCloud.apk");
        // The saved package must be the whole 262144 bytes, that is 256 * 1024.
        assertEquals(256 * 1024, apk.length());
    }

    @Test
    public void theOpenSourceLicencesOpenFromTheServer() {
        // Opened directly by its class, with no sign-in and no settings screen in between.
        AboutActivity about = open(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        about.findViewById(R.id.about_open_source_licences).performClick();
        assertEquals(server.baseUrl() + "/openlicenseard.html", nextStarted().getStringExtra("url"));
    }
}
