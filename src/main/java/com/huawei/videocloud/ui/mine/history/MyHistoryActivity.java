/*
 * Shows the user's video watch history in three grids (today, yesterday and earlier) and lets the
 * user select and delete entries. Each load starts in loadHistory, which reads the local history
 * rows from HistoryDbHelper. It then either asks BookmarkController for bookmarks, whose answer
 * arrives in getBookmarkSucceed, or sorts the local rows into the three groups itself. Both routes
 * refill the same three list instances the adapters hold, cap the total at 100 and finish in
 * refreshEmptyState. Adapters report select, deselect and single-delete taps through
 * historyHandler, and selectedBookmarks together with totalCount drive the select-all and delete
 * buttons. Deletion runs through deleteSelected, which either calls the controller (answered by
 * deleteBookmarkSucceed or clearBookmarkSucceed) or edits the local database, and both routes end
 * by reloading.
 */
package com.huawei.videocloud.ui.mine.history;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.ability.util.CommonLibUtil;
import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.adapter.database.bean.BookmarkRecord;
import com.huawei.videocloud.adapter.database.HistoryDbHelper;
import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.controller.personal.bookmark.BookmarkController;
import com.huawei.videocloud.controller.personal.callback.BookmarkListener;
import com.huawei.videocloud.framework.component.adjust.AdjustManager;
import com.huawei.videocloud.framework.component.adjust.data.AdjustEventTokenInfo;
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.component.safe.SafeIntent;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.NetStateUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.sdk.mem.bean.BookmarkType;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.mine.history.adapter.HistoryItemAdapter;
import com.huawei.videocloud.ui.mine.history.bean.HistoryRecord;
import com.huawei.videocloud.util.ToastUtils;
import com.huawei.videocloud.util.dialog.DialogHelper;
import com.huawei.videocloud.util.dialog.LoadingProgressDialog;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own click listener and as the BookmarkListener passed to BookmarkController, so
 * controller results and errors come back to the callback methods below.
 */
public class MyHistoryActivity extends BaseActivity implements View.OnClickListener, BookmarkListener
{
    private View statusBar;
    private View backLayout;
    private ImageView backIcon;
    private TextView titleCenterText;
    private TextView titleEndText;
    private Button selectAllButton;
    private Button deleteButton;
    /**
     * Text taken from the delete button's layout label in onCreate and reused as a format string,
     * with the current selection count as its single argument.
     */
    private String deleteButtonFormat;

    private View todayLayout;
    private View yesterdayLayout;
    private View beforeLayout;

    private GridView todayGridView;
    private GridView yesterdayGridView;
    private GridView beforeGridView;

    private HistoryItemAdapter todayAdapter;
    private HistoryItemAdapter yesterdayAdapter;
    private HistoryItemAdapter beforeAdapter;

    /**
     * These three lists are created once in onCreate and handed to the adapters by reference, so
     * later code only clears and refills them and never replaces them; assigning a new list would
     * leave the adapter showing the old one.
     */
    private List<ComboBookmark> todayBookmarks;
    private List<ComboBookmark> yesterdayBookmarks;
    private List<ComboBookmark> beforeBookmarks;
    /**
     * Selection shared across all three grids; its size is compared with totalCount to decide
     * whether everything is selected.
     */
    private List<ComboBookmark> selectedBookmarks = new ArrayList<>();

    private BookmarkController bookmarkController;

    private HistoryDbHelper databaseHelper;

    private LoadingProgressDialog loadingDialog;

    private boolean isFromDb = false;

    /**
     * Number of entries currently shown across the three groups, recomputed after each load; zero
     * until the first load finishes.
     */
    private int totalCount = 0;

    private RelativeLayout bottomLayout;

    private LinearLayout noDataLayout;

    private LinearLayout historyBackLayout;

    /**
     * Count passed in by start(); zero hides the edit action from the beginning.
     */
    private int historyNum = 0;

    private String nickName = null;

    private String userName = null;

    private String loginUserName = null;

    /**
     * Created on the first delete-all request and reused on later ones.
     */
    AlertDialog deleteDialog;

    /**
     * Set only when the whole list is selected at delete time; deleteSelected reads it to pick the
     * controller call and clears it.
     */
    private boolean deleteAll = false;

    private Button cancelButton;
    private Button okButton;
    /**
     * Snapshot of the local history table taken at the start of loadHistory; getBookmarkSucceed
     * and classifyBookmarks read it later, so it must be refreshed before any controller request.
     */
    private List<BookmarkRecord> bookmarkRecords;
    /**
     * Videos already covered by local records, rebuilt on each getBookmarkSucceed call and used to
     * leave matching server results out.
     */
    private List<Vod> vodList = new ArrayList<>();
    /**
     * Local records converted to bookmarks; unlike vodList it is appended to and not cleared in
     * getBookmarkSucceed.
     */
    private List<ComboBookmark> bookmarkList = new ArrayList<>();

    /**
     * Builds the launch intent; onCreate reads both extras back under the same keys, with 0 and
     * false as defaults.
     */
    public static void start(Context context, int HisNum, boolean isDB)
    {
        Intent intent = new Intent(context, MyHistoryActivity.class);
        intent.putExtra("isFromDB", isDB);
        intent.putExtra("HisNum", HisNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must come before content is set, because window features cannot be requested once
        // setContentView has run.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.history_gridview);

        statusBar = findViewById(R.id.system_status_bar);
        backLayout = findViewById(R.id.common_back_layout);
        backIcon = (ImageView) findViewById(R.id.common_back_iv);
        ViewUtils.setImageAutoMirrored(backIcon, true);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);

        titleCenterText = (TextView) findViewById(R.id.common_title_center_tv);
        titleCenterText.setText(R.string.m_viewhistory);
        titleCenterText.setVisibility(View.VISIBLE);

        titleEndText = (TextView) findViewById(R.id.common_title_end_tv);
        titleEndText.setText(R.string.oper_edt);
        titleEndText.setVisibility(View.VISIBLE);
        titleEndText.setOnClickListener(this);

        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);

        noDataLayout = (LinearLayout) findViewById(R.id.noData_layout);

        historyBackLayout = (LinearLayout) findViewById(R.id.history_back);

        selectAllButton = (Button) findViewById(R.id.col_select_all);
        deleteButton = (Button) findViewById(R.id.col_delete);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deleteButtonFormat = deleteButton.getText().toString();
        // Shows the label with a count of zero and the disabled look before anything is loaded.
        deleteButton.setText(String.format(deleteButtonFormat, selectedBookmarks.size()));
        refreshDeleteButton();

        loadingDialog = new LoadingProgressDialog(this);
        databaseHelper = HistoryDbHelper.getInstance(this);

        SafeIntent intent = new SafeIntent(getIntent());
        historyNum = intent.getIntExtra("HisNum", 0);
        isFromDb = intent.getBooleanExtra("isFromDB", false);
        todayLayout = findViewById(R.id.history_today);
        yesterdayLayout = findViewById(R.id.history_yesterday);
        beforeLayout = findViewById(R.id.history_before);

        // Starts with the edit action hidden when the caller reported no history;
        // refreshEmptyState later sets it again from the loaded data.
        if(historyNum == 0){
            titleEndText.setVisibility(View.GONE);
        }else{
            titleEndText.setVisibility(View.VISIBLE);
        }

        todayGridView = (GridView) findViewById(R.id.history_gridView);
        todayBookmarks = new ArrayList<>();
        // All three adapters post their select, deselect and delete messages to the same handler,
        // so one selection list covers every grid.
        todayAdapter = new HistoryItemAdapter(this, historyHandler);
        todayAdapter.bookmarks = todayBookmarks;
        todayGridView.setAdapter(todayAdapter);
        todayAdapter.notifyDataSetInvalidated();

        yesterdayGridView = (GridView) findViewById(R.id.yesterdayHistory_gridView);
        yesterdayBookmarks = new ArrayList<>();
        yesterdayAdapter = new HistoryItemAdapter(this, historyHandler);
        yesterdayAdapter.bookmarks = yesterdayBookmarks;
        yesterdayGridView.setAdapter(yesterdayAdapter);

        beforeGridView = (GridView) findViewById(R.id.beforeHistory_gridView);
        beforeBookmarks = new ArrayList<>();
        beforeAdapter = new HistoryItemAdapter(this, historyHandler);
        beforeAdapter.bookmarks = beforeBookmarks;
        beforeGridView.setAdapter(beforeAdapter);

        // Created here with this activity as both context and listener, so its results come back
        // to this activity's callbacks.
        if (bookmarkController == null)
        {
            bookmarkController = new BookmarkController(this, this);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.addbookmarksuccess");
        // A successful bookmark add elsewhere triggers a reload through syncReceiver; the matching
        // unregister is in onDestroy.
        BroadcastManagerUtil.registerReceiver(this, syncReceiver, intentFilter);
    }

    @Override
    protected void setTranslucentStatus(boolean on)
    {
        super.setTranslucentStatus(on);
        ViewUtils.compatibleTranslucentStatus(statusBar);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        //重新进入该界面后需要重新刷新界面
        if (titleEndText.getText().equals(this.getResources().getString(R.string.oper_edt)))
        {
            showLoading();
            loadHistory();
        }
        AdjustManager.getInstance().trackEvent(AdjustEventTokenInfo.getInstance().getShowHistoryList());
    }

    @Override
    protected String googleAnalyticScreenName()
    {
        return "history";
    }

    /**
     * Enables the delete button only while something is selected and greys it out otherwise, so an
     * empty delete cannot be started from the button.
     */
    public void refreshDeleteButton()
    {
        if (selectedBookmarks.size() == 0)
        {
            deleteButton.setFocusable(false);
            deleteButton.setClickable(false);
            deleteButton.setTextColor(getResources().getColor(R.color.col_edit_color));
        }
        else
        {
            deleteButton.setFocusable(true);
            deleteButton.setClickable(true);
            deleteButton.setTextColor(getResources().getColor(R.color.c1));
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.col_select_all:
            {
                // Compares counts only, so a full selection reverses into clearing it. When
                // nothing is shown, both counts are zero and the press clears the selection.
                // Example: 5 shown and 3 selected means the counts differ, so all 5 are selected
                // and the label switches to unselect-all.
                if (selectedBookmarks.size() == totalCount)
                {
                    //全部去选
                    selectedBookmarks.clear();
                    todayAdapter.isSelected = false;
                    yesterdayAdapter.isSelected = false;
                    beforeAdapter.isSelected = false;
                    selectAllButton.setText(getResources().getString(R.string.oper_select_all));
                }
                else
                {
                    //全部选择
                    selectedBookmarks.clear();
                    // Rebuilt from the three displayed lists after clearing, so no entry is added
                    // twice.
                    selectedBookmarks.addAll(todayBookmarks);
                    selectedBookmarks.addAll(yesterdayBookmarks);
                    selectedBookmarks.addAll(beforeBookmarks);
                    todayAdapter.isSelected = true;
                    yesterdayAdapter.isSelected = true;
                    beforeAdapter.isSelected = true;
                    selectAllButton.setText(getResources().getString(R.string.oper_unselect_all));
                }
                todayAdapter.notifyDataSetInvalidated();
                yesterdayAdapter.notifyDataSetInvalidated();
                beforeAdapter.notifyDataSetInvalidated();
                refreshDeleteButton();

                deleteButton.setText(String.format(deleteButtonFormat, selectedBookmarks.size()));
                break;
            }
            case R.id.col_delete:
            {
                // Deleting everything needs confirmation through a dialog; a partial selection is
                // deleted at once.
                if (selectedBookmarks.size() == totalCount)
                {
                    deleteAll = true;
                    if(null == deleteDialog){
                        deleteDialog = new AlertDialog.Builder(this).create();
                    }
                    deleteDialog.show();
                    // The custom layout is set after show(), because the dialog's window content
                    // is only set up once it is shown; the buttons are then looked up in that
                    // window each time.
                    deleteDialog.setContentView(R.layout.dialog_history_delete_all);
                    deleteDialog.setCanceledOnTouchOutside(false);
                    // Leaves the dialog only through its two buttons, so deleteAll stays true
                    // until the OK button runs deleteSelected or the user cancels.
                    deleteDialog.setCancelable(false);

                    cancelButton = (Button)deleteDialog.getWindow().findViewById(R.id.delete_btn_cancle);
                    okButton = (Button)deleteDialog.getWindow().findViewById(R.id.delete_btn_ok);

                    cancelButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            deleteDialog.cancel();
                            deleteDialog.dismiss();
                        }
                    });
                    okButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            deleteDialog.cancel();
                            deleteDialog.dismiss();
                            // Runs after the dialog is closed, with deleteAll still true from the
                            // branch above.
                            deleteSelected();
                        }
                    });
                }
                else
                {
                    deleteAll = false;
                    deleteSelected();
                }

                break;
            }
            case R.id.common_back_layout:
            {
                finish();
                break;
            }
            case R.id.common_title_end_tv:
            {
                toggleEditMode();
                break;
            }
            default:
            {
                break;
            }
        }
    }

    //消息处理函数
    private ViewHandler historyHandler = new ViewHandler()
    {
        @Override
        public final void handleMessage(Message msg)
        {
            Logger.d("MyHistoryActivity", "historyHandler->msg.what=" + msg.what);
            // Every handled message carries the tapped bookmark in obj; anything else is dropped
            // before the switch so the casts below cannot fail.
            if (!(msg.obj instanceof ComboBookmark))
            {
                Logger.i("MyHistoryActivity", "handleMessage: msg.obj not instanceof ComboBookmark return");
                return;
            }

            switch (msg.what)
            {
                case 0:
                {
                    //选中操作
                    selectedBookmarks.add((ComboBookmark) msg.obj);
                    break;
                }
                case 1:
                {
                    //取消选中
                    selectedBookmarks.remove((ComboBookmark) msg.obj);
                    break;
                }
                case 2:
                {
                    //删除单项操作
                    deleteAll = false;
                    selectedBookmarks.clear();
                    selectedBookmarks.add((ComboBookmark) msg.obj);
                    deleteSelected();
                    break;
                }
                default:
                {
                    break;
                }
            }
            // Only select and deselect need the button labels refreshed here; a single delete
            // updates them through deleteSelected and the reload it starts.
            if (msg.what == 0 || msg.what == 1)
            {
                deleteButton.setText(String.format(deleteButtonFormat, selectedBookmarks.size()));
                refreshDeleteButton();
                if (selectedBookmarks.size() == totalCount)
                {
                    selectAllButton.setText(getResources().getString(R.string.oper_unselect_all));
                }
                else
                {
                    selectAllButton.setText(getResources().getString(R.string.oper_select_all));
                }
            }
        }
    };

    final void toggleEditMode()
    {
        // Edit mode is tracked by the title label text: the edit label means normal mode, anything
        // else means edit mode.
        if (titleEndText.getText().equals(this.getResources().getString(R.string.oper_edt)))
        {
            todayAdapter.isEditing = true;
            yesterdayAdapter.isEditing = true;
            beforeAdapter.isEditing = true;
            titleEndText.setText(getResources().getString(R.string.oper_cancel));
            bottomLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // Leaving edit mode drops the selection and every adapter flag, so the next edit
            // session starts with nothing selected.
            selectedBookmarks.clear();
            todayAdapter.isEditing = false;
            yesterdayAdapter.isEditing = false;
            beforeAdapter.isEditing = false;
            todayAdapter.isSelected = false;
            yesterdayAdapter.isSelected = false;
            beforeAdapter.isSelected = false;
            titleEndText.setText(getResources().getString(R.string.oper_edt));
            bottomLayout.setVisibility(View.GONE);
        }

        // Reset in both directions, since either way the selection now starts out empty.
        selectAllButton.setText(getResources().getString(R.string.oper_select_all));
        deleteButton.setText(String.format(deleteButtonFormat, selectedBookmarks.size()));
        refreshDeleteButton();
        todayAdapter.notifyDataSetInvalidated();
        yesterdayAdapter.notifyDataSetChanged();
        beforeAdapter.notifyDataSetInvalidated();
    }

    final void deleteSelected()
    {
        // Without a network nothing is deleted, local rows included, and the selection is kept so
        // the user can try again.
        if (!NetStateUtils.isNetworkConn(this)) {
            ToastUtils.showToast(MyHistoryActivity.this, getResources().getString(R.string.m_network_error));
        }else {
            // Loading is shown only when there is work; the reload or a controller callback hides
            // it again.
            if (selectedBookmarks.size() > 0)
            {
                this.showLoading();
            }
            ConnectivityManager manager = (ConnectivityManager)MyHistoryActivity.this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // The remote route needs a logged-in user and an active network; otherwise the local
            // history table is edited instead.
            if (LoginTool.getInstance().checkLogin() && networkInfo != null) {
                // Entries carrying localItemInfo are dropped from the selection through the
                // iterator, since removing from the list inside a for-each would throw
                // ConcurrentModificationException.
                for (Iterator<ComboBookmark> iterator = selectedBookmarks.iterator(); iterator.hasNext();)
                {
                    ComboBookmark selectBookmark = iterator.next();
                    if (selectBookmark.localItemInfo != null)
                    {
                        iterator.remove();
                    }
                }

                if (selectedBookmarks.size() > 0)
                {
                    // With the whole list selected, the controller's loadBookmarks is called
                    // instead of deleteBookmarks, and the flag is reset first so the next delete
                    // starts from the partial case.
                    if (deleteAll)
                    {
                        deleteAll = false;
                        bookmarkController.loadBookmarks();
                    }
                    else
                    {
                        bookmarkController.deleteBookmarks(selectedBookmarks);
                    }
                }
                else
                {
                    // If only local-item entries were selected, no request is made, and the
                    // success callback is called directly to reset the buttons and reload.
                    deleteBookmarkSucceed();
                }
            } else {
                for (Iterator<ComboBookmark> iterator = selectedBookmarks.iterator(); iterator.hasNext();)
                {
                    ComboBookmark selectBookmark = iterator.next();
                    if (selectBookmark.localItemInfo != null)
                    {
                        iterator.remove();
                    }
                }
                // Rows are keyed by the parent video id when the bookmark has a parent, otherwise
                // by its own id.
                for(int i=0;i<selectedBookmarks.size();i++){
                    String vodId = selectedBookmarks.get(i).myself.getId();
                    if(selectedBookmarks.get(i).parent != null){
                        vodId = selectedBookmarks.get(i).parent.getId();
                    }
                    // If the stored row is already marked deleted, has_delete is written as "1"
                    // for this vodid and the current user id. Any other row for the id is deleted
                    // outright. Update errors are only logged.
                    if (databaseHelper.findByVodId(vodId) != null && HistoryRecord.isDeleted(databaseHelper.findByVodId(vodId))) {
                        //标记为已删除
                        try {
                            String userId = HistoryDbHelper.currentUserId();
                            ContentValues values = new ContentValues();
                            values.put("has_delete", "1");
                            databaseHelper.db.update("history", values, "vodid= ? and userid=?", new String[]{vodId, userId});
                        } catch (Exception e) {
                            Logger.e("DatabaseHelper", e.toString());
                        }
                    }else{
                        if(selectedBookmarks.get(i).parent != null){
                            vodId = selectedBookmarks.get(i).parent.getId();
                        }
                        databaseHelper.deleteHistory(vodId, "vodid");
                    }
                }
                // The local route has no callback, so the selection, buttons and list are reset
                // and reloaded right here.
                selectedBookmarks.clear();
                deleteButton.setText(String.format(deleteButtonFormat, selectedBookmarks.size()));
                refreshDeleteButton();
                loadHistory();
            }
        }
    }

    private void showLoading()
    {
        // Both checks guard against onDestroy having set the dialog to null and against showing
        // the same dialog twice.
        if (loadingDialog != null && !loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
    }

    private void hideLoading()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * 加载历史数据
     */
    @Override
    public void getBookmarkSucceed(List<ComboBookmark> result)
    {
        // Only vodList is cleared here; bookmarkList keeps what earlier calls added.
        vodList.clear();
        hideLoading();
        if (!ArrayUtils.isEmpty(bookmarkRecords))
        {
            // All local records are gathered, including ones marked deleted, so a server result
            // for a video the user deleted locally is also left out below.
            for (BookmarkRecord bookmarkRecord : bookmarkRecords)
            {
                ComboBookmark bookmark = HistoryRecord.toBookmark(bookmarkRecord);
                Vod vod = bookmark.myself;
                // The parent video stands for an episode's series, so local and server entries are
                // matched at series level.
                if (bookmark.parent != null)
                {
                    vod = bookmark.parent;
                }
                vodList.add(vod);
                bookmarkList.add(bookmark);
            }
        }

        //按照时间戳分类
        List<ComboBookmark> newTodayBookmarks = new ArrayList<>();
        List<ComboBookmark> newYesterdayBookmarks = new ArrayList<>();
        List<ComboBookmark> newBeforeBookmarks = new ArrayList<>();
        // Local records go into the buckets before the server results. Records marked deleted are
        // left out. Only the local records, not the server results, are added to these lists
        // first.
        classifyBookmarks(newTodayBookmarks, newYesterdayBookmarks, newBeforeBookmarks);

        // Server results come second, so a video known locally keeps its local record and a server
        // duplicate is skipped through List.contains, which uses Vod equality.
        int size = result.size();
        for (int index = 0; index < size; index++)
        {
            // Results without a bookmark or without their own video are skipped rather than
            // failing later.
            if (result.get(index) == null || result.get(index).myself == null)
            {
                continue;
            }

            Vod vod = result.get(index).myself;
            if (result.get(index).parent != null)
            {
                vod = result.get(index).parent;
            }
            if(!vodList.contains(vod)){
                String updateTime = result.get(index).bookmark.getUpdateTime();
                // A server result without an update time is dropped; one shorter than eight
                // characters falls into the earlier group.
                if (updateTime != null)
                {
                    // The first eight characters are read as a yyyyMMdd day and compared with
                    // today's and yesterday's strings in the device's default time zone.
                    if (updateTime.length() >= 8 && updateTime.substring(0, 8).equals(getTodayDate()))
                    {
                        //今天
                        newTodayBookmarks.add(result.get(index));
                    }
                    else if (updateTime.length() >= 8 && updateTime.substring(0, 8).equals(getYesterdayDate()))
                    {
                        //昨天
                        newYesterdayBookmarks.add(result.get(index));
                    }
                    else
                    {
                        //以前
                        newBeforeBookmarks.add(result.get(index));
                    }
                }
            }
        }
        // Receives the accumulated local bookmarks and the new today group, after sorting and
        // before the groups are copied into the shown lists.
        VodUtil.getInstance().removeLocalParentHistoryVod(bookmarkList,newTodayBookmarks);

        todayBookmarks.clear();
        yesterdayBookmarks.clear();
        beforeBookmarks.clear();

        todayBookmarks.addAll(newTodayBookmarks);
        yesterdayBookmarks.addAll(newYesterdayBookmarks);
        beforeBookmarks.addAll(newBeforeBookmarks);

        // Keeps at most 100 entries, removing the excess from the end of the earlier group first,
        // then yesterday, then today. Loop bounds use the new lists, whose sizes stay fixed, while
        // removals hit the shown lists. Example: 30 today, 20 yesterday and 60 earlier make 110,
        // an excess of 10, so earlier items 59 down to 50 are removed, leaving 100.
        if (newTodayBookmarks.size() + newYesterdayBookmarks.size() + newBeforeBookmarks.size() > 100)
        {
            int remaining = newBeforeBookmarks.size() + newYesterdayBookmarks.size() + newTodayBookmarks.size() - 100;
            if (newBeforeBookmarks.size() > remaining)
            {
                for (int index = newBeforeBookmarks.size() - 1; index >= newBeforeBookmarks.size() - remaining; index--)
                {
                    beforeBookmarks.remove(index);
                }
            }
            else if (newBeforeBookmarks.size() + newYesterdayBookmarks.size() > remaining)
            {
                for (int index = newYesterdayBookmarks.size() - 1; index >= newYesterdayBookmarks.size() - remaining + newBeforeBookmarks.size(); index--)
                {
                    yesterdayBookmarks.remove(index);
                }
                beforeBookmarks.clear();
            }
            else
            {
                for (int index = newTodayBookmarks.size() - 1; index >= newTodayBookmarks.size() - remaining + newYesterdayBookmarks.size() + newBeforeBookmarks.size(); index--)
                {
                    todayBookmarks.remove(index);
                }
                yesterdayBookmarks.clear();
                beforeBookmarks.clear();
            }
        }
        // Must be recomputed after capping, since select-all and delete-all compare the selection
        // with this value.
        totalCount = todayBookmarks.size() + yesterdayBookmarks.size() + beforeBookmarks.size();

        refreshEmptyState();

        //更新UI
        todayAdapter.notifyDataSetChanged();
        yesterdayAdapter.notifyDataSetChanged();
        beforeAdapter.notifyDataSetChanged();
    }

    /**
     * 删除历史回调
     */
    @Override
    public void deleteBookmarkSucceed()
    {
        // Clearing first means the delete button is disabled again before the reload repaints the
        // grids.
        selectedBookmarks.clear();
        deleteButton.setText(String.format(deleteButtonFormat, selectedBookmarks.size()));
        refreshDeleteButton();
        loadHistory();

        // Other screens listening on the common event bus are told that history entries were
        // removed.
        EventMessage eventMessage = new EventMessage("delete_hidtory");
        EventBusFactory.getInstance().getCommon().getPublisher().post(eventMessage);
    }

    @Override
    public void clearBookmarkSucceed()
    {
        // Does the same reset, reload and event post as deleteBookmarkSucceed.
        selectedBookmarks.clear();
        deleteButton.setText(String.format(deleteButtonFormat, selectedBookmarks.size()));
        refreshDeleteButton();
        loadHistory();

        EventMessage eventMessage = new EventMessage("delete_hidtory");
        EventBusFactory.getInstance().getCommon().getPublisher().post(eventMessage);
    }

    @Override
    public void clearBookmarkFailed(int event, ErrorInfo errorInfo)
    {
        // Only the loading indicator is cleared; the selection stays, so the user can try again.
        hideLoading();
        DialogHelper.showMessageDialog(MyHistoryActivity.this, errorInfo);
    }

    @Override
    public void onException(int event)
    {
        // Hides the loading indicator and nothing else, leaving the current list and selection
        // unchanged.
        hideLoading();
    }

    /**
     * 按照时间分类
     */
    private void classifyBookmarks(List<ComboBookmark> newTodayBookmarks, List<ComboBookmark> newYesterdayBookmarks, List<ComboBookmark> newBeforeBookmarks)
    {
        // Reads the snapshot loadHistory stored, so it has to run after that read; rows marked
        // deleted, rows without a bookmark or video, and rows without an update time are all left
        // out.
        if (!ArrayUtils.isEmpty(bookmarkRecords))
        {
            for (BookmarkRecord bookmarkRecord : bookmarkRecords)
            {
                if(!HistoryRecord.isDeleted(bookmarkRecord)){
                    ComboBookmark bookmark = HistoryRecord.toBookmark(bookmarkRecord);
                    if (bookmark != null && bookmark.myself != null)
                    {
                        String updateTime = bookmark.bookmark.getUpdateTime();
                        if (updateTime != null)
                        {
                            if (updateTime.length() >= 8 && updateTime.substring(0, 8).equals(getTodayDate()))
                            {
                                //今天
                                newTodayBookmarks.add(bookmark);
                            }
                            else if (updateTime.length() >= 8 && updateTime.substring(0, 8).equals(getYesterdayDate()))
                            {
                                //昨天
                                newYesterdayBookmarks.add(bookmark);
                            }
                            else
                            {
                                //以前
                                newBeforeBookmarks.add(bookmark);
                            }
                        }
                    }
                }
            }
        }
    }

    private void loadHistory()
    {
        // The local snapshot is read before any branch, because both the controller callback and
        // the local-only path below depend on it.
        bookmarkRecords = databaseHelper.getHistory();
        if (LoginTool.getInstance().checkLogin())
        {
            // The result arrives later in getBookmarkSucceed, which fills the grids and hides the
            // loading indicator.
            bookmarkController.getBookmarks(BookmarkType.VOD_BOOKMARK, false);
        }
        else
        {
            ConnectivityManager manager = (ConnectivityManager) MyHistoryActivity.this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            userName = CommonLibUtil.decrypt(OttPreferences.getString("userName_new", null));
            loginUserName = OttPreferences.getString("loginUserName_new", null);
            nickName = CommonLibUtil.decrypt(OttPreferences.getString("nickName_new", null));
            // Offline with a stored nickname, bookmarks are still requested from the controller,
            // with the flag set to true this time; any other logged-out case builds the list from
            // local rows alone.
            if (networkInfo == null && nickName != null)
            {
                bookmarkController.getBookmarks(BookmarkType.VOD_BOOKMARK, true);
            } else {
                //按照时间戳分类
                List<ComboBookmark> newTodayBookmarks = new ArrayList<>();
                List<ComboBookmark> newYesterdayBookmarks = new ArrayList<>();
                List<ComboBookmark> newBeforeBookmarks = new ArrayList<>();
                // Follows the same sorting and the same 100-entry cap as getBookmarkSucceed, but
                // without server results, so only non-deleted local rows appear.
                classifyBookmarks(newTodayBookmarks, newYesterdayBookmarks, newBeforeBookmarks);

                todayBookmarks.clear();
                yesterdayBookmarks.clear();
                beforeBookmarks.clear();

                todayBookmarks.addAll(newTodayBookmarks);
                yesterdayBookmarks.addAll(newYesterdayBookmarks);
                beforeBookmarks.addAll(newBeforeBookmarks);

                if (newTodayBookmarks.size() + newYesterdayBookmarks.size() + newBeforeBookmarks.size() > 100)
                {
                    int remaining = newBeforeBookmarks.size() + newYesterdayBookmarks.size() + newTodayBookmarks.size() - 100;
                    if (newBeforeBookmarks.size() > remaining)
                    {
                        for (int index = newBeforeBookmarks.size() - 1; index >= newBeforeBookmarks.size() - remaining; index--)
                        {
                            beforeBookmarks.remove(index);
                        }
                    }
                    else if (newBeforeBookmarks.size() + newYesterdayBookmarks.size() > remaining)
                    {
                        for (int index = newYesterdayBookmarks.size() - 1; index >= newYesterdayBookmarks.size() - remaining + newBeforeBookmarks.size(); index--)
                        {
                            yesterdayBookmarks.remove(index);
                        }
                        beforeBookmarks.clear();
                    }
                    else
                    {
                        for (int index = newTodayBookmarks.size() - 1; index >= newTodayBookmarks.size() - remaining + newYesterdayBookmarks.size() + newBeforeBookmarks.size(); index--)
                        {
                            todayBookmarks.remove(index);
                        }
                        yesterdayBookmarks.clear();
                        beforeBookmarks.clear();
                    }
                }
                totalCount = todayBookmarks.size() + yesterdayBookmarks.size() + beforeBookmarks.size();

                refreshEmptyState();

                //更新UI
                todayAdapter.notifyDataSetChanged();
                yesterdayAdapter.notifyDataSetChanged();
                beforeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新UI
     */
    private void refreshEmptyState()
    {
        // An empty result hides every group, the bottom edit bar and the edit action, and shows
        // the empty-state view.
        if (todayBookmarks.size() == 0 && yesterdayBookmarks.size() == 0 && beforeBookmarks.size() == 0)
        {
            noDataLayout.setVisibility(View.VISIBLE);
            todayLayout.setVisibility(View.GONE);
            yesterdayLayout.setVisibility(View.GONE);
            beforeLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            titleEndText.setVisibility(View.GONE);
            hideLoading();
        }
        else
        {
            titleEndText.setVisibility(View.VISIBLE);
        }

        // The group layouts are shown or hidden one by one, so a group with no entries never
        // leaves an empty header.
        if (todayBookmarks.size() != 0 || yesterdayBookmarks.size() != 0 || beforeBookmarks.size() != 0)
        {
            noDataLayout.setVisibility(View.GONE);
        }

        if (todayBookmarks.size() != 0)
        {
            todayLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            todayLayout.setVisibility(View.GONE);
        }

        if (yesterdayBookmarks.size() != 0)
        {
            yesterdayLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            yesterdayLayout.setVisibility(View.GONE);
        }

        if (beforeBookmarks.size() != 0)
        {
            beforeLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            beforeLayout.setVisibility(View.GONE);
        }

        // Called on every load path, so the loading indicator is always closed after a refresh,
        // even when the empty branch already closed it.
        hideLoading();
    }

    /**
     * 获取当前的时间戳
     */
    private static String getTodayDate()
    {
        // Returns today's date in the same yyyyMMdd form that the bucketing compares with the
        // first eight characters of an update time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String date = formatter.format(new Date());
        return date;
    }

    /**
     * 获取前一天的时间戳
     */
    private static String getYesterdayDate()
    {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add handles month and year rollover, so the first of a month yields the last
        // day of the previous month.
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String yesterday = simpleDateFormat.format(date);
        return yesterday;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so no reload is triggered
        // after the screen is gone.
        BroadcastManagerUtil.unregisterReceiver(this, syncReceiver);
        hideLoading();
        // Setting this to null makes later showLoading and hideLoading calls do nothing, for
        // example if a controller callback arrives after the screen is closed.
        loadingDialog = null;
        if (bookmarkController != null)
        {
            // Pending controller work is cancelled, so it no longer needs to reach this activity.
            bookmarkController.cancelAllTask();
        }
    }

    /**
     * 同步广播的接收对象
     */
    private BroadcastReceiver syncReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null)
            {
                Logger.w("MyHistoryActivity", "onReceive: intent is null return");
                return;
            }

            // Reloads whenever a bookmark is added elsewhere, even in edit mode, unlike onResume,
            // which skips the reload while editing.
            showLoading();
            loadHistory();
        }
    };
}
