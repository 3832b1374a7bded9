/*
 * Shows an upgrade prompt as a full-screen dimmed activity. Confirming hides the prompt, opens a
 * non-cancelable progress dialog and starts an ApkDownloadTask that is given the handler, which
 * reads message codes: 0 carries a percentage, 1 a downloaded file path, and 2 a failure that
 * schedules code 4 to close after three seconds. The file is installed only when its package name
 * and signatures match the running app. Declining finishes the screen, or kills the process when
 * need_upgrade is "1". Progress updates are ignored between onStop and the next onResume.
 */
package com.huawei.videocloud.ui.mine.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.component.safe.SafeIntent;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.mine.setting.apk.ApkDownloadTask;
import com.elrotec.framework.plugable.Logger;

import java.io.File;
import java.util.Arrays;

public class UpgradeActivityDialog extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UpgradeActivityDialog";

    private static final String[] MARKET_PACKAGES = {"com.android.vending",};

    private AlertDialog progressDialog;

    private RelativeLayout updateLayout;

    private String downloadUrl;

    /**
     * "1" marks a forced upgrade; onCreate replaces this default with the intent extra, which may
     * be null, and onClick compares with "1".equals so null counts as not forced.
     */
    private String needUpgrade = "0";

    private SeekBar progressBar;

    private TextView progressPercentText;

    /**
     * Cleared in onStop and set again in onResume, so progress messages that arrive while the
     * screen is not visible do not touch the views.
     */
    private boolean canUpgradeProgress = true;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {// 设置当前进度百分比
                    if (canUpgradeProgress) {
                        // msg.obj must be an Integer from 0 to 100; setMax(100) in onClick matches
                        // that range.
                        int percentage = ((Integer) msg.obj).intValue();
                        progressBar.setProgress(percentage);
                        int contentWidth = progressBar.getMeasuredWidth() - progressBar.getPaddingLeft() - progressBar.getPaddingRight();
                        progressPercentText.setText(percentage + "%");
                        // Moves the label along with the thumb; for example, at 50% with a
                        // measured width of 600 and 20 px padding on each side, the content width
                        // is 560 and the left padding is 50*560/100+20 = 300. Multiplying before
                        // dividing keeps integer precision.
                        progressPercentText.setPadding(percentage * contentWidth / 100 + 20, 0, 0, 0);
                    }
                    break;
                }
                case 1:
                    String filePath = (String) msg.obj;
                    // Dismissal and finish happen even when installNewVersion returns early on a
                    // signature mismatch.
                    installNewVersion(filePath);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    finish();
                    break;
                case 2: {//下载失败, 3s 后退出升级画面

                    Logger.d(TAG, "download->failed");
                    // The progress dialog stays up for 3000 ms, and then code 4 dismisses it and
                    // finishes the activity.
                    sendEmptyMessageDelayed(4, 3000L);
                    break;
                }
                case 4:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 安装下载好的apk
     *
     * @param filePath apk文件路径
     */
    private void installNewVersion(String filePath) {
        Logger.d(TAG, "installNewVersion->filePath=" + filePath);
        // Nothing is installed unless the file belongs to this same app and is signed with the
        // same keys.
        if (!matchesInstalledSignature(filePath)) {
            Logger.d(TAG, "installNewVersion->package or signature mismatch");
            return;
        }
        Logger.i("ApkUtils", "autoInstall start");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(new File(filePath));
        } else {
            // setFlags replaces the NEW_TASK flag added above, so on N and later only the read
            // grant is set.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", new File(filePath));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private boolean matchesInstalledSignature(String filePath) {
        if (filePath == null) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        // getPackageArchiveInfo gives null for a file it cannot parse, and a different package
        // name is also rejected.
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo currentInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Requires a non-empty signature array that equals the installed one element by
            // element and in the same order.
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && currentInfo.signatures != null
                    && Arrays.equals(archiveInfo.signatures, currentInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Treated as a mismatch if the running package cannot be looked up.
            return false;
        }
    }

    /**
     * 开启升级弹出框Activity
     *
     * @param downloadUrl   下载链接
     * @param upgradeFlag   是否强制升级，"1"为强制升级
     * @param isAppOnCreate App刚启动时检查要，从外部打开当前Activity，需要添加标志Intent.FLAG_ACTIVITY_NEW_TASK
     */
    public static void startUpgradeDialog(Context context, String downloadUrl, String upgradeFlag, boolean isAppOnCreate) {
        // The extra keys set here are the ones onCreate reads back; NEW_TASK is needed when the
        // context is not an activity, as at app start.
        Intent intent = new Intent(context, UpgradeActivityDialog.class);

        intent.putExtra("upgrade_download_url", downloadUrl);
        intent.putExtra("need_upgrade", upgradeFlag);

        if (isAppOnCreate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade);
        Button yesButton = (Button) findViewById(R.id.ok_btn);
        Button no_btn = (Button) findViewById(R.id.cancle_btn);
        yesButton.setOnClickListener(this);
        no_btn.setOnClickListener(this);
        updateLayout = (RelativeLayout) findViewById(R.id.update_layout);

        SafeIntent intent = new SafeIntent(getIntent());
        // A semi-transparent background and a window that matches the parent in both directions
        // make the activity look like a dialog over the screen behind it.
        getWindow().setBackgroundDrawableResource(R.color.black_50_opacity);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        downloadUrl = intent.getStringExtra("upgrade_download_url");
        needUpgrade = intent.getStringExtra("need_upgrade");

    }

    @Override
    protected void onResume() {
        canUpgradeProgress = true;
        Logger.d(TAG, "onResume->canUpgradeProgress=true");
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        canUpgradeProgress = false;
        Logger.d(TAG, "onStop->canUpgradeProgress=false");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:

                updateLayout.setVisibility(View.GONE);

                final String apkDownloadUrl = downloadUrl;

                // Reused if it already exists; show() precedes setContentView for the same reason
                // as any AlertDialog given a custom layout.
                if (progressDialog == null) {
                    progressDialog = new AlertDialog.Builder(UpgradeActivityDialog.this, R.style.updateDialogCustom).create();
                }

                progressDialog.show();
                progressDialog.setContentView(R.layout.update_mydialog_new);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnimLeftIn);

                progressBar = (SeekBar) progressDialog.getWindow().findViewById(R.id.content_view_progress);
                progressBar.setMax(100);
                // Disabled so the user cannot drag the bar; only handler messages move it.
                progressBar.setEnabled(false);
                progressPercentText = (TextView) progressDialog.getWindow().findViewById(R.id.download_progress_percentage);

                ApkDownloadTask apkDownloadTask = new ApkDownloadTask(apkDownloadUrl, handler, this);
                apkDownloadTask.start();
                break;
            case R.id.cancle_btn:
                // On a forced upgrade, declining ends the whole process instead of returning to
                // the app.
                if ("1".equals(needUpgrade)) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }


}
