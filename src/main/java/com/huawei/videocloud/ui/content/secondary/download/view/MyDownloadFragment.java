/*
 * Shows the user's downloads as a list and lets them select and delete items, and start or pause
 * all downloads in the downloading sub-view. After the view is created, it registers a media
 * receiver and a database-update receiver, shows a non-cancelable loading dialog and starts a
 * background thread that queries chunk options for some tasks. Message 110 polls every 500 ms
 * until that thread sets dataLoaded, then starts a one-second timer that calls refreshAdapter.
 * refreshData reloads allTasks, and refreshAdapter rebuilds the pending, completed, cached and
 * all-item lists from it on the UI thread. displayList works as the selection set: the handler
 * adds and removes items, and the delete button acts on it.
 */
package com.huawei.videocloud.ui.content.secondary.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.android.mobilink.R;
import com.huawei.android.mobilink.service.DownloadNotificationService;
import com.huawei.download.DownloadParameter;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.adapter.database.TaskDbHelper;
import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.ui.base.BaseFragment;
import com.huawei.videocloud.ui.content.secondary.download.DownloadActivity;
import com.huawei.videocloud.ui.content.secondary.download.adapter.DownloadedTaskAdapter;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadTaskManager;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadItem;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadTask;
import com.huawei.videocloud.ui.content.secondary.download.bean.VodDownloadManager;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.util.dialog.LoadingProgressDialog;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;
import com.elrotec.framework.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * State here is touched by the UI-thread handler, by the refresh timer's own thread, by the loader
 * thread started in onViewCreated and by the worker threads that run DownloadAction. The lists are
 * plain ArrayLists.
 */
public final class MyDownloadFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Codes 911 to 913 are used only as DownloadAction task types, never as handler message codes.
     * The handler uses its own numbers (0, 1, 2, 3, 8, 9, 10, 100, 101, 102 and 110).
     */
    private static final int MSG_ALL_DELETE_SERIES = 911;
    private static final int MSG_ALL_PAUSE = 913;
    private static final int MSG_ALL_START = 912;
    private static final String TAG = "MyDownloadFragment";
    /**
     * Overwritten by every refreshAdapter run with the adapter's fatherId, or "" when that is
     * empty, and then passed back to adapter.setData.
     */
    public String filterType;
    private DownloadedTaskAdapter adapter;
    /**
     * allItems, pendingList, completedList and cachedList are cleared and refilled together by
     * VodUtil.updateDownloadData from allTasks.
     */
    private List<DownloadItem> allItems = new ArrayList();
    /**
     * Filled only by refreshData from getAllTasks(false). DownloadAction copies it before resuming
     * or pausing tasks.
     */
    private List<DownloadTask> allTasks = new ArrayList();
    private List<DownloadItem> cachedList = new ArrayList();
    private View contentView;
    private List<DownloadItem> completedList = new ArrayList();
    private Button deleteButton;
    private String deleteTextFormat;
    /**
     * Holds the items currently selected for deletion. The delete button's label shows its size,
     * and deleteSelected empties it after building the delete request.
     */
    private List<DownloadItem> displayList = new ArrayList();
    /**
     * Written by the loader thread in onViewCreated once its loop ends, and read by message 110 on
     * the UI thread.
     */
    boolean dataLoaded = false;
    private ListView downloadedList;
    /**
     * Starts at -1 so that the first broadcast is never inside the one-second window, because the
     * current time minus -1 is far above 1000.
     */
    private long lastUpdateTime = -1L;
    /**
     * Set to false by showLoading. It is set back to true by messages 101 and 110 and by the
     * empty-task branches of DownloadAction, and handleBack ignores the key while it is false.
     */
    private boolean backEnabled = true;
    /**
     * Given to the adapter at construction. Messages 101 and 110 are also posted to it with a
     * delay from this class.
     */
    private ViewHandler handler = new DownloadHandler();
    private BroadcastReceiver dbUpdateReceiver = new DbUpdateReceiver();
    private boolean editMode;
    private Button selectAllButton;
    private RelativeLayout buttonParentLayout;
    private String selectedVodId;
    private List<DownloadItem> selectedItems = new ArrayList();
    private RelativeLayout noDataLayout;
    private List<DownloadItem> pendingList = new ArrayList();
    private LoadingProgressDialog loadingDialog; //加载过渡对话框
    private View rootView;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    /**
     * A scratch list reused by message 1. It is cleared before each use.
     */
    private List<DownloadItem> removedItems = new ArrayList();
    private StorageView storageView;
    /**
     * This is the storage view's own receiver. It is registered on the activity for media mount,
     * eject, removal and scan events and unregistered in onDestroy.
     */
    private BroadcastReceiver mediaReceiver;

    /**
     * Passed to the adapter as the initial view type when the view is created. Later refreshes
     * keep whatever sub view type the adapter reports.
     */
    public String viewType;

    /**
     * Dispatches by msg.what. Codes 0 and 1 add to or remove from the selection, with arg1 11
     * meaning all completed items and arg1 13 or 14 meaning the DownloadItem in obj. Codes 2, 3
     * and 102 rebuild the list, 8, 9 and 10 touch buttons or storage, 100 opens a series, 101 ends
     * a bulk action and 110 waits for the initial load.
     */
    class DownloadHandler extends ViewHandler {
        DownloadHandler() {
        }

        @Override
        public final void handleMessage(Message msg) {
            Logger.d(MyDownloadFragment.TAG, "msg.what is " + msg.what);

            switch (msg.what) {
                case 0: {
                    int type = msg.arg1;

                    // If arg1 is 11 but completedList is empty, nothing is added, but the buttons
                    // are still refreshed below.
                    if (11 == type && !ArrayUtils.isEmpty(MyDownloadFragment.this.completedList)) {
                        MyDownloadFragment.this.displayList.addAll(MyDownloadFragment.this.completedList);
                    } else if (13 == type || 14 == type) {
                        DownloadItem downloadItem = (DownloadItem) msg.obj;
                        // An item whose vodId equals its fatherVodId stands for a whole series.
                        // Every entry of allItems with that fatherVodId is added, so a series
                        // header "S" selects all items whose fatherVodId is "S".
                        if (downloadItem.vodId.equals(downloadItem.fatherVodId)) {
                            List<DownloadItem> childItems = new ArrayList<>();
                            for (DownloadItem next : MyDownloadFragment.this.allItems) {
                                if (next.fatherVodId.equals(downloadItem.fatherVodId)) {
                                    childItems.add(next);
                                }
                            }
                            MyDownloadFragment.this.displayList.addAll(childItems);
                        } else {
                            MyDownloadFragment.this.displayList.add(downloadItem);
                        }
                    }
                    MyDownloadFragment.this.updateButtons();
                    return;
                }
                case 1: {
                    int type = msg.arg1;

                    // Removal matches by contentId, so every displayList entry sharing a contentId
                    // with any completed item is dropped.
                    if (11 == type && !ArrayUtils.isEmpty(MyDownloadFragment.this.completedList)) {
                        for (DownloadItem completedItem : MyDownloadFragment.this.completedList) {
                            String contentId = completedItem.contentId;
                            // Iterator.remove is used so that entries can be dropped while
                            // traversing without a ConcurrentModificationException.
                            for (Iterator<DownloadItem> iterator = MyDownloadFragment.this.displayList.iterator();
                                 iterator.hasNext(); ) {
                                if (contentId.equals(iterator.next().contentId)) {
                                    iterator.remove();
                                }
                            }
                        }
                    } else if (13 == type || 14 == type) {
                        DownloadItem downloadItem = (DownloadItem) msg.obj;
                        if (downloadItem.vodId.equals(downloadItem.fatherVodId)) {
                            // Cleared first so that items collected for an earlier series are not
                            // removed again along with this one.
                            MyDownloadFragment.this.removedItems.clear();
                            for (DownloadItem next : MyDownloadFragment.this.allItems) {
                                if (next.fatherVodId.equals(downloadItem.fatherVodId)) {
                                    MyDownloadFragment.this.removedItems.add(next);
                                }
                            }
                            for (DownloadItem removedItem : MyDownloadFragment.this.removedItems) {
                                String contentId = removedItem.contentId;
                                for (Iterator<DownloadItem> iterator = MyDownloadFragment.this.displayList.iterator();
                                     iterator.hasNext(); ) {
                                    if (contentId.equals(iterator.next().contentId)) {
                                        iterator.remove();
                                    }
                                }
                            }
                        } else {
                            String contentId = downloadItem.contentId;
                            for (Iterator<DownloadItem> iterator = MyDownloadFragment.this.displayList.iterator();
                                 iterator.hasNext(); ) {
                                if (contentId.equals(iterator.next().contentId)) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    MyDownloadFragment.this.updateButtons();
                    return;
                }
                // Codes 2, 3 and 102 all just rebuild the list data through refreshAdapter.
                case 2:
                    MyDownloadFragment.this.refreshAdapter();
                    return;
                case 3:
                    MyDownloadFragment.this.refreshAdapter();
                    return;
                // Replaces the whole selection with the cached items.
                case 8:
                    MyDownloadFragment.this.displayList.clear();
                    MyDownloadFragment.this.displayList.addAll(MyDownloadFragment.this.cachedList);
                    MyDownloadFragment.this.updateButtons();
                    return;
                case 9:
                    MyDownloadFragment.this.updateButtons();
                    return;
                // Refreshes only the storage usage figure. Errors are logged and swallowed so that
                // the handler keeps running.
                case 10:
                    if (MyDownloadFragment.this.storageView != null) {
                        try {
                            MyDownloadFragment.this.storageView.updateUsedSpace(MyDownloadFragment.this.getActivity());
                            return;
                        } catch (Exception e) {
                            Logger.e(MyDownloadFragment.TAG, e.getMessage());
                            return;
                        }
                    }
                    return;
                // Collects every item whose fatherVodId equals the id in obj, then shows that id
                // as the title. A null obj becomes the string "null" through String.valueOf.
                case 100:
                    MyDownloadFragment.this.selectedVodId = String.valueOf(msg.obj);
                    MyDownloadFragment.this.selectedItems.clear();
                    for (DownloadItem downloadItem2 : MyDownloadFragment.this.allItems) {
                        if (downloadItem2.fatherVodId.equals("" + MyDownloadFragment.this.selectedVodId)) {
                            MyDownloadFragment.this.selectedItems.add(downloadItem2);
                        }
                    }
                    ((DownloadActivity) MyDownloadFragment.this.getActivity()).setTitleText(MyDownloadFragment.this.selectedVodId);
                    MyDownloadFragment.this.refreshAdapter();
                    return;
                // Posted 2 s after a bulk start, pause or delete. It closes the dialog and
                // re-enables back, but only notifies the adapter without reloading data; the timer
                // does the reload.
                case 101:
                    if (MyDownloadFragment.this.loadingDialog != null && MyDownloadFragment.this.loadingDialog.isShowing()) {
                        MyDownloadFragment.this.loadingDialog.dismiss();
                    }
                    MyDownloadFragment.this.backEnabled = true;
                    MyDownloadFragment.this.adapter.notifyDataSetChanged();
                    return;
                case 102:
                    MyDownloadFragment.this.refreshAdapter();
                    return;
                case 110:
                    // Wait until the background load has finished, then refresh once per second
                    if (MyDownloadFragment.this.dataLoaded) {
                        if (MyDownloadFragment.this.loadingDialog != null && MyDownloadFragment.this.loadingDialog.isShowing()) {
                            MyDownloadFragment.this.loadingDialog.dismiss();
                        }
                        MyDownloadFragment.this.backEnabled = true;
                        MyDownloadFragment.this.refreshAdapter();
                        // This point is reached once per load, because 110 reposts itself only
                        // while dataLoaded is false. The TimerTask runs on the timer's thread,
                        // which is why refreshAdapter posts its work to the UI thread.
                        MyDownloadFragment.this.refreshTimer = new Timer();
                        MyDownloadFragment.this.refreshTask = new TimerTask() {
                            @Override
                            public final void run() {
                                MyDownloadFragment.this.refreshAdapter();
                            }
                        };
                        // A delay of 0 makes the first tick run at once, on top of the direct call
                        // above. Ticks then repeat every 1000 ms until onDestroy cancels the
                        // timer.
                        MyDownloadFragment.this.refreshTimer.schedule(MyDownloadFragment.this.refreshTask, 0, 1000);
                        return;
                    }
                    // Polls again in 500 ms. For example, a load that takes 1.2 s is noticed on
                    // the third poll, at about 1.5 s after onViewCreated.
                    MyDownloadFragment.this.handler.sendEmptyMessageDelayed(110, 500);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Registered through BroadcastManagerUtil for the update-task action in onViewCreated and
     * unregistered in onDestroy.
     */
    class DbUpdateReceiver extends BroadcastReceiver {
        DbUpdateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(TAG, "dbUpdate BroadcastReceiver.");
            // Updates arriving within a second of the previous one are ignored
            if (System.currentTimeMillis() - lastUpdateTime < 1000) {
                // The time is recorded even for an ignored broadcast, so each new one restarts the
                // window. Broadcasts at 0, 600 and 1200 ms process only the first: the 1200 ms one
                // is 600 ms after the last recorded time.
                lastUpdateTime = System.currentTimeMillis();
            } else {
                lastUpdateTime = System.currentTimeMillis();
                if (intent == null) {
                    Logger.d(TAG, "onReceive: intent is null return");
                    return;
                }
                String updateVodid = intent.getStringExtra("updateVodid");
                String seriesContentId = intent.getStringExtra("updateContentId");
                // The list is reloaded when the broadcast names no vod id or the task still exists
                // in the database. Otherwise the series named by updateContentId is deleted, for
                // example "X" gives {"DeleteSeries":["X"]}.
                if (updateVodid == null || TaskDbHelper.getInstance(getActivity()).hasTask(updateVodid)) {
                    // refreshData runs first so that allTasks is current before the item lists are
                    // rebuilt from it.
                    refreshData();
                    allItems.clear();
                    completedList.clear();
                    pendingList.clear();
                    cachedList.clear();
                    if (storageView != null) {
                        try {
                            storageView.updateUsedSpace(getActivity());
                        } catch (Exception e) {
                            Logger.e(TAG, e.getMessage());
                        }
                        // The lists are rebuilt only when the storage view exists. Without it the
                        // lists just cleared stay empty until the next refresh.
                        VodUtil.getInstance().updateDownloadData(allTasks, allItems, pendingList, completedList, cachedList);
                    }
                    if (adapter != null) {
                        refreshAdapter();
                    }
                } else {
                    String seriesId = "\"" + seriesContentId + "\"";
                    DownloadTaskManager.getDownloadManager().deleteDownload("{\"DeleteSeries\":[" + seriesId + "]}");
                }
            }
        }
    }

    /**
     * Runs a bulk operation on its own thread. The String constructor keeps the default delete
     * type, while the int constructor selects start or pause and leaves delString null.
     */
    private final class DownloadAction implements Runnable {
        private int taskType = MSG_ALL_DELETE_SERIES;
        private String delString;

        public DownloadAction(String parameters) {
            delString = parameters;
        }

        public DownloadAction(int taskType) {
            this.taskType = taskType;
        }

        @Override
        public final void run() {
            switch (taskType) {
                case MSG_ALL_DELETE_SERIES:
                    // Guards against an empty delete request, in which case nothing is sent to the
                    // download manager.
                    if (TextUtils.isEmpty(delString)) {
                        Logger.d(TAG, "run: delString is empty return");
                        return;
                    }
                    DownloadTaskManager.getDownloadManager().deleteDownload(delString);
                    if (adapter != null) {
                        refreshAdapter();
                        return;
                    } else {
                        refreshAdapter();
                        return;
                    }
                // For an empty allTasks, the dialog is closed and back re-enabled here at once,
                // because no 101 message is scheduled on this path.
                case MSG_ALL_START:
                    if (ArrayUtils.isEmpty(allTasks)) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        backEnabled = true;
                        Logger.d(TAG, "run: mList is empty return");
                        return;
                    }
                    List<DownloadTask> tasks = new ArrayList();
                    // Resumes a snapshot copy, since refreshData clears and refills allTasks on
                    // the UI thread.
                    tasks.addAll(allTasks);
                    for (DownloadTask task : tasks) {
                        DownloadTaskManager.getDownloadManager().resumeDownload(task.contentId);
                    }
                    // Tasks reported in state "0" or "2" are paused and resumed again
                    for (DownloadTask task : DownloadTaskManager.getInstance().getAllTasks(true)) {
                        String state = DownloadTaskManager.getDownloadManager().
                                getOption(DownloadParameter.EOP_DOWNLOAD_STATE, task.contentId);
                        if ("0".equals(state) || "2".equals(state)) {
                            DownloadTaskManager.getDownloadManager().pauseDownload(task.contentId);
                            DownloadTaskManager.getDownloadManager().resumeDownload(task.contentId);
                        }
                    }
                    Logger.d(TAG, "MSG_ALL_START, start DownloadNotificationService");
                    try {
                        // getActivity() may be null once the fragment is detached, and then the
                        // service is not started. Only IllegalStateException from startService is caught.
                        Context activity = getActivity();
                        if (activity != null) {
                            activity.startService(new Intent(activity, DownloadNotificationService.class));
                        }
                    } catch (IllegalStateException e) {
                        Logger.e(TAG, "startService, IllegalStateException:" + e);
                    }
                    // The dialog stays up for 2 s after the loop, until message 101 closes it.
                    handler.sendEmptyMessageDelayed(101, 2000);
                    return;
                // With an empty allTasks, this mirrors the start branch: the dialog is closed at
                // once and no 101 message is posted.
                case MSG_ALL_PAUSE:
                    if (ArrayUtils.isEmpty(allTasks)) {
                        Logger.d(TAG, "run: mList is empty return");
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        backEnabled = true;
                        return;
                    }
                    List<DownloadTask> tasks1 = new ArrayList();
                    tasks1.addAll(allTasks);
                    int i = 0;
                    // After every tenth pause the thread sleeps 200 ms. For 25 tasks it sleeps
                    // after the 10th and 20th, adding 400 ms.
                    while (i < tasks1.size()) {
                        DownloadTaskManager.getDownloadManager().pauseDownload(tasks1.get(i).contentId);
                        int i2 = i + 1;
                        // Short pause after every ten tasks
                        if (i2 % 10 == 0) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e2) {
                                Logger.e(TAG, e2.getMessage());
                            }
                        }
                        i = i2;
                    }
                    handler.sendEmptyMessageDelayed(101, 2000);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Inflates with the activity's inflater and attachToRoot false, leaving attachment to the
     * fragment manager. The root view is kept for the lookups in onViewCreated.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_download, container, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentView = (View) rootView.findViewById(R.id.content_view);
        storageView = (StorageView) rootView.findViewById(R.id.storage_view);
        try {
            // The storage view may throw while measuring space. The exception is logged so that
            // the rest of the view setup still runs.
            storageView.updateUsedSpace(getActivity());
        } catch (Exception e) {
            Logger.e(TAG, "onViewCreated: " + e.getMessage());
        }
        selectAllButton = (Button) rootView.findViewById(R.id.col_select_all);
        buttonParentLayout = (RelativeLayout) rootView.findViewById(R.id.button_parent_layout);
        deleteButton = (Button) rootView.findViewById(R.id.col_delete);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.no_data_layout); //没有下载任务时的提示布局
        downloadedList = (ListView) rootView.findViewById(R.id.downloaded_list);
        loadingDialog = new LoadingProgressDialog(getActivity());

        storageView.setDownloadable(false);

        // The button's layout text is kept as a format pattern. Each later label is produced by
        // String.format with the selection count as its only argument.
        deleteTextFormat = deleteButton.getText().toString();
        deleteButton.setText(String.format(deleteTextFormat, Integer.valueOf(displayList.size())));
        // Mode 2 is View.OVER_SCROLL_NEVER, which turns off the over-scroll effect on the list.
        downloadedList.setOverScrollMode(2);

        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        adapter = new DownloadedTaskAdapter(getActivity(), handler);
        // The adapter starts on the view type set in viewType. handleBack later switches it to
        // "type_view_download".
        adapter.setData(pendingList, completedList, allItems, viewType, filterType);
        downloadedList.setAdapter(adapter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_EJECT");
        filter.addAction("android.intent.action.MEDIA_REMOVED");
        filter.addAction("android.intent.action.MEDIA_MOUNTED");
        filter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        // Media broadcasts carry a file URI as their data. A filter without the "file" scheme
        // would not match them.
        filter.addDataScheme("file");
        mediaReceiver = storageView.storageReceiver;
        getActivity().registerReceiver(mediaReceiver, filter);

        IntentFilter dbUpdateFilter = new IntentFilter();
        dbUpdateFilter.addAction("com.huawei.himovie.updatetask");
        // Registered on the application context. onDestroy unregisters it on that same context.
        BroadcastManagerUtil.registerReceiver(getActivity().getApplicationContext(), dbUpdateReceiver, dbUpdateFilter);

        // Back is blocked from here until message 110 finds dataLoaded true.
        showLoading();

        ThreadUtil.runOnNewBackgroundThread(new Runnable() {
            @Override
            public void run() {
                List<DownloadTask> tasks = new ArrayList();
                // Works on a copy of the task list. Only tasks whose isReallyData is "0" get the
                // chunk-options request.
                tasks.addAll(DownloadTaskManager.getInstance().getAllTasks(false));
                for (DownloadTask task : tasks) {
                    if ("0".equals(task.isReallyData)) {
                        DownloadTaskManager.getDownloadManager().getDownloadParamsJson(task.contentId,
                                "{\"GetChunkOpts\":[\"Status\",\"Speed\",\"Progress\",\"DownloadedBytes\",\"CachedVideoTime\"]}");
                    }
                }
                // Set after the loop, so message 110 starts refreshing only once every request has
                // been issued.
                dataLoaded = true;
            }
        });
        handler.sendEmptyMessageDelayed(110, 500);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandle = false;
        // Key code 4 is KeyEvent.KEYCODE_BACK. It is always consumed here, and other keys go to
        // the base class.
        if (keyCode == 4) {
            handleBack();
            isHandle = true;
        } else {
            isHandle = super.onKeyDown(keyCode, event);
        }
        return isHandle;
    }

    /**
     * Back is handled in order: ignored while loading, then leaves edit mode, then returns from a
     * series' children to the top download view, and otherwise closes the activity.
     */
    public final void handleBack() {
        if (!backEnabled) {
            Logger.d(TAG, "back not available.");
        } else if (editMode) {
            setEditMode(false);
            adapter.notifyDataSetChanged();
        } else if (adapter.showingChildren) {
            adapter.setData(pendingList, completedList, allItems, "type_view_download", filterType);
            AnalyticsManager.getInstance().sendScreenName("download");
            displayList.clear();
            adapter.selectAll(false);
            buttonParentLayout.setVisibility(View.GONE);
            if (storageView != null) {
                storageView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            // The list is rebuilt only when tasks remain.
            if (DownloadTaskManager.getInstance().getTaskCount() != 0) {
                refreshAdapter();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * In the downloading sub-view outside edit mode, the two buttons read start-all and pause-all
     * and stay visible. Otherwise they read select or unselect all and delete with the count, and
     * are shown only in edit mode with at least one row.
     */
    public final void updateButtons() {
        if (!"type_sub_view_downloading".equals(adapter.getSubViewType()) || editMode) {
            selectAllButton.setTextColor(this.mContext.getResources().getColor(R.color.c2));
            deleteButton.setTextColor(this.mContext.getResources().getColor(R.color.c1));
            if (!editMode || adapter.getCount() <= 0) {
                buttonParentLayout.setVisibility(View.GONE);
                return;
            }
            buttonParentLayout.setVisibility(View.VISIBLE);
            if (!adapter.allChecked) {
                selectAllButton.setText(R.string.oper_select_all);
            } else {
                selectAllButton.setText(R.string.oper_unselect_all);
            }
            deleteButton.setText(String.format(deleteTextFormat, Integer.valueOf(displayList.size())));
            return;
        }
        selectAllButton.setTextColor(this.mContext.getResources().getColor(R.color.c2));
        deleteButton.setTextColor(this.mContext.getResources().getColor(R.color.c2));
        selectAllButton.setText(R.string.m_download_start_all);
        deleteButton.setText(R.string.m_download_pause_all);
        buttonParentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Entering or leaving edit mode always empties the selection. Leaving also clears the
     * adapter's checked states, and allChecked is reset so the select-all label reverts.
     */
    public final void setEditMode(boolean mode) {
        this.displayList.clear();
        this.editMode = mode;
        DownloadedTaskAdapter downloadedTaskAdapter = this.adapter;
        if (!mode) {
            downloadedTaskAdapter.checkedStates.clear();
        }
        downloadedTaskAdapter.editMode = mode;
        downloadedTaskAdapter.allChecked = false;
        updateButtons();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when the storage view is absent. With no tasks it shows the empty layout;
     * otherwise it reloads allTasks but leaves the item lists for refreshAdapter or the timer to
     * rebuild.
     */
    private void refreshData() {
        if (storageView != null) {
            try {
                storageView.updateUsedSpace(getActivity());
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
            }
            if (DownloadTaskManager.getInstance().getTaskCount() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                downloadedList.setVisibility(View.GONE);
                storageView.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                downloadedList.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
                allTasks.clear();
                allTasks.addAll(DownloadTaskManager.getInstance().getAllTasks(false));
            }
        }
    }

    /**
     * Called from the UI thread, the timer thread and worker threads. The activity check runs on
     * the calling thread, and the rebuild itself is posted to the UI thread.
     */
    private void refreshAdapter() {
        Logger.d(TAG, "updateAdapterByThread start.");
        if (getActivity() == null) {
            Logger.d(TAG, "updateAdapterByThread: activity is null return");
        } else {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String ftype = null;
                    if (adapter == null) {
                        Logger.d(TAG, "run: downloadedTaskAdapter is null return");
                        return;
                    }
                    allItems.clear();
                    completedList.clear();
                    pendingList.clear();
                    cachedList.clear();
                    if (storageView != null) {
                        try {
                            storageView.updateUsedSpace(getActivity());
                        } catch (Exception e) {
                            Logger.e(TAG, e.getMessage());
                        }
                        VodUtil.getInstance().updateDownloadData(allTasks, allItems, pendingList, completedList, cachedList);
                    }
                    // The adapter's current sub view type and fatherId are fed back into setData,
                    // so a refresh keeps the user in the same view or series.
                    String subviewType = adapter.getSubViewType();
                    DownloadedTaskAdapter adapter = MyDownloadFragment.this.adapter;
                    if (StringUtil.isEmpty(adapter.fatherId)) {
                        ftype = "";
                    } else {
                        ftype = adapter.fatherId;
                    }
                    filterType = ftype;
                    MyDownloadFragment.this.adapter.setData(pendingList, completedList, allItems, subviewType, filterType);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.col_select_all:
                // The same two buttons have two roles that match updateButtons. In the downloading
                // sub-view of a series outside edit mode they start or pause everything on a
                // worker thread; otherwise they toggle or delete the selection.
                if (adapter.showingChildren && "type_sub_view_downloading".equals(adapter.getSubViewType()) && !editMode) {
                    showLoading();
                    new Thread(new DownloadAction(MSG_ALL_START)).start();
                    return;
                } else if (!adapter.allChecked) {
                    // The selection is emptied before the adapter's select-all toggle.
                    displayList.clear();
                    adapter.selectAll(true);
                } else {
                    displayList.clear();
                    adapter.selectAll(false);
                }
                adapter.notifyDataSetChanged();
                updateButtons();
                return;
            case R.id.col_delete:
                if (adapter.showingChildren && "type_sub_view_downloading".equals(adapter.getSubViewType()) && !editMode) {
                    showLoading();
                    new Thread(new DownloadAction(MSG_ALL_PAUSE)).start();
                    return;
                }
                deleteSelected();
                return;
            default:
                return;
        }
    }

    /**
     * The loading dialog and its 2 s close are scheduled only when something is selected. For
     * contentIds "a" and "b" the request becomes {"DeleteSeries":["a","b"]}.
     */
    private void deleteSelected() {
        if (this.displayList.size() > 0) {
            showLoading();
            this.handler.sendEmptyMessageDelayed(101, 2000);
        }
        List<String> pendingContentIds = VodDownloadManager.getInstance().pendingContentIds;

        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<String> contentIds = new ArrayList();
        for (DownloadItem item : displayList) {
            contentIds.add(item.contentId);
            item.deleted = true;
            // Each item is marked deleted, dropped from the shared pending id list, and removed
            // from the task database by vodId before the delete thread starts.
            pendingContentIds.remove(item.contentId);
            if (TextUtils.isEmpty(stringBuilder.toString())) {
                stringBuilder.append("{\"DeleteSeries\":[");
                stringBuilder.append("\"" + item.contentId + "\"");
            } else {
                stringBuilder.append(",");
                stringBuilder.append("\"" + item.contentId + "\"");
            }
            DownloadTaskManager.getInstance().taskDb.deleteTask(item.vodId);
        }
        stringBuilder.append("]}");
        // The download manager deletion runs on a new thread. The selection is cleared right away
        // so the label shows zero.
        new Thread(new DownloadAction(stringBuilder.toString())).start();
        this.displayList.clear();
        this.deleteButton.setText(String.format(this.deleteTextFormat, Integer.valueOf(this.displayList.size())));
        DownloadActivity activity = (DownloadActivity) getActivity();
        // Once no tasks remain, the title returns to the default, the activity becomes editable
        // again and the isAllPause preference is reset.
        if (DownloadTaskManager.getInstance().getTaskCount() == 0) {
            activity.setTitleText(getResources().getString(R.string.m_my_download));
            activity.setEditable(true);
            OttPreferences.putBoolean("isAllPause", false);
        }
        // Sends the deleted content ids in a broadcast limited to holders of the
        // remove-notification permission.
        Intent removeNotifition = new Intent();
        removeNotifition.setAction("remove_notifition");
        removeNotifition.putStringArrayListExtra("deleteContentId", contentIds);
        BroadcastManagerUtil.sendBroadcastPermission(getContext(), removeNotifition, "com.huawei.himovie.permission" +
                ".remove_notifition", false);
        Intent intentUpdate = new Intent();
        intentUpdate.setAction("com.huawei.downloadsuccess");
        BroadcastManagerUtil.sendBroadcastPermission(getActivity(), intentUpdate, "com.huawei.himovie.permission" +
                ".downloadsuccess", false);
        this.adapter.checkedStates.clear();
        refreshData();
    }

    /**
     * Stops the 110 polling and the refresh timer so that no more refreshes are posted, then
     * unregisters the media and database-update receivers.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeMessages(110);
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
        if (this.mediaReceiver != null) {
            getActivity().unregisterReceiver(this.mediaReceiver);
        }
        BroadcastManagerUtil.unregisterReceiver(getActivity().getApplicationContext(), dbUpdateReceiver);
    }

    /**
     * back is disabled even when the dialog is null or already showing. The dialog is made
     * non-cancelable, so only the code paths that dismiss it can close it.
     */
    private void showLoading() {
        backEnabled = false;
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.setCancelable(false);
        }
    }
}
