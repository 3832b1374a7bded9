/*
 * Shows the installed version passed in by start and checks the server for a newer one. onCreate
 * wires the title bar and rows, then asks the video SDK service for the latest client version of
 * this package. On success a VersionCheckRunnable runs on the UI thread and writes hasNewVersion,
 * upgradeUrl and the visibility of newVersionView. A tap on the version row opens the upgrade
 * dialog only after that check has found a newer version. The open source licences row builds its
 * page address from the configured agreement URL.
 */
package com.huawei.videocloud.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.component.safe.SafeIntent;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.AppUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.mine.AgreementActivity;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.IServiceVideoSDK;
import com.elrotec.plugable.api.videosdk.callback.ContentCallback;
import com.elrotec.plugable.api.videosdk.request.project.getdsmclientversion.GetDsmClientVersionRequest;
import com.elrotec.plugable.api.videosdk.request.project.getdsmclientversion.GetDsmClientVersionResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关于页面的功能主要是显示当前的版本信息，同时也提供触发升级的入口；<br>
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backIcon;
    private View backLayout;
    private View statusBar;
    private LinearLayout versionLayout;
    private String versionName;
    /**
     * 当前版本
     */
    private TextView currentVersionView;
    /**
     * Passed as is to the upgrade dialog; nothing in this class changes it from "0".
     */
    String currentVersionCode = "0";
    /**
     * 最新版本信息
     */
    String upgradeUrl;
    /**
     * 是否有新版本升级
     */
    boolean hasNewVersion = false;
    TextView newVersionView;
    private IServiceVideoSDK videoSdkService;

    /**
     * The version string becomes the "version" extra that onCreate shows as the current version.
     */
    public static void start(Context context, String version) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra("version", version);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        SafeIntent safeIntent = new SafeIntent(getIntent());
        versionName = safeIntent.getStringExtra("version");
        versionLayout = (LinearLayout) findViewById(R.id.version_layout);
        currentVersionView = (TextView) findViewById(R.id.tv_current_version);
        newVersionView = (TextView) findViewById(R.id.new_version);
        backLayout = findViewById(R.id.common_back_layout);
        backIcon = (ImageView) findViewById(R.id.common_back_iv);
        backLayout.setVisibility(View.VISIBLE);
        statusBar = findViewById(R.id.system_status_bar);
        ViewUtils.setImageAutoMirrored(backIcon, true);

        // String concatenation turns a missing extra into the text "null" instead of passing null
        // to setText.
        currentVersionView.setText("" + versionName);

        titleView = (TextView) findViewById(R.id.common_title_center_tv);
        titleView.setText(getString(R.string.m_my_settings_about));
        titleView.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);

        versionLayout.setOnClickListener(this);

        findViewById(R.id.about_open_source_licences).setOnClickListener(this);ViewUtils
                .setImageAutoMirrored((ImageView) findViewById(R.id.open_source_arrow_icon),true);

        if (videoSdkService == null) {
            // The service is looked up by its registered name and used directly below.
            videoSdkService = (IServiceVideoSDK) Framework.getInstance()
                    .findService("videosdk.IServiceVideoSDK");
        }

        GetDsmClientVersionRequest getDsmClientVersionRequest = new GetDsmClientVersionRequest();
        getDsmClientVersionRequest.setPackageName(getPackageName());
        // The request carries this app's package name so the server answers with the version for
        // this client.
        videoSdkService.send(getDsmClientVersionRequest, new ContentCallback<GetDsmClientVersionResponse>() {
            @Override
            public void onSuccess(GetDsmClientVersionResponse getDsmClientVersionResponse) {
                Logger.d("AboutActivity", "getClientVersion onSuccess. response ");
                // The server's version code is compared with the installed one; versionName is the
                // dotted name shown on the page.
                runOnUiThread(new VersionCheckRunnable(AboutActivity.this, getDsmClientVersionResponse, AppUtils.getVersionCode()));
            }

            // Only logged: hasNewVersion stays false, so tapping the version row does nothing.
            @Override
            public void onError(GetDsmClientVersionResponse getDsmClientVersionResponse) {
                Logger.d("AboutActivity", "getClientVersion onFailed");
            }
        });
    }

    @Override
    protected String googleAnalyticScreenName() {
        return "aboutus";
    }

    @Override
    protected void setTranslucentStatus(boolean on) {
        super.setTranslucentStatus(on);
        Logger.d("AboutActivity", "setTranslucentStatus");
        ViewUtils.compatibleTranslucentStatus(statusBar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_layout:
                finish();
                break;

            case R.id.version_layout:
                // Until VersionCheckRunnable has set hasNewVersion the tap is ignored.
                if (hasNewVersion) {
                    UpgradeActivityDialog.startUpgradeDialog(AboutActivity.this, upgradeUrl,
                            currentVersionCode, false);
                }
                break;
            case R.id.about_open_source_licences:
                // A cast to String; a value of any other type would throw ClassCastException here.
                String agreementUrl = (String) ConfigCenterWrapper.getInstance().get("cfg_agreement_url");
                if (TextUtils.isEmpty(agreementUrl)) {
                    return;
                }
                // Only http and https addresses are accepted; anything else quietly ends the tap.
                if (!agreementUrl.startsWith("http://") && !agreementUrl.startsWith("https://"))
                {
                    return;
                }

                // Captures the scheme, then a host made of letters, digits, dots, underscores and
                // hyphens or a dotted four-number address, then an optional colon and port. For an
                // agreement address with port 8080 and a path, the match keeps scheme, host and
                // ":8080" and drops the path.
                Pattern pattern = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9._-]+)|([0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}))(([a-zA-Z]{2,6})|(:[0-9]{1,5})?)");
                Matcher matcher = pattern.matcher(agreementUrl);
                if (!matcher.find()) {
                    return;
                }

                // The licence page path is appended to the scheme, host and port taken from the
                // match.
                String openSourceUrl = matcher.group() + "/openlicenseard.html";
                Logger.d("AboutActivity", "openSourceLicences url = " + openSourceUrl);
                AgreementActivity.start(this, AgreementActivity.TitleViewType.OPEN_SOURCE_LICENCES, openSourceUrl);
                break;
            default:
                break;
        }
    }
}
