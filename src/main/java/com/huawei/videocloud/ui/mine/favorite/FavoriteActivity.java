/*
 * Shows the user's favorite videos in a list and lets them pick and delete entries in an edit
 * mode. The starting list comes as a JSON array in the launching intent. Later it is replaced
 * either by event-bus messages typed with this activity's tag, or by a fresh favorites query that
 * runs when the adapter calls onSelectAllChanged(false). Each query result is applied on the UI
 * thread, switches between the content and no-data views, and is reposted as a "delete_favorite"
 * event. favoriteList is the one list shared by intent parsing, the event handler, the query
 * callback and the adapter.
 */
package com.huawei.videocloud.ui.mine.favorite;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.IEventListener;
import com.huawei.videocloud.framework.component.eventbus.Subscriber;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.component.eventbus.data.EventValue;
import com.huawei.videocloud.framework.component.parser.JSONParser;
import com.huawei.videocloud.framework.component.safe.SafeIntent;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.mine.favorite.adapter.FavoriteAdapter;
import com.huawei.videocloud.util.dialog.LoadingProgressDialog;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;
import com.elrotec.plugable.api.mine.IServiceMine;
import com.elrotec.plugable.api.mine.callback.IQueryFavoritesCallback;
import com.elrotec.plugable.api.videosdk.data.Vod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：   收藏的电影列表
 */
public class FavoriteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Also serves as the event type the subscriber accepts, so changing it changes which bus
     * messages reach this screen, not just the log tag.
     */
    private static final String TAG = "FavoriteActivity";

    private TextView titleView;

    /**
     * Status bar placeholder that setTranslucentStatus adjusts once the base class has set
     * translucency.
     */
    private View statusBarView;

    /**
     * title右侧“编辑”按钮
     */
    TextView editView;

    /**
     * title左侧返回键区域容器
     */
    private View backLayout;

    /**
     * 已收藏的电影列表
     */
    private ListView favoriteListView;

    /**
     * 处理收藏列表的adapter
     */
    FavoriteAdapter adapter;

    /**
     * 内容展示区域容器
     */
    private View contentLayout;

    /**
     * 无数据区域容器
     */
    private View noDataLayout;

    /**
     * “编辑”状态下“全选”和“删除”按钮的容器
     */
    View buttonLayout;

    /**
     * “编辑”状态下的“全选”按钮
     */
    private Button selectAllButton;

    /**
     * “编辑”状态下的“删除”按钮
     */
    private Button deleteButton;

    /**
     * 删除或查询收藏期间显示的进度框
     */
    LoadingProgressDialog progressDialog;

    /**
     * 收藏变更的EventBus事件订阅者
     */
    private Subscriber subscriber = EventBusFactory.getInstance().getCommon().getSubscriber(new IEventListener() {
        // Built when the activity object is constructed, but it receives nothing until
        // subscriber.register() runs at the end of onCreate.
        @Override
        public void handlerMessage(EventMessage eventMessage) {
            // Messages of any other type on the common bus are ignored without logging.
            if (TAG.equals(eventMessage.getType())) {
                Logger.d(TAG, "handleFavoriteChangeEvent start.");
                EventValue value = eventMessage.getValue();
                if (value == null) {
                    Logger.w(TAG, "handleFavoriteChangeEvent: value is null return");
                    return;
                }

                List<Vod> favoriteVods = null;

                try {
                    // Because of type erasure, this cast can only fail when obj is not a List at
                    // all; element types are not checked here. A failed cast leaves favoriteVods
                    // null, so the null check below returns.
                    favoriteVods = (List<Vod>)value.getObj();
                } catch (Exception e) {
                    Logger.e(TAG, "get favoriteList exception:" + e.getMessage());
                }

                if (null == favoriteVods) {
                    Logger.w(TAG, "handleFavoriteChangeEvent: obj is null return");
                    return;
                }

                // Clearing and refilling keeps favoriteList as the same instance rather than
                // storing the received list.
                favoriteList.clear();
                favoriteList.addAll(favoriteVods);
                adapter.setVods(favoriteList);
            }
        }
    });

    /**
     * 用来执行查询收藏请求的接口服务
     */
    IServiceMine mineService;

    /**
     * 当前的收藏列表
     */
    List<Vod> favoriteList = new ArrayList<Vod>();

    /**
     * 用来显示“全部删除收藏”对话框
     */
    AlertDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, which is why it comes
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        Logger.d(TAG, "initView start.");
        statusBarView = findViewById(R.id.system_status_bar);

        titleView = (TextView)findViewById(R.id.common_title_center_tv);
        editView = (TextView)findViewById(R.id.common_title_end_tv);
        backLayout = findViewById(R.id.common_back_layout);

        // setImageAutoMirrored,自动判断是否是RTL语言
        ImageView backView = (ImageView)findViewById(R.id.common_back_iv);
        ViewUtils.setImageAutoMirrored(backView, true);

        titleView.setText(R.string.m_my_favorite);
        editView.setText(R.string.oper_edt);
        titleView.setVisibility(View.VISIBLE);
        backLayout.setVisibility(View.VISIBLE);
        editView.setVisibility(View.VISIBLE);

        contentLayout = findViewById(R.id.content_layout);
        noDataLayout = findViewById(R.id.no_data_layout);

        buttonLayout = findViewById(R.id.button_layout);

        selectAllButton = (Button)findViewById(R.id.col_select_all);
        deleteButton = (Button)findViewById(R.id.col_delete);
        favoriteListView = (ListView)findViewById(R.id.favorite_vod_lv);

        // The adapter must exist before the listener assignment, the intent data and the
        // subscriber registration below, since each of them uses it.
        adapter = new FavoriteAdapter(this);
        favoriteListView.setAdapter(adapter);
        // 默认显示内容区域
        showContentView();

        Logger.d(TAG, "initListener start.");
        // All four clickable views share onClick, which dispatches on the view id.
        editView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // The adapter reports edit start, selection changes and the selection reset after a delete
        // through this listener; it must be set before the first user action.
        adapter.listener = new FavoriteAdapter.SelectionListener() {
            @Override
            public void onEditStarted() {
                buttonLayout.setVisibility(View.VISIBLE);
                editView.setText(R.string.oper_cancel);
            }

            @Override
            public void onSelectionChanged(boolean all, int count) {
                updateSelectionButtons(all, count);
            }

            @Override
            public void onSelectAllChanged(boolean all) {
                // 重新查询收藏列表以刷新显示: the adapter resets the selection once a delete has
                // succeeded.
                if (!all) {
                    // The dialog is shown through runOnUiThread. It is created lazily and then
                    // reused, and the delete button path shares the same instance.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog == null) {
                                progressDialog = new LoadingProgressDialog(FavoriteActivity.this);
                            }
                            progressDialog.show();
                        }
                    });

                    Logger.d(TAG, "queryFavorite start.");
                    // The service is looked up by name on every query, and the result is used
                    // without a null check.
                    mineService = (IServiceMine) Framework.getInstance().findService("mine.IServiceMine");
                    // A new callback object is made for each query, so its networkResponded flag
                    // only tracks responses to this one request.
                    mineService.queryFavorites(new IQueryFavoritesCallback() {
                        // 保持网络请求回来的状态
                        private boolean networkResponded = false;

                        @Override
                        public void onQueryResult(final boolean success, final List<Vod> favorites,
                                                  Map<String, String> extInfos) {
                            // Only results that carry the cache flag take part in de-duplication;
                            // results without extInfos or without the flag are always applied.
                            // Example: cache then network, and both are applied with network last.
                            // Network then cache, and the cache result is dropped.
                            if (extInfos != null && extInfos.containsKey("EXT_GET_FAVORITE_FROM_CACHE")) {

                                Logger.d(TAG, "ext infos: " + extInfos);
                                // Boolean.valueOf yields true only for the text "true", ignoring
                                // case. Any other value, including null, counts as a network
                                // response and sets the flag.
                                boolean fromCache = Boolean.valueOf(extInfos.get("EXT_GET_FAVORITE_FROM_CACHE"));

                                if (fromCache) {

                                    // 如果已响应网络请求回来的消息,则从缓存回来的消息不处理
                                    if (networkResponded) {
                                        Logger.i(TAG, "onQueryResult: repeat responce return");
                                        return;
                                    }
                                } else {

                                    // 标记网络请求回来的消息
                                    networkResponded = true;
                                }
                            }

                            // 将数据的操作转移到主线程进行
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With a null list, a successful query leaves favoriteList
                                    // empty. The isEmpty check below is therefore always true
                                    // here, and the page always ends on the no-data view.
                                    if (favorites == null) {
                                        Logger.d(TAG, "the query list is null.");
                                        Logger.d(TAG, "handleQueryResult start.");
                                        // The progress dialog is closed before the success check,
                                        // so a failed query also dismisses it while leaving the
                                        // current list and views unchanged.
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                        if (!success) {
                                            Logger.d(TAG, "handleQueryResult: no success return");
                                            return;
                                        }

                                        favoriteList.clear();
                                        favoriteList.addAll(new ArrayList<Vod>());
                                        // favoriteList has already been cleared by the time this
                                        // check can return, so the adapter is then left out of
                                        // step with the list.
                                        if (null == adapter) {
                                            Logger.d(TAG, "handleQueryResult: favoriteAdapter is null return");
                                            return;
                                        }

                                        // 收藏为空时显示没有收藏的页面
                                        if (ArrayUtils.isEmpty(favoriteList)) {
                                            buttonLayout.setVisibility(View.GONE);
                                            editView.setVisibility(View.GONE);
                                            showNoDataView();
                                        } else {
                                            buttonLayout.setVisibility(View.VISIBLE);
                                            editView.setVisibility(View.VISIBLE);
                                            showContentView();
                                        }

                                        adapter.setVods(favoriteList);

                                        // 发送收藏列表更新通知
                                        EventMessage msg = new EventMessage("delete_favorite");
                                        EventValue value = new EventValue();
                                        value.setObj(favoriteList);
                                        msg.setValue(value);
                                        EventBusFactory.getInstance().getCommon().getPublisher().post(msg);
                                    } else {
                                        // Same steps as the null branch, but the received list is
                                        // copied into favoriteList.
                                        Logger.d(TAG, "handleQueryResult start.");
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                        if (!success) {
                                            Logger.d(TAG, "handleQueryResult: no success return");
                                            return;
                                        }

                                        favoriteList.clear();
                                        favoriteList.addAll(favorites);
                                        if (null == adapter) {
                                            Logger.d(TAG, "handleQueryResult: favoriteAdapter is null return");
                                            return;
                                        }

                                        // 收藏为空时显示没有收藏的页面
                                        if (ArrayUtils.isEmpty(favoriteList)) {
                                            buttonLayout.setVisibility(View.GONE);
                                            editView.setVisibility(View.GONE);
                                            showNoDataView();
                                        } else {
                                            buttonLayout.setVisibility(View.VISIBLE);
                                            editView.setVisibility(View.VISIBLE);
                                            showContentView();
                                        }

                                        adapter.setVods(favoriteList);

                                        // 发送收藏列表更新通知
                                        EventMessage msg = new EventMessage("delete_favorite");
                                        EventValue value = new EventValue();
                                        value.setObj(favoriteList);
                                        msg.setValue(value);
                                        EventBusFactory.getInstance().getCommon().getPublisher().post(msg);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        };

        Logger.d(TAG, "initData start.");
        Intent intent = getIntent();
        SafeIntent safeIntent = new SafeIntent(intent);
        String vodListStr = safeIntent.getStringExtra("favoriteList");
        // A missing or empty extra leaves favoriteList empty. Otherwise the JSON array text is
        // parsed into Vod objects that replace the current contents.
        if (!StringUtil.isEmpty(vodListStr)) {
            List<Vod> vodList = JSONParser.fromJSONArray(Vod.class, vodListStr);
            favoriteList.clear();
            favoriteList.addAll(vodList);
            Logger.d(TAG, "the count of favorite vod is : " + favoriteList.size());
        }
        // setVods runs even for an empty list. showNoDataView then overrides the content view that
        // showContentView displayed earlier in onCreate.
        adapter.setVods(favoriteList);
        if (0 == favoriteList.size()) {
            showNoDataView();
        }

        // Registration comes last, after the adapter exists, because the event handler calls
        // adapter.setVods.
        subscriber.register();
    }

    @Override
    protected String googleAnalyticScreenName() {
        // Screen name passed to the base activity's analytics reporting.
        return "favorite";
    }

    /**
     * 显示“有内容时”的显示区域和title部分的“编辑”按钮，隐藏无内容区域
     */
    final void showContentView() {
        Logger.d(TAG, "showContentView start.");
        noDataLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        editView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示“无内容时”的显示区域，隐藏有内容区域和title部分的“编辑”按钮
     */
    final void showNoDataView() {
        Logger.d(TAG, "showNoDataView start.");
        noDataLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        editView.setVisibility(View.GONE);
    }

    /**
     * 更新底端“全选”和“删除”按钮的显示文本和删除按钮的可点击性
     * @param all 是否已经全选
     * @param count 当前已选的记录条数
     */
    final void updateSelectionButtons(boolean all, int count) {
        // 删除按钮显示已选条数，如“删除（2）”
        String deleteStr = String.format(getString(R.string.oper_del_num), count);
        // The count fills the format argument of the oper_del_num string.
        deleteButton.setText(deleteStr);

        // A count of zero makes the button unclickable and switches it to col_edit_color. Any
        // positive count restores clicks and the c1 color.
        if (count == 0) {
            // 没有已选项时，不能点击“删除”按钮
            deleteButton.setClickable(false);
            deleteButton.setTextColor(getResources().getColor(R.color.col_edit_color));
        } else {
            // 有一条或者多条已选项时，“删除”按钮文字变化同时设置为可点击
            deleteButton.setClickable(true);
            deleteButton.setTextColor(getResources().getColor(R.color.c1));
        }

        // When every row is selected, the button offers to unselect all; otherwise it offers to
        // select all.
        if (all) {
            selectAllButton.setText(R.string.oper_unselect_all);
        } else {
            selectAllButton.setText(R.string.oper_select_all);
        }
    }

    @Override
    protected void setTranslucentStatus(boolean on) {
        // The base class applies translucency first; then the placeholder view is adjusted to
        // match.
        super.setTranslucentStatus(on);
        Logger.d(TAG, "setTranslucentStatus");
        ViewUtils.compatibleTranslucentStatus(statusBarView);
    }

    @Override
    public void onClick(View view) {
        // Read before any action, so it is the state from before this click. The select-all case
        // treats it as the previous state, and the delete case uses it to decide whether to ask
        // for confirmation.
        boolean all = adapter.isAllSelected();

        switch (view.getId()) {
            case R.id.common_back_layout:
                goBack();
                break;

            case R.id.common_title_end_tv:
                changeEditStatus(!adapter.editMode);
                break;

            case R.id.col_select_all:
                // 执行“全选”或者“取消全选”的操作
                adapter.selectAll(all);

                // The labels come from the old state. Example: 5 rows with 2 selected gives all
                // false, so the buttons become (true, 5), showing unselect-all and a count of 5.
                // If all was true, they reset to (false, 0).
                if (all) {
                    updateSelectionButtons(false, 0);
                } else {
                    updateSelectionButtons(true, adapter.getCount());
                }

                break;

            case R.id.col_delete:
                Logger.d(TAG, "deleteFavorite start.");
                // Created lazily and shared with the query path in the selection listener.
                if (progressDialog == null) {
                    progressDialog = new LoadingProgressDialog(this);
                }

                // Confirmation is only requested when every row is selected; a partial selection
                // is deleted right away.
                if (all) {
                    // The dialog is built once and reused on later delete clicks.
                    if (confirmDialog == null) {
                        confirmDialog = new AlertDialog.Builder(this).create();
                    }

                    // setContentView is called after show(), because an AlertDialog installs its
                    // own layout when first shown and would replace content set earlier.
                    confirmDialog.show();
                    confirmDialog.setContentView(R.layout.dialog_history_delete_all);
                    confirmDialog.setCanceledOnTouchOutside(false);
                    // Neither an outside touch nor the back key closes the dialog, so only the two
                    // buttons below can dismiss it.
                    confirmDialog.setCancelable(false);
                    // The buttons are looked up in the replaced content each time, and their
                    // listeners are reassigned on every delete click.
                    Button ok = (Button)confirmDialog.getWindow().findViewById(R.id.delete_btn_ok);
                    Button cancle = (Button)confirmDialog.getWindow().findViewById(R.id.delete_btn_cancle);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The progress dialog is shown before the delete starts; it is closed
                            // by the query result that follows the delete.
                            progressDialog.show();
                            adapter.deleteSelected();

                            if (confirmDialog != null && confirmDialog.isShowing()) {
                                confirmDialog.dismiss();
                            }
                        }
                    });

                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (confirmDialog != null && confirmDialog.isShowing()) {
                                confirmDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // For a partial delete, the delete starts before the progress dialog is shown.
                    // This is the reverse of the order used after confirmation.
                    adapter.deleteSelected();
                    progressDialog.show();
                }

                break;

            default:
                Logger.d(TAG, "error view");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // The back key is consumed here and never reaches the base class. Other keys go through
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register() call at the end of onCreate.
        subscriber.unregister();
        super.onDestroy();
    }

    /**
     * 切换页面到编辑模式或者非编辑模式
     * @param editStatus 是否进入编辑模式
     */
    private void changeEditStatus(boolean editStatus) {
        Logger.d(TAG, "changeEditStatus start, isEdit == " + editStatus);
        // The selection is cleared both when entering and when leaving edit mode, so each edit
        // session starts empty.
        adapter.selectedIds.clear();
        adapter.editMode = editStatus;
        // Redraws the rows so they reflect the new mode and the cleared selection.
        adapter.notifyDataSetChanged();

        if (editStatus) {
            editView.setText(R.string.oper_cancel);
            buttonLayout.setVisibility(View.VISIBLE);
            // Matches the empty selection: the delete count is zero, the button is unclickable and
            // shows the select-all label.
            updateSelectionButtons(false, 0);
        } else {
            buttonLayout.setVisibility(View.GONE);
            editView.setText(R.string.oper_edt);
        }
    }

    /**
     * 点击title左侧返回按钮或者系统返回键，实现回退操作
     * 如果处于编辑状态，退出编辑；否则，返回上一层
     */
    private void goBack() {
        Logger.d(TAG, "doBack start.");
        // In edit mode, back only leaves edit mode; a second back press finishes the activity.
        if (adapter.editMode) {
            changeEditStatus(false);
        } else {
            finish();
        }
    }
}
