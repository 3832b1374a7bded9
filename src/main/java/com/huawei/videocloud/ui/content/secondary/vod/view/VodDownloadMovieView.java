/*
 * Shows a download sheet for one VOD where the user picks a clarity, starts a download, closes the
 * sheet or opens the download list. setDownloadData must run before any download: it stores the
 * VOD, the handler and the statistics values, registers the storage view's receiver and builds a
 * detail controller. Tapping download logs an event, picks a media file and asks the controller
 * for a URL. When the controller answers through showDownloadUrl, the task is written to the task
 * database and a DownloadInfoAsyncTask is started. The definition field is shared by the clarity
 * buttons, the database row and that async task.
 */
package com.huawei.videocloud.ui.content.secondary.vod.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.adapter.database.model.DownloadTask2;
import com.huawei.videocloud.adapter.database.TaskDbHelper;
import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.huawei.videocloud.controller.content.callback.VodDetailView;
import com.huawei.videocloud.controller.content.ControllerFactory;
import com.huawei.videocloud.controller.content.impl.VodDetailController;
import com.huawei.videocloud.framework.component.facebookLogger.FacebookLoggerManager;
import com.huawei.videocloud.framework.component.facebookLogger.events.FacebookLoggerEvent;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.logic.impl.player.core.bitrate.MediaFileSelector;
import com.huawei.videocloud.sdk.mem.bean.CastDetail;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.ProduceZone;
import com.huawei.videocloud.sdk.mem.bean.Sitcom;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.content.secondary.download.DownloadActivity;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadInfoAsyncTask;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadTask;
import com.huawei.videocloud.ui.content.secondary.download.view.StorageView;
import com.huawei.videocloud.ui.content.util.ColumnHelpUtils;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.util.NetWorkUtils;
import com.huawei.videocloud.util.SerializeUtil;
import com.huawei.videocloud.util.StaticClass;
import com.huawei.videocloud.util.StorageUtil;
import com.huawei.videocloud.util.ToastUtils;

import java.util.List;

public class VodDownloadMovieView extends LinearLayout implements View.OnClickListener {

    /**
     * Message code sent to viewHandler to close the sheet; onClick sends it from the close icon,
     * and again as the literal 1001 after a download request.
     */
    public static final int CLOSETYPE = 1001;
    private Vod vod;
    private LayoutInflater mInflater;
    private Context mContext;
    private TextView preHighDefinitionTxtView;
    private TextView preSuperDefinitionTxtView;
    private TextView preStabdardDefinitionTxtView;
    private ImageView preTitleImage;

    private Button preCacheBtn;

    private Handler viewHandler;
    private VodMediaFile downloadVodMediaFile = null;
    /**
     * Chosen download definition, starting at 480. onClick treats 480, 600 and 900 as standard,
     * high and super, logged as SD, HD and UHD. setColor replaces it only when it gets a value
     * other than -1.
     */
    private int definition = 480;
    private StorageView mStorageView;
    /**
     * Owned by mStorageView; kept here so unRegisterReceiver can release it.
     */
    private BroadcastReceiver sdcardChangeReceiver;

    /**
     * Created in setDownloadData; while it is null, getDownloadUrl requests nothing.
     */
    private VodDetailController vodDetailController;

    // Facebook事件统计参数
    private int totalTime;// 视频 总时长
    private String movieName;// 名称
    private String categoryName;// 分类名称
    private String curLanguage;// 语言
    private String videoQuality;// 分辨率

    public VodDownloadMovieView(Context paramContext) {

        super(paramContext);
        init();
    }

    public VodDownloadMovieView(Context paramContext, AttributeSet paramAttributeSet) {

        super(paramContext, paramAttributeSet);
        init();
    }

    public VodDownloadMovieView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {

        super(paramContext, paramAttributeSet, paramInt);
        init();
    }

    @SuppressLint("UseSparseArrays")
    private void init() {

        mContext = getContext();
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.activity_phone_vod_detail_download, this, true);
        preTitleImage = (ImageView) view.findViewById(R.id.activity_vod_download_iv_close);
        preSuperDefinitionTxtView = (TextView) view.findViewById(R.id.super_definition);
        preHighDefinitionTxtView = (TextView) view.findViewById(R.id.high_definition);
        preCacheBtn = (Button) view.findViewById(R.id.tv_download);
        preStabdardDefinitionTxtView = (TextView) view.findViewById(R.id.standard_definition);
        // 进度
        mStorageView = (StorageView) view.findViewById(R.id.download_progress);
        preCacheBtn.setOnClickListener(this);
        preTitleImage.setOnClickListener(this);
        mStorageView.setOnClickListener(this);
        preHighDefinitionTxtView.setOnClickListener(this);
        preStabdardDefinitionTxtView.setOnClickListener(this);
        preSuperDefinitionTxtView.setOnClickListener(this);
        // Restores the saved clarity index, 0 when none was stored; the true flag tells
        // setDownloadClarity this is the initial setup.
        int tempClarity = OttPreferences.getInt("cacheDefinition", 0);
        setColor(tempClarity, true);
    }

    private void startThread(String vodUrl) {

        // Nothing starts before setDownloadData has supplied a vod; the task gets the URL, the
        // current definition and the vod.
        if (vod != null) {
            DownloadInfoAsyncTask task = new DownloadInfoAsyncTask(mContext, vodUrl, definition, vod);
            task.execute("");
        }
    }

    /**
     * Needs setDownloadData to have run, since vod is read without a null check. If no download
     * media file is selected or there is no controller, no URL is requested and no preference
     * changes. Otherwise the request goes out and the flag keyed by the VOD id is first reset to
     * false, so an earlier true does not linger.
     */
    private void getDownloadUrl() {

        String vodId = vod.getId();
        String vodType = vod.getType();
        MediaFileSelector.getInstance();
        downloadVodMediaFile = MediaFileSelector.selectDownloadMediaFile(vod.getMediaFiles());
        if ((downloadVodMediaFile != null) && (vodDetailController != null)) {
            String mediaFileId = downloadVodMediaFile.getId();
            vodDetailController.getVodDownloadUrl(vodId, vodType, mediaFileId);
            OttPreferences.putBoolean(vod.getId(), false);
            // 存储路径为SD卡且SD卡可用时标记该影片
            boolean saveSdcard = OttPreferences.getBoolean("saveStoragePath");

            if (saveSdcard && StorageUtil.isSdCardMounted(App.getContext())) {
                OttPreferences.putBoolean(vod.getId(), true);
            }
        }
    }

    /**
     * Must run before the download button is used. The receiver is registered on the given
     * context, which also becomes mContext, so unRegisterReceiver later releases it from that same
     * context.
     */
    public void setDownloadData(Context context, Vod vods, String movieName, String categoryName, int totalTime,
            String curLanguage, Handler viewHandler) {

        mContext = context;
        vod = vods;
        this.viewHandler = viewHandler;
        // Facebook事件统计需要记录这些参数取值
        this.movieName = movieName;
        this.categoryName = categoryName;
        this.totalTime = totalTime;
        this.curLanguage = curLanguage;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        intentFilter.addDataScheme("file");
        // The storage view's own receiver gets media eject, removal and scan-finished events; the
        // file scheme is needed because these media broadcasts carry file data URIs.
        sdcardChangeReceiver = mStorageView.storageReceiver;
        context.registerReceiver(sdcardChangeReceiver, intentFilter);
        // Of the controller callbacks, only showDownloadUrl does any work; the rest are empty.
        vodDetailController = ControllerFactory.createDetailController(new VodDetailView() {

            @Override
            public void showSeasonSitcomList(List<Vod> vodList) {
            }

            @Override
            public void showDownloadUrl(String url) {

                // The task row is inserted first, then the info task starts for the same URL.
                insertTaskToDB(url);
                startThread(url);
            }

            @Override
            public void showRecmVod(List<Vod> vodList, int vodNum) {
            }

            public void showProduceZone(List<ProduceZone> produceZoneList) {
            }
            

            public void showVodDetail(Vod vod) {

            }

            @Override
            public void showSitcomList(List<Vod> sitcoms) {

            }

            public void getVodCastDetail(List<CastDetail> castDetails) {

            }

            @Override
            public void onException(String method) {
            }

            @Override
            public void sitcomIsInBookmark(String bookmarkStr) {

            }

            
        }, mContext);

    }

    /**
     * Releases the receiver registered in setDownloadData; does nothing if setDownloadData never
     * ran.
     */
    public void unRegisterReceiver() {
        if (sdcardChangeReceiver != null) {
            mContext.unregisterReceiver(sdcardChangeReceiver);
        }
    }

    /**
     * setDownloadClarity updates the three clarity labels and returns a definition for type. A
     * return of -1 leaves definition unchanged. onClick compares the stored value against 480, 600
     * and 900 to skip repeat taps.
     */
    private void setColor(int type, boolean isFirSetDefinition) {
        int setDefinition = VodUtil.getInstance().setDownloadClarity(mContext, type, isFirSetDefinition,
                preSuperDefinitionTxtView, preHighDefinitionTxtView, preStabdardDefinitionTxtView);
        int fir = -1;
        if (fir != setDefinition) {
            definition = setDefinition;
        }
    }

    /**
     * Shows the added toast, then builds a DownloadTask for the VOD and stores it serialized in a
     * DownloadTask2 row. That row carries zero progress, the given URL and the current definition.
     */
    private void insertTaskToDB(String downloadUrl) {
        Context appContext = mContext;
        ToastUtils.showToast(appContext,
                mContext.getResources().getString(R.string.m_detail_add_to_download));
        DownloadTask task = new DownloadTask(null, vod.getName());
        task.vodid = vod.getId();
        task.taskSize = 0L;
        int vodType = ColumnHelpUtils.getVodType(vod);
        task.taskType = String.valueOf(vodType);
        task.isReallyData = "1";
        // The first father entry supplies the series name and id; without one, fixed placeholder
        // strings are stored.
        if (!ArrayUtils.isEmpty(vod.getFatherVodList())) {
            task.fatherVodname = ((Sitcom) vod.getFatherVodList().get(0)).getName();
            task.fatherVodid = ((Sitcom) vod.getFatherVodList().get(0)).getVodid();
        } else {
            task.fatherVodname = "NA_FATEHER_NAME";
            task.fatherVodid = "NA_FATEHER_ID";
        }
        // title stays unset when the VOD has no picture.
        if (vod.getPicture() != null) {
            task.title = vod.getPicture().getTitleOfSize(Picture.PictureSize.S);
        }
        DownloadTask2 task2 = new DownloadTask2();
        task2.vodId = vod.getId();
        // The whole DownloadTask is stored serialized in serializableStr, so its fields must stay
        // serializable for existing rows to keep reading back.
        task2.serializableStr = SerializeUtil.serialize(task);
        task2.isDownloaded = 0;
        task2.downloadSize = "0";
        task2.downloadUrl = downloadUrl;
        task2.downloadDefinition = definition;
        // 0 because the user started this download by tapping.
        task2.downloadIsAuto = 0;
        TaskDbHelper.getInstance(mContext).insertTask(task2);
    }

    @Override
    public void onClick(View paramView) {

        switch (paramView.getId()) {
        case R.id.activity_vod_download_iv_close: {
            // Repeated taps within the fast-click window are ignored.
            if (StaticClass.isFastClick()) {
                break;
            }
            if (viewHandler != null) {
                viewHandler.sendEmptyMessage(CLOSETYPE);
            }
        }
            break;
        case R.id.standard_definition: {
            // Only a real change of definition updates the labels; setColor takes index 0, 1 or 2
            // for standard, high or super.
            if (definition != 480) {
                setColor(0, false);
            }
        }
            break;
        case R.id.high_definition: {
            if (definition != 600) {
                setColor(1, false);
            }
        }
            break;
        case R.id.super_definition: {
            if (definition != 900) {
                setColor(2, false);
            }
        }
            break;
        case R.id.tv_download: {
            NetWorkUtils.getInstance();
            // Without network a toast is shown and the break leaves the switch, so no URL is
            // requested and the sheet stays open.
            if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                ToastUtils.showToast(mContext,
                        mContext.getResources().getString(R.string.m_network_error));
                break;
            } else {
                // If definition matches none of the three values, videoQuality keeps its previous
                // value, which is null on first use.
                if (definition == 480) {
                    videoQuality = "SD";
                } else if (definition == 600) {
                    videoQuality = "HD";
                } else if (definition == 900) {
                    videoQuality = "UHD";
                }

                // Facebook事件统计
                FacebookLoggerEvent downEvent = new FacebookLoggerEvent();
                downEvent.setEventName("Download");
                downEvent.setVideoTitle(movieName);
                downEvent.setCategoryName(categoryName);
                downEvent.setDuration(totalTime);
                // A movie download is logged as one episode.
                downEvent.setEpisodesNumber(1);
                downEvent.setLanguage(curLanguage);
                downEvent.setVideoQuality(videoQuality);
                FacebookLoggerManager.getManager().sendEvent(downEvent);

            }
            // Runs after the event is logged; the URL arrives later through showDownloadUrl.
            getDownloadUrl();
        }
            // Same value as CLOSETYPE, so the sheet closes right after the request is sent.
            if (viewHandler != null) {
                viewHandler.sendEmptyMessage(1001);
            }
            break;
        case R.id.download_progress:
            // Tapping the storage bar opens the download list.
            mContext.startActivity(new Intent(mContext, DownloadActivity.class));
            break;
        default:
            break;
        }
    }
}
