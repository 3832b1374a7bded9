/*
 * Full-screen landscape player that plays the Playable passed in its launch intent and is set up
 * for downloaded content, with episode switching for series. onCreate wraps the
 * PlayerFullMultipleView in a MultipleViewControl and hands it the Playable. It then builds the
 * episode list from finished download tasks when there is no network, or asks the detail
 * controller, whose showSitcomList callback finishes the same setup. Choosing an episode runs
 * playEpisode, then playVod, which plays the local copy when the download is complete and
 * purchased and streams it otherwise. Receivers feed clock, battery, screen and connectivity
 * events to the view and controller: three live from onCreate to onDestroy, the network one from
 * onResume to onPause.
 */
package com.huawei.videocloud.ui.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;

import com.huawei.android.mobilink.R;
import com.huawei.download.DownloadManager;
import com.huawei.videocloud.adapter.database.bean.BookmarkRecord;
import com.huawei.videocloud.adapter.database.model.DownloadTask2;
import com.huawei.videocloud.adapter.database.HistoryDbHelper;
import com.huawei.videocloud.adapter.database.TaskDbHelper;
import com.huawei.videocloud.controller.content.ControllerFactory;
import com.huawei.videocloud.controller.content.callback.BookmarkCallback;
import com.huawei.videocloud.controller.content.callback.VodDetailView;
import com.huawei.videocloud.controller.content.impl.VodBookmarkController;
import com.huawei.videocloud.controller.content.impl.VodDetailController;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.framework.component.safe.SafeIntent;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.logic.impl.player.core.bitrate.MediaFileSelector;
import com.huawei.videocloud.logic.impl.player.core.constant.VideoEnum;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadTaskManager;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadTask;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.player.MultipleViewControl;
import com.huawei.videocloud.ui.mine.history.bean.HistoryRecord;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.huawei.videocloud.ui.player.view.PlayerFullMultipleView;
import com.huawei.videocloud.util.NetWorkUtils;
import com.huawei.videocloud.util.ToastUtils;
import com.elrotec.framework.plugable.Logger;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerFullActivity extends BaseActivity implements VodDetailView {

  /**
   * 时间和电量监听接收器.
   */
  private BroadcastReceiver timeBatteryReceiver = new BroadcastReceiver() {

    // Runs for every registered action; each branch checks its own action, so one intent updates
    // at most one of clock or battery.
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null || intent.getAction() == null) {
        Logger.i("PlayerFullActivity;", "onReceive: intent is null return");
        return;
      }
      SafeIntent safeIntnet = new SafeIntent(intent);
      if (Intent.ACTION_TIME_TICK.equals(safeIntnet.getAction())) {
        // Formats the current wall-clock time as 24-hour hours and minutes, e.g. 21:07, which the
        // player overlay shows.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String time = format.format(new Date());
        if (playerView != null) {
          playerView.setTimeText(time);
        }
      }
      if (Intent.ACTION_BATTERY_CHANGED.equals(safeIntnet.getAction())) {
        // A missing level reads as 0 and a missing scale as 100, so an intent without extras shows
        // an empty battery rather than dividing by zero.
        int level = safeIntnet.getIntExtra("level", 0);
        int scale = safeIntnet.getIntExtra("scale", 100);
        // Only the exact CHARGING status counts as charging; FULL, DISCHARGING and UNKNOWN all
        // give false.
        boolean isCharge =
            (safeIntnet.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)
                == BatteryManager.BATTERY_STATUS_CHARGING);
        playerView.updatePower(level, scale, isCharge);
      }
    }
  };

  private static final String LOG_TAG = "PlayerFullActivity;";

  /**
   * Intent extra key shared by createIntent, which writes it, and onCreate, which reads it back.
   */
  private static final String PLAYABLE = "Playable";

  /**
   * Set to false on screen off and true on screen on or unlock by ScreenStateReceiver.
   */
  private boolean screenOn = false;

  // 当前Vod
  private Vod currentVod;

  // 传递过来的对象
  private Vod playableVod;

  // 剧集列表查询偏移量
  private int queryOffset = 0;

  // 是否为剧集
  private boolean isSitcom = false;

  // 播放结束后是否关闭播放器
  private boolean finishOnExit = false;

  // 组件：控制器；桥梁；view负责显示操作，实现显示和交互的分离
  private MultipleViewControl viewControl;

  // 组件：视图，负责显示view,接收用户操作动作
  private PlayerFullMultipleView playerView;

  private VodDetailController contentController;

  private Context context;

  // 手机网络监听广播接收器
  private ConnectivityReceiver networkReceiver;

  // 下载任务参数JSON
  private String downloadParamsJson;

  // 当前选中Vod
  private Vod selectedVod;

  // 当前正在播放的选集的下标索引
  public int currentIndex = 0;

  // 剧集列表
  public List<Vod> sitcomList;

  /**
   * Download record found by playVod for the chosen episode; the bookmark callbacks read it later
   * to build the offline URL.
   */
  public DownloadTask2 downloadInfo;

  private VodBookmarkController bookmarkController = null;

  /**
   * Task database that playVod queries by vod id to decide between offline and online playback.
   */
  public TaskDbHelper downloadAdapter;

  // 书签播放位置(毫秒)
  private int bookmarkPosition = 0;

  // 网络状态改变时选择的媒体文件
  private VodMediaFile mediaFile = null;

  // 待播放的vod
  private Vod pendingVod;

  // 播放
  private Playable playable;

  // 初次广播忽略
  private boolean connectivityChanged = false;

  /**
   * Registered in onCreate and unregistered in onDestroy, so it spans the whole activity lifetime.
   */
  private ScreenStateReceiver screenReceiver;

  // 下载任务列表
  private List<DownloadTask> downloadTasks = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Locks the activity to landscape regardless of device rotation.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    setContentView(R.layout.activity_full_player);
    contentController = ControllerFactory.createDetailController(this, this);
    downloadAdapter = TaskDbHelper.getInstance(App.getContext());
    playerView = (PlayerFullMultipleView) findViewById(R.id.player_full_mul_view);
    playerView.setLimitedUi();

    // The only override finishes the activity at the end of playback, and only when the launch
    // intent asked for it.
    viewControl = new MultipleViewControl(playerView, null) {

      @Override
      public void onPlayEnded() {
        // 播放完成后按需退出界面
        if (finishOnExit) {
          PlayerFullActivity.this.finish();
        }
      }
    };
    // Tags every play started here as coming from downloads.
    viewControl.playFrom = AdjustEventValue.PLAY_FROM_DOWNLOAD.stringValue();
    // Starting at true keeps ConnectivityReceiver from showing its no-network overlay, since that
    // branch only runs while this flag is false.
    viewControl.networkErrorShown = true;

    playerView.setIsOffLine(true);
    playerView.showMovieName();// 展示电影名称

    context = this;

    // 获取播放Vod
    if (getIntent() != null) {
      SafeIntent intent = new SafeIntent(getIntent());
      playable = null;
      try {
        // A failed cast or unparcel is logged and leaves playable null, in which case nothing is
        // launched below.
        playable = (Playable) intent.getParcelableExtra(PLAYABLE);
      } catch (Exception e) {
        Logger.e(LOG_TAG, "get Playable has exception:" + e.getMessage());
      }
      if (intent.getExtras() != null) {
        // A missing "finish" extra reads as false, so by default the player stays open after
        // playback ends.
        finishOnExit = intent.getExtras().getBoolean("finish");
      }
      if (playable != null) {
        currentVod = playable.fatherVod;
        viewControl.launchPlayable(playable);
        if (playable.vod != null) {
          playableVod = playable.vod;
          playerView.setOfflineInitStatus(playable.vod);
          // Without a parent series the episode itself initialises the view and title.
          if (currentVod == null) {
            playerView.setInit(playable.vod);
            playerView.refreshMovieName();// 展示电影名称
          }
        }
        if (currentVod != null) {
          Vod seriesVod = currentVod;
          // Vod type 0 marks a single title; any other value is treated as a series that needs an
          // episode list.
          if (seriesVod.getVodType() != 0) {
            isSitcom = true;
            // A net type of -1 is taken as offline: the list comes from completed downloads and is
            // sorted by episode number, not by produce date as showSitcomList does for type 101.
            if (-1 == NetWorkUtils.getCurrentNetType(this)) {
              // 无网络，数据库查询剧集列表
              loadSitcomList(seriesVod.getId());
              playerView.setInitStatus(playable.vod);
              playerView.refreshMovieName();// 展示电影名称
              // 从获取的剧集数据中查找传递的剧集索引
              findVodIndex(sitcomList, playableVod);
              // 准备播放剧集
              viewControl.setVodAndPlaySeries(currentVod, playableVod, sitcomList);
              // 显示剧集UI
              playerView.setEpisodeVisible(true);

            } else {
              // 有网络在线上查询剧集列表
              if (contentController != null) {
                // Asynchronous; the result arrives in showSitcomList, which repeats the index
                // lookup and series setup done in the offline branch.
                contentController.getSitcomList(seriesVod.getId(), queryOffset);
              }
            }

          } else {
            isSitcom = false;
          }
        } else {
          playerView.setEpisodeVisible(false);
        }
        // From here on currentVod holds the played episode, so later getSitcomType calls and the
        // asynchronous showSitcomList read the episode rather than the series.
        currentVod = playableVod;
      }
    }

    IntentFilter localIntentFilter = new IntentFilter("android.intent.action.SCREEN_ON");
    // 注意：屏幕锁屏和解锁广播只能动态启动创建
    localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
    localIntentFilter.addAction("android.intent.action.USER_PRESENT");
    screenReceiver = new ScreenStateReceiver();
    // Paired with the unregister in onDestroy.
    registerReceiver(screenReceiver, localIntentFilter);

    IntentFilter timeBatteryFilter = new IntentFilter();
    timeBatteryFilter.addAction(Intent.ACTION_TIME_TICK); // 时间更改
    timeBatteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED); // 电池电量变化
    // Battery-changed is a sticky broadcast, so registering delivers the current state at once and
    // the battery icon fills in without waiting for a change.
    registerReceiver(timeBatteryReceiver, timeBatteryFilter);
    // Hides the navigation bar; sticky immersive mode lets a swipe show it briefly before it hides
    // again.
    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
  }

  /**
   * 构造启动播放器activity的Intent
   *
   * @param context 内容
   * @param playable 播放资源
   * @param finish 播放结束后是否关闭
   * @return Intent 启动播放器的Intent
   */
  public static Intent createIntent(Context context, Playable playable,
      boolean finish) {
    // The extras written here are the ones onCreate reads back: the Playable under PLAYABLE and
    // the boolean under "finish".
    Intent intent = new Intent(context, PlayerFullActivity.class);
    intent.putExtra(PLAYABLE, playable);
    intent.putExtra("finish", finish);
    return intent;
  }

  @Override
  protected void onResume() {
    Logger.d(LOG_TAG, "onResume");
    super.onResume();

    // 监听手机网络状态
    networkReceiver = new ConnectivityReceiver();
    IntentFilter filterNetwork = new IntentFilter();
    filterNetwork.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(networkReceiver, filterNetwork);

    if (viewControl != null) {
      viewControl.onResume();
      // Restores the video surface that ScreenStateReceiver or playEpisode may have stopped.
      viewControl.restartSurface();
    }
  }

  @Override
  protected void onPause() {
    Logger.d(LOG_TAG, "onPause");
    // 关闭手机网络状态监听
    if (networkReceiver != null) {
      // networkReceiver is created in every onResume, so it is always registered when onPause
      // runs.
      unregisterReceiver(networkReceiver);
    }
    if (viewControl != null) {
      viewControl.releaseAudioFocus();
      // Full release happens only when the activity is finishing; setting viewControl to null then
      // keeps onDestroy from releasing it a second time.
      if (isFinishing()) {
        Logger.d("PlayerFullActivity", "onPause-isFinishing-multipleViewControl.release()-");
        viewControl.release();
        viewControl = null;
      }
    }
    super.onPause();
  }

  @Override
  public void onBackPressed() {
    // While the player is locked, back is swallowed and only a toast asking to unlock is shown.
    if (viewControl != null && playerView.locked) {
      ToastUtils.showToast(PlayerFullActivity.this, getString(R.string.d_unlock));// 提示解锁
    } else {
      if (viewControl != null) {
        PlayerCore player = viewControl.mainPlayer.playerCore;
        if (player != null) {
          // Saves the playback position before leaving so the next play can resume from the
          // bookmark.
          player.updateBookmark();
        }
      }
      super.onBackPressed();
    }

  }

  @Override
  protected void onDestroy() {
    if (screenReceiver != null) {
      unregisterReceiver(screenReceiver);
    }
    // The field is initialised inline and never reassigned, so this check always passes.
    if (timeBatteryReceiver != null) {
      unregisterReceiver(timeBatteryReceiver);
    }

    if (viewControl != null) {
      viewControl.release();
    }
    super.onDestroy();
  }

  @Override
  public void showSitcomList(List<Vod> list) {
    if (list != null) {
      // Only type 101 lists are re-sorted by produce date; types 0 and 1 keep the order the server
      // returned.
      if (getSitcomType() == 101) {
        Collections.sort(list, new MyComparator());
      }

      sitcomList = list;
      // Uses the episode from the launch Playable, so playable must be non-null when this callback
      // arrives.
      playerView.setInitStatus(playable.vod);
      playerView.refreshMovieName();// 展示电影名称
      // 从获取的剧集数据中查找传递的剧集索引
      findVodIndex(sitcomList, playableVod);
      // 准备播放剧集
      viewControl.setVodAndPlaySeries(currentVod, playableVod, sitcomList);
      // 显示剧集UI
      playerView.setEpisodeVisible(true);
    }
  }

  /**
   * Raw comparator that orders Vods by produce date; it is only used on Vod lists.
   */
  private static class MyComparator implements Serializable, Comparator {

    /**
     * 所属类的serialVersionID
     */
    private static final long serialVersionUID = -1L;

    Date date0;
    Date date1;

    /**
     * @param object element1
     * @param object2 element2
     * @return int 比较结果
     */
    @Override
    public int compare(Object object, Object object2) {

      return compareProduceDate((Vod) object, (Vod) object2);
    }

    /**
     * @param vodElement1 vodElement1
     * @param vodElement2 vodElement2
     * @return 排序结果
     */
    private int compareProduceDate(Vod vodElement1, Vod vodElement2) {
      final int smallThan = -1;
      // Expects dates written like 2021.04.30; other layouts throw ParseException.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
      date0 = null;
      date1 = null;
      try {
        if (vodElement1.getProduceDate() != null) {
          date0 = sdf.parse(vodElement1.getProduceDate());
        }
        if (vodElement2.getProduceDate() != null) {
          date1 = sdf.parse(vodElement2.getProduceDate());
        }
        // date0 and date1 are cleared on every call, so a Vod with no produce date sorts after
        // the dated ones, and two undated Vods compare as equal.
        if (null != date0 && null != date1) {
          return date0.compareTo(date1);
        }
      } catch (ParseException exception) {
        Logger.e(LOG_TAG, exception.getMessage());
        // Any parse failure makes the first element sort before the second, whatever the other
        // date is.
        return smallThan;
      }
      if (null == date0) {
        return null == date1 ? 0 : 1;
      }
      return smallThan;
    }
  }

  @Override
  public void showSeasonSitcomList(List<Vod> list) {
    // 保留接口
  }

  @Override
  public void showRecmVod(List<Vod> list, int position) {
    // 保留接口
  }

  @Override
  public void sitcomIsInBookmark(String sitcomId) {
    // 保留接口
  }

  @Override
  public void showDownloadUrl(String url) {
    // 保留接口
  }

  @Override
  public void onException(String message) {
    // 保留接口
  }

  private static class MyComparatorTwo implements Serializable, Comparator {

    /**
     * 所属类的serialVersionID
     */
    private static final long serialVersionUID = -1L;

    @Override
    public int compare(Object leftNumber, Object rightNumber) {
      // Orders episodes by ascending sitcom number, e.g. episode 3 against 7 gives -1, 7 against 3
      // gives 1, equal numbers give 0.
      int element1 = ((Vod) leftNumber).getSitcomNumber();
      int element2 = ((Vod) rightNumber).getSitcomNumber();

      if (element1 < element2) {
        return -1;
      }
      return (element1 == element2) ? 0 : 1;
    }
  }

  /**
   * Maps the vod type to a list category: 0 stays 0, 1 and 2 become 1, any other value becomes
   * 101, and a null currentVod gives 1. For example, vod type 5 gives 101.
   */
  public int getSitcomType() {
    int type = 1;
    if (currentVod != null) {
      if (currentVod.getVodType() == 0) {
        type = 0;
      } else if (currentVod.getVodType() == 1 || currentVod.getVodType() == 2) {
        type = 1;
      } else {
        type = 101;
      }
    }
    return type;
  }

  /**
   * 点击选集item后开始播放
   *
   * @param sitcom 选中的剧集
   * @param location 剧集下标
   */
  public void playEpisode(Vod sitcom, int location) {
    // selectedVod is what ConnectivityReceiver uses to pick a media file after a network change.
    selectedVod = sitcom;
    currentIndex = location;
    if (null != currentVod) {
      // Copies the current vod type onto the chosen episode; sitcomList must already be loaded and
      // location must be a valid index.
      sitcomList.get(currentIndex).setVodType(currentVod.getVodType());
    }
    if (viewControl != null) {
      // Stops the surface and resets controls so the old episode's state does not carry into the
      // new one.
      viewControl.stopSurface();// 当用户选择选集时,停止surface销毁
      viewControl.resetPlayControl();
    }
    // 重置进度
    playerView.updateSeekProgress(0, 0);
    playerView.showLoading();
    // Kept so ConnectivityReceiver can retry this episode if playback failed and the device later
    // joins WiFi.
    pendingVod = sitcomList.get(currentIndex);

    playVod(sitcomList.get(currentIndex));

  }

  /**
   * 播放选中视频
   */
  private void playVod(final Vod sitcom) {
    if (sitcom != null) {
      // With a null vod, downloadInfo keeps whatever the previous call stored.
      downloadInfo = downloadAdapter.getTaskByVodId(sitcom.getId());
    }
    // Offline playback needs a finished download (isDownloaded 1) and a purchased view;
    // anything else falls back to streaming the same vod.
    if (downloadInfo != null && downloadInfo.contentId != null
        && downloadInfo.isDownloaded == 1 && playerView.purchased) {
      if (sitcom != null) {
        // For type 0 and 101 lists the controller gets the whole list with vodListType 0 before
        // playback starts.
        if (getSitcomType() == 0
            || getSitcomType() == 101) {
          viewControl.vodListType = 0;
          viewControl.vodList = sitcomList;
          playerView.setInitStatus(sitcom);
        }
        // Logged-in users get a server bookmark, fetched asynchronously; both result callbacks
        // then start offline playback.
        if (LoginTool.getInstance().checkLogin()) {
          bookmarkController = ControllerFactory
              .createBookmarkController(new BookmarkCallback() {

                @Override
                public void onAddBookmarkResult(boolean success) {
                }

                @Override
                public void onQueryBookmark(int bookmark) {
                  // The server gives seconds and the player needs milliseconds, e.g. 125 becomes
                  // 125000.
                  bookmarkPosition = bookmark * 1000;
                  playOfflineVod(sitcom, bookmarkPosition, downloadInfo);
                }

                @Override
                public void onQueryBookmarkException(Exception exception) {
                  // On a failed query the position left from the previous play or lookup is used.
                  playOfflineVod(sitcom, bookmarkPosition, downloadInfo);
                }
              }, PlayerFullActivity.this);
          bookmarkController.queryBookmark(sitcom.getId());
        } else {
          BookmarkRecord bookmarkRecord;
          // Type 1 episodes are looked up in the local history by vod id, types 0 and 101 by
          // content id.
          if (getSitcomType() != 0
              && getSitcomType() != 101) {
            bookmarkRecord = HistoryDbHelper.getInstance(this)
                .findByVodId(sitcom.getId());
          } else {
            bookmarkRecord = HistoryDbHelper.getInstance(this)
                .findByContentId(sitcom.getId());
          }
          if (bookmarkRecord != null) {
            ComboBookmark localVod = HistoryRecord.toBookmark(bookmarkRecord);
            // Local bookmark times are also in seconds and are scaled to milliseconds the same
            // way.
            bookmarkPosition = localVod.bookmark.getTime() * 1000;
          } else {
            bookmarkPosition = 0;
          }
          playOfflineVod(sitcom, bookmarkPosition, downloadInfo);
        }
      }
    } else {
      Logger.i(LOG_TAG, "play online");
      if (sitcom != null) {
        if (isSitcom) {
          // Streaming for a series passes the launch Playable's parent vod with the full episode
          // list so next and previous episode keep working.
          viewControl.setVodAndPlaySeries(playable.fatherVod, sitcom, sitcomList);
        } else {
          viewControl.setVod2(sitcom);
        }
      }
    }
  }

  private void playOfflineVod(Vod vod, int currentMs, DownloadTask2 offlineInfo) {
    Logger.i(LOG_TAG, "play offline");
    // Reuses and mutates the Playable from the launch intent, then relaunches it as an offline
    // VOD.
    playable.vod = vod;
    playable.type = VideoEnum.VOD;
    playable.url =
        "offline://" + offlineInfo.contentId;
    playable.isOffline = true;
    playable.bookmark = currentMs;
    viewControl.launchPlayable(playable);
    playerView.setOfflineInitStatus(vod);

  }

  /**
   * @param sitcoms sitcoms
   * @param vod vod
   * @return vod在列表中的下标，找不到时为-1
   */
  private int findVodIndex(List<Vod> sitcoms, Vod vod) {
    // Besides returning the index, a match also stores it in currentIndex; the callers here ignore
    // the return value and rely on that side effect. With no match currentIndex is left unchanged.
    for (int i = 0; i < sitcoms.size(); i++) {
      if (sitcoms.get(i).getId().equals(vod.getId())) {
        currentIndex = i;
        return i;
      }
    }
    return -1;
  }

  /**
   * 从已下载任务中加载剧集列表
   *
   * @param vodId 剧集父ID
   */
  private synchronized void loadSitcomList(String vodId) {
    // Synchronized and rebuilds both lists from scratch, so repeated calls never stack duplicates.
    downloadTasks.clear();
    // 更新剧集列表
    sitcomList = new ArrayList<Vod>();
    downloadTasks.addAll(DownloadTaskManager.getInstance().getAllTasks(false));
    for (DownloadTask downloadTask : downloadTasks) {
      if (downloadTask == null || downloadTask.contentId == null) {
        Logger.i(LOG_TAG, "updateAdapter: task is null return");
        continue;
      }
      // Tasks carrying this marker have no parent series and never belong to an episode list.
      if ("NA_FATEHER_ID".equals(downloadTask.fatherVodid)) {
        continue;
      }
      if (vodId.equals(downloadTask.fatherVodid)) {
        DownloadTaskManager.getDownloadManager();
        // Asks the download manager for chunk status as JSON; only the first result's Status is
        // read, and only status 3 adds the task as an episode.
        downloadParamsJson = DownloadManager.getDownloadParamsJson(downloadTask.contentId,
            "{\"GetChunkOpts\":[\"Status\",\"Speed\",\"Progress\",\"DownloadedBytes\",\"CachedVideoTime\"]}");
        try {
          JSONObject jsonObject = new JSONObject(downloadParamsJson);
          JSONArray jsonArray = jsonObject.getJSONArray("GetChunkOptsResult");
          JSONObject firstResult = (JSONObject) jsonArray.get(0);
          int status = firstResult.getInt("Status");
          switch (status) {
            case 3:

              Vod vod = VodUtil.getInstance().getDownloadVod(downloadTask);
              if (!"NA_FATEHER_ID".equals(downloadTask.fatherVodid)) {
                try {
                  // If either field fails to parse, the error is logged and the vod is still added
                  // with the values it already had.
                  vod.setVodType(Integer.parseInt(downloadTask.taskType));
                  vod.setSitcomNumber(Integer.parseInt(downloadTask.taskSitcom));
                } catch (Exception e1) { // NOSONAR
                  Logger.e(LOG_TAG, "updateAdapter, parse taskType or taskSitcom has exception:"
                      + e1.getMessage());
                }
                if (downloadTask.taskTime != null) {
                  // Dashes are stripped from the task time before it becomes the produce date.
                  vod.setProduceDate(downloadTask.taskTime.replace("-", ""));
                }
                sitcomList.add(vod);
              }
              break;
            default:
              break;
          }
        } catch (JSONException e) {
          Logger.e(LOG_TAG, e.getMessage());
          // A malformed status reply ends the load early: remaining tasks are skipped and the list
          // is left unsorted.
          return;
        }
      }
    }

    // Offline episode lists are always ordered by ascending episode number.
    Collections.sort(sitcomList, new MyComparatorTwo());
  }

  private boolean isNetworkConnected() {
    NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    // Counts as connected only when an active network exists and reports itself connected.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

  private final class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null || intent.getAction() == null) {
        Logger.i(LOG_TAG, "onReceive: intent is null return");
        return;
      }
      // Prefers the episode the user picked and falls back to the current vod when none has been
      // picked.
      Vod videoPlay = selectedVod == null ?
          currentVod :
          selectedVod;
      if (videoPlay != null) {
        mediaFile = MediaFileSelector.getInstance()
            .selectDownloadMediaFile(videoPlay.getMediaFiles());
      }
      if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        if (isNetworkConnected()) {
          // 切换到WiFi且之前播放出错时重新播放
          if (NetWorkUtils.getCurrentNetType(PlayerFullActivity.this.context) == 1
              && viewControl != null && viewControl.hasError && pendingVod != null) {
            playVod(pendingVod);
            playerView.showNetworkError(false);
            viewControl.hasError = false;
            return;
          }

          // When the connection returns, the no-network overlay is removed and the buy view is
          // shown again for unpurchased content.
          if (playerView.isNoNetworkShown()) {
            playerView.showNetworkError(false);
            if (!playerView.purchased) {
              playerView.visibleBuyView();
            }
          }
        }
        // The offline overlay is shown only while buffering is in progress and the controller has
        // not already shown its own error.
        if (!isNetworkConnected() && playerView.getBufferState() != 0
            && !viewControl.networkErrorShown) {
          playerView.showNetworkError(true);
        }
        // The first connectivity broadcast after the first registration is ignored; the flag is
        // never reset, so later re-registrations in onResume pass their first broadcast on.
        if (connectivityChanged) {
          viewControl.onNetworkChanged();
        }
        connectivityChanged = true;
      }
    }
  }

  /**
   * 有关屏幕锁屏和解锁广播的接收器，需要动态启动
   */
  public final class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // 只有当前展示页为点播活动窗口，才接收点亮屏幕广播
      String action = intent.getAction();
      // Screen events are ignored unless this activity is on top, so a player in the background is
      // not touched.
      if (!isTopActivity()) {
        Logger.i(LOG_TAG, "onReceive: is not top activity return");
        return;
      }

      if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 如果是关屏
        screenOn = false;

        // 停止播放
        if (playerView != null && viewControl != null) {
          // Turning the screen off stops the surface; onResume restarts it when the user comes
          // back.
          viewControl.stopSurface();
        }
      } else if (Intent.ACTION_SCREEN_ON.equals(action)
          || Intent.ACTION_USER_PRESENT.equals(action)) { // 如果是开屏或解锁
        screenOn = true;
      }
    }
  }
}
