/*
 * Hosts the download list screen: it reads a sub-view type and a filter name from the launching
 * intent, places a MyDownloadFragment configured with them in the container view, and wires the
 * title bar's back and edit/cancel controls to that fragment. It also registers itself as the
 * download manager's event callback, so onDownLoadEvent receives status codes for tasks. Code 104
 * marks the task as downloaded in the task database, and codes 104, 105 and 401 are passed on
 * through notifyCacheEvent. The edit control's label doubles as its state, so setEditable, onClick
 * and the back handlers must keep that text in step.
 */
package com.huawei.videocloud.ui.content.secondary.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.download.DownloadManager;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.adapter.database.model.DownloadTask2;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadTaskManager;
import com.huawei.videocloud.framework.component.safe.SafeIntent;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.content.secondary.download.view.MyDownloadFragment;
import com.huawei.videocloud.ui.content.secondary.vod.view.MoveFinishLayout;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;

public class DownloadActivity extends BaseActivity
        implements android.view.View.OnClickListener, DownloadManager.DownloadListener {
    private View backLayout;

    private ImageView backIcon;

    private TextView titleCenterText;

    private TextView titleEndText;

    private MoveFinishLayout moveFinishLayout;

    /**
     * Mirrors the edit mode last passed to the fragment; it is set only in onClick.
     */
    private boolean editing = false;

    /**
     * When false, the end text is hidden and onClick ignores taps on it; onCreate sets it from the
     * task count.
     */
    private boolean editable = true;

    private View statusBarView;

    /**
     * Time in milliseconds of the last event that onDownLoadEvent recorded; it is -1 until the
     * first one arrives.
     */
    private long lastEventTime = -1;

    private MyDownloadFragment downloadFragment;

    private String subViewType;

    private String fatherName;

    private DownloadTaskManager taskManager;

    /**
     * <p>
     * createIntent:获得启动的Intent.
     * </p>
     *
     * @param context     上下文对象
     * @param subViewType viewType
     * @param fatherName  filterType
     * @return Intent 待启动的Intent
     */
    public static Intent createIntent(Context context, String subViewType,
                                      String fatherName) {
        // These extra keys must match the ones read in onCreate, or the screen falls back to the
        // default download view.
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("subViewType", subViewType);
        intent.putExtra("fatherName", fatherName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.moveFinishLayout = new MoveFinishLayout(this);
        this.moveFinishLayout.attachToActivity(this);
        //获取界面传递的viewType和filterType
        SafeIntent intent = new SafeIntent(getIntent());
        subViewType = intent.getStringExtra("subViewType");
        fatherName = intent.getStringExtra("fatherName");
        if (StringUtil.isEmpty(subViewType)) {
            //Fragment默认显示缓存管理
            subViewType = "type_view_download";
        }
        setContentView(R.layout.activity_download);
        //设置下载事件监听
        DownloadTaskManager.getDownloadManager().setEventCallback(this);
        titleEndText = (TextView) this.findViewById(R.id.common_title_end_tv);
        titleCenterText = (TextView) this.findViewById(R.id.common_title_center_tv);
        titleCenterText.setText(getResources().getString(R.string.m_my_download));
        statusBarView = this.findViewById(R.id.system_status_bar);
        backLayout = this.findViewById(R.id.common_back_layout);
        backIcon = (ImageView) this.findViewById(R.id.common_back_iv);
        backLayout.setVisibility(View.VISIBLE);
        titleCenterText.setVisibility(View.VISIBLE);
        ViewUtils.setImageAutoMirrored(backIcon, true);
        backLayout.setOnClickListener(this);
        titleEndText.setOnClickListener(this);
        this.taskManager = DownloadTaskManager.getInstance();
        downloadFragment = new MyDownloadFragment();
        //设置子页面和过滤器
        downloadFragment.filterType = "";
        downloadFragment.viewType = "";
        if (StringUtil.isEmpty(subViewType)) {
            downloadFragment.viewType = "type_view_download";
            Logger.d("MyDownloadFragment", "setSubViewData: viewType is empty return");
        } else if ("type_sub_view_downloaded".equals(subViewType) && StringUtil.isEmpty(fatherName)) {
            downloadFragment.viewType = "type_view_download";
        } else {
            downloadFragment.viewType = subViewType;
            downloadFragment.filterType = fatherName;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.container_view, downloadFragment);
        transaction.commit();
        // With zero tasks there is nothing to edit, so the edit text is hidden.
        if (DownloadTaskManager.getInstance().getTaskCount() == 0) {
            setEditable(false);
        } else {
            setEditable(true);
        }
    }

    @Override
    protected String googleAnalyticScreenName() {
        return "download";
    }

    @Override
    protected void setTranslucentStatus(boolean provideTranslucentStatus) {
        super.setTranslucentStatus(provideTranslucentStatus);
        //动态设置系统状态栏，兼容沉浸式系统状态栏
        ViewUtils.compatibleTranslucentStatus(statusBarView);
    }

    /**
     * Because super is not called, fragment state is not written to outState, so a recreated
     * activity relies on onCreate adding a fresh fragment.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally does not save any state.
    }

    /**
     * Set the end text is editable
     *
     * @param bol boolean
     */
    public final void setEditable(boolean bol) {
        editable = bol;
        if (editable) {
            titleEndText.setVisibility(View.VISIBLE);
        } else {
            titleEndText.setVisibility(View.GONE);
        }
        // The label is reset to the edit string in both cases, so the next accepted tap always
        // starts from edit, not cancel.
        titleEndText.setText(R.string.oper_edt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_layout:
                downloadFragment.handleBack();
                // Back leaves the label at edit, so the next tap on it enters edit mode.
                titleEndText.setText(R.string.oper_edt);
                break;
            case R.id.common_title_end_tv:
                // The displayed text is the toggle state: edit switches to cancel and turns edit
                // mode on, and cancel does the reverse. Any other text, or editable being false,
                // does nothing.
                if (editable && titleEndText.getText().equals(getResources().getString(R.string.oper_edt))) {
                    titleEndText.setText(R.string.oper_cancel);
                    editing = true;
                    downloadFragment.setEditMode(editing);
                } else if (editable && titleEndText.getText().equals(getResources().getString(R.string.oper_cancel))) {
                    titleEndText.setText(R.string.oper_edt);
                    editing = false;
                    downloadFragment.setEditMode(editing);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set the title center text
     *
     * @param text title text
     */
    public final void setTitleText(String text) {
        titleCenterText.setText(text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed and acted on, and it never calls super, so the fragment decides
        // navigation; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            downloadFragment.handleBack();
            titleEndText.setText(R.string.oper_edt);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDownLoadEvent(String contentID, int eventCode, int eventLevel,
                                String description) {
        Logger.i("DownloadActivity", "dwonloadEvent contentID:" + contentID
                + ",eventCode:" + eventCode + ",eventLevel is :" + eventLevel
                + ",description is :" + description);
        switch (eventCode) {
            case 101:
            case 102:
                // For codes 101 and 102 only lastEventTime changes, and both branches record the
                // current time.
                if (System.currentTimeMillis() - lastEventTime < 1000L) {
                    lastEventTime = System.currentTimeMillis();
                    break;
                }
                lastEventTime = System.currentTimeMillis();
                break;
            case 103:
            case 110:
                // Codes 103 and 110 update lastEventTime only while the task database does not yet
                // report the content as downloaded.
                if (!taskManager.taskDb.isDownloaded(contentID)) {
                    if (System.currentTimeMillis() - lastEventTime < 1000L) {
                        lastEventTime = System.currentTimeMillis();
                        break;
                    }
                    lastEventTime = System.currentTimeMillis();
                }
                break;
            // Event 104 marks the task downloaded (isDownloaded 1) and broadcasts
            // "com.huawei.himovie.updatetask" so listening views reload the task list.
            case 104: {

                // 更新下载状态
                notifyCacheEvent(contentID, eventCode);

                // Only contentId and isDownloaded are set, so updateTaskStatus receives a partial
                // record keyed by content id.
                DownloadTask2 task = new DownloadTask2();
                task.contentId = contentID;
                task.isDownloaded = 1;
                taskManager.taskDb.updateTaskStatus(task);

                BroadcastManagerUtil.sendBroadcast(this, new Intent("com.huawei.himovie.updatetask"));

                if (System.currentTimeMillis() - lastEventTime < 1000L) {
                    lastEventTime = System.currentTimeMillis();
                    break;
                }
                lastEventTime = System.currentTimeMillis();
                break;
            }
            // Codes 105 and 401 are only passed on, with no database change.
            case 105:
                notifyCacheEvent(contentID, eventCode);
                break;
            case 401:
                notifyCacheEvent(contentID, eventCode);
                break;
            default:
                break;
        }
    }

    /**
     * Hands the content id and raw event code to VodUtil's sendCacheEvent; it is used for codes
     * 104, 105 and 401.
     */
    private static void notifyCacheEvent(String contentID, int eventCode) {
        Logger.d("DownloadActivity", "sendCacheEvent start.");
        VodUtil.getInstance().sendCacheEvent(contentID, eventCode);
    }

    @Override
    public void onError(String contentID, int errorCode, int pageIndex, String errorMsg) {
        // Errors are only logged; no state or view changes.
        Logger.d("DownloadActivity", "onError:first:" + contentID + "second:" + errorCode + "third:" + pageIndex + "fourth:" + errorMsg);
    }
}
