/*
 * Overlays a video player and, from the authorization result of a content right, shows exactly one
 * panel: a login prompt, a single-purchase offer with price and validity text, a monthly-package
 * prompt, an unplayable or network-error panel, a progress panel, or a purchase-result status.
 * initData stores the player, vod and right. If showBlurCover2 was requested earlier, initData
 * runs it, then asks the subscribe service for the product's validity text, which comes back
 * through the event-bus subscriber. Tapping the purchase text opens a subscribe dialog. Outcomes
 * return through the subscription callbacks or a local "refresh_vip_status" broadcast whose
 * resultCode selects success, progress or failure. The panels share visibility state: each show
 * method hides the others and makes one visible, and an orientation change re-inflates them all.
 */
package com.huawei.videocloud.ui.player.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.image.UrlblurImageReturnInterface;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.buypoints.BuypointUtil;
import com.huawei.videocloud.controller.product.callback.NewSubscribeCallbackInterFace;
import com.huawei.videocloud.controller.product.callback.TopOrderManagerCallback;
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.IEventListener;
import com.huawei.videocloud.framework.component.eventbus.Subscriber;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.component.eventbus.data.EventValue;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsTVODEvent;
import com.huawei.videocloud.framework.component.stat.StatManager;
import com.huawei.videocloud.framework.component.stat.events.TVODEvent;
import com.huawei.videocloud.framework.pluginbase.view.IViewProxy;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.MathUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.framework.widget.PlayerNetworkErrorView;
import com.huawei.videocloud.framework.widget.ReportPlayLimitType;
import com.huawei.videocloud.logic.impl.event.PlayEventUtil;
import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.sdk.mem.bean.Product;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.secondary.download.right.DownloadRightVod;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodDetailActivity;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.util.StaticClass;
import com.huawei.videocloud.util.ViewUtil;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;
import com.elrotec.plugable.api.subscribe.IServiceSubscribe;
import com.elrotec.plugable.api.videosdk.request.subscribe.getproductsbyobjectid.GetProductsByObjectIDResponse;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductResponse;

/**
 * Implements both subscription callback interfaces so the order flow can report outcomes straight
 * to this view; getProductsByObjectCallback has an empty body, and the other three callbacks
 * switch panels.
 */
public class TopPayVideoView extends RelativeLayout implements NewSubscribeCallbackInterFace,
        TopOrderManagerCallback {

    private static final String TAG = "TopPayVideoView";
    /**
     * Assigned in initViews by casting getContext(), so the view must be created with an Activity
     * context or the cast throws ClassCastException.
     */
    private Activity activity;
    // 横屏为true
    boolean landscape;
    // 竖屏为true
    private boolean portrait;

    //播放窗口
    PlayerMultipleView playerMultipleView;
    //备用播放窗口,playerMultipleView为空时使用
    PlayerMultipleView fallbackPlayerView;
    ImageView poster;
    LinearLayout loginLayout;//视频登录操作
    private LinearLayout buyLayout;//视频购买操作
    private LinearLayout unplayableLayout;//视频提示信息
    private LinearLayout proceedLayout;//鉴权中

    LinearLayout vipLayout;//订购月包
    private LinearLayout statusLayout;//订购结果提示信息

    private LinearLayout againLayout;//重新购买按钮

    private PlayerNetworkErrorView networkErrorView;
    //大按钮
    private Button subscribeButton;
    //提示信息布局 --登录
    private TextView loginText;
    //提示信息布局 --购买
    private TextView payText;
    //提示信息布局 --使用时间
    private TextView payTimeText;
    //提示信息布局 --重新购买
    private TextView payAgainText;
    //VIP包月提示信息布局
    private TextView vipAccountText;
    //订购结果提示信息
    private TextView statusText;
    //订购结果图标
    private ImageView statusIcon;
    //返回按钮
    private ImageView backButton;
    /**
     * Validity description filled by the product-info event; null until the first event, reset to
     * "" on failure, and read by updateUsefulLife to decide whether payTimeText shows.
     */
    private String usefulLife;
    Vod vod;

    /**
     * Supplies authResult, subscribeProduct and contentCode; set only by initData, and the
     * purchase click reads it without a null check, so initData must have run before the pay text
     * can be tapped.
     */
    private DownloadRightVod downloadRightVod;

    //货币汇率:默认为1
    private int currencyRate = 1;

    /**
     * Only one dialog is kept: every path that opens a new one destroys the previous one first,
     * and subscribeSuccess destroys it too.
     */
    private IViewProxy subscribeDialog;
    /**
     * Starts as ""; overwritten by the broadcast receiver, by subscribeFailed (falling back to
     * "A991" when empty) and by a failed orderProductCallback; showSubscribeFailedView turns it
     * into the prompt text and the stat error code.
     */
    private String resultCode = "";
    /**
     * Computed in showPurchaseView as the product price divided by currencyRate, and passed to the
     * dialog as text through "" + price.
     */
    private Double price;
    /**
     * Looked up lazily by service name in initData and reused afterwards, so the purchase click
     * depends on initData having found it.
     */
    private IServiceSubscribe subscribeService;

    //有效期信息事件订阅
    private Subscriber eventSubscriber = EventBusFactory.getInstance().getCommon()
            .getSubscriber(new IEventListener() {

                // Field initializers run after super() and before the constructor body, so this
                // subscriber exists before initViews registers it; it only reacts to the two
                // product-info event types and ignores all others.
                @Override
                public void handlerMessage(EventMessage eventMessage) {
                    // A success event carries the validity text as a String; any other object
                    // leaves the previous usefulLife in place, but the display is still refreshed
                    // from it.
                    if ("event_get_product_info_success".equals(eventMessage.getType())) {
                        Logger.d(TAG, "EVENT_GET_PRODUCT_INFO_SUCCESS");
                        EventValue eventValue = eventMessage.getValue();
                        //成功事件需要使用该字段,描述有效期
                        if (eventValue.getObj() != null && eventValue.getObj() instanceof String) {
                            usefulLife = (String) eventValue.getObj();
                        }
                        updateUsefulLife();
                    } else if ("event_get_product_info_failed".equals(eventMessage
                            .getType())) {
                        Logger.d(TAG, "EVENT_GET_PRODUCT_INFO_FAILED");
                        // A failure clears the stored text so that a later updateUsefulLife call,
                        // for example from showPurchaseView, keeps payTimeText hidden.
                        usefulLife = "";
                        //有效期描述设置gone
                        payTimeText.setVisibility(GONE);
                    }
                }
            });

    //海报模糊处理回调,无图时使用播放窗口的截图
    UrlblurImageReturnInterface blurImageCallback = new UrlblurImageReturnInterface() {
        // A loaded bitmap is blurred with StaticClass.blur onto the view passed in; with no
        // bitmap, the player's current frame is set unblurred on poster, and with no player as
        // well, nothing changes.
        @Override
        public void onReturnView(ImageView view, Bitmap bitmap) {
            if (bitmap != null) {
                view.setImageBitmap(StaticClass.blur(bitmap));
            } else if (playerMultipleView != null) {
                Bitmap playerBitmap = playerMultipleView.getBitmap();
                poster.setImageBitmap(playerBitmap);
            }
        }
    };

    /**
     * Each constructor reads the currency rate the same way before building the views; a value
     * such as "100" makes a product price of 2500 display as 25.0.
     */
    public TopPayVideoView(Context context) {
        super(context);
        /**在代码中创建这个View时，Android就会调用这个构造函数来创建相应的View对象*/
        String currencyExchangeRate = (String) ConfigCenterWrapper.getInstance().get
                ("cfg_top_currency_rate");

        //ConfigCenter配置为空的时候,汇率值为1
        if (!TextUtils.isEmpty(currencyExchangeRate)) {
            // Integer.parseInt throws NumberFormatException for a non-integer setting such as
            // "1.5", which would abort construction of the view.
            currencyRate = Integer.parseInt(currencyExchangeRate);
        }
        initViews();
    }

    /**
     * Used for XML inflation; same rate lookup and view setup as the other constructors, plus a
     * log of the raw configured value.
     */
    public TopPayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        /** 当我们在xml文件中声明这个View时，Android就会调用这个带两个参数的构造函数*/
        //从ConfigCenter获取货币汇率配置
        String currencyExchangeRate = (String) ConfigCenterWrapper.getInstance().get
                ("cfg_top_currency_rate");
        Logger.d(TAG, "currencyExchangeRate is " + currencyExchangeRate);

        //ConfigCenter配置为空的时候,汇率值为1
        if (!TextUtils.isEmpty(currencyExchangeRate)) {
            currencyRate = Integer.parseInt(currencyExchangeRate);
        }
        initViews();
    }

    /**
     * Styled variant; identical rate handling and initViews call.
     */
    public TopPayVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        /** 当Style被指定时，Android就会调用这个带三个参数的构造函数*/
        String currencyExchangeRate = (String) ConfigCenterWrapper.getInstance().get
                ("cfg_top_currency_rate");

        //ConfigCenter配置为空的时候,汇率值为1
        if (!TextUtils.isEmpty(currencyExchangeRate)) {
            currencyRate = Integer.parseInt(currencyExchangeRate);
        }
        initViews();
    }

    /**
     * Hides payTimeText for a null or empty validity; otherwise inserts the text into the
     * m_detail_ppv_3 format string, which needs activity already set by initViews.
     */
    private void updateUsefulLife() {
        if (StringUtil.isEmpty(usefulLife)) {
            Logger.d(TAG, "usefulLife is null.");
            //有效期描述设置gone
            payTimeText.setVisibility(GONE);
        } else {
            payTimeText.setVisibility(VISIBLE);
            Logger.d(TAG, "usefulLife is " + usefulLife + ".");
            payTimeText.setText(
                    String.format(activity.getString(R.string.m_detail_ppv_3), usefulLife));
        }
    }

    /**
     * Runs from every constructor and again on each configuration change. removeAllViews and
     * re-inflation replace every child, so all view fields are re-bound to the new views. Click
     * listeners and the event subscriber are set up again on each run. The broadcast receiver is
     * registered while the view is attached to its window.
     */
    private void initViews() {
        // In the layout editor this returns before the Activity cast and inflation, so every view
        // field stays null there.
        if (isInEditMode()) {
            Logger.i(TAG, "initViews: in eidt mode return");
            return;
        }
        activity = (Activity) getContext();
        // initViews runs again on each configuration change, so old children are removed first;
        // without this the layout would be inflated a second time beside the old one.
        this.removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.player_multiple_pay_top_layout, this);
        poster = (ImageView) findViewById(R.id.poster);
        loginLayout = (LinearLayout) findViewById(R.id.purchase_content_login_layout);
        buyLayout = (LinearLayout) findViewById(R.id.purchase_content_buy_layout);
        proceedLayout = (LinearLayout) findViewById(R.id.purchase_content_proceed__layout);
        vipLayout= (LinearLayout) findViewById(R.id.purchase_content_vip_layout);
        statusLayout = (LinearLayout) findViewById(R.id.purchase_content_status_layout);
        againLayout = (LinearLayout) findViewById(R.id.purchase_content_again_layout);


        loginText = (TextView) findViewById(R.id.subscribe_login);
        payText = (TextView) findViewById(R.id.subscribe_pay);
        payTimeText = (TextView) findViewById(R.id.subscribe_pay_time);
        payAgainText = (TextView) findViewById(R.id.subscribe_pay_again);
        vipAccountText=(TextView)findViewById(R.id.subscribe_vip_tv_account2);
        subscribeButton = (Button) findViewById(R.id.subscribe_btn);

        // portrait starts false, so before any configuration change only the current resource
        // orientation decides whether the landscape-only views are scaled.
        if (!portrait){
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                ViewUtil.getInstance().scaleView(findViewById(R.id.subscribe_vip_tv_account));
                ViewUtil.getInstance().scaleView(findViewById(R.id.subscribe_vip_tv_account2));
                ViewUtil.getInstance().scaleView(findViewById(R.id.subscribe_vip_tv));
                ViewUtil.getInstance().scaleView(findViewById(R.id.back_btn));
            }
        }
        statusIcon = (ImageView) findViewById(R.id.purchase_status_iv);
        statusText = (TextView) findViewById(R.id.purchase_status_tv);
        unplayableLayout = (LinearLayout) findViewById((R.id.video_unplayable_layout));
        backButton = (ImageView) findViewById(R.id.back_btn);
        // Lets the back arrow mirror automatically in right-to-left layouts.
        ViewUtils.setImageAutoMirrored(backButton, true);

        //初始化
        //eventbus 注册
        eventSubscriber.register();
        //back键
        backButton.setOnClickListener(clickListener);
        //登陆text,vip预览text
        loginText.setOnClickListener(clickListener);
        vipAccountText.setOnClickListener(clickListener);
        //购买text
        payText.setOnClickListener(clickListener);
        //重新购买
        payAgainText.setOnClickListener(clickListener);

        //大按钮布局
        subscribeButton.setOnClickListener(clickListener);

        // The error view fills unplayableLayout; a new instance is built on every initViews run
        // because the old layout was discarded.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        networkErrorView = new PlayerNetworkErrorView(getContext());
        networkErrorView.setLayoutParams(params);
        networkErrorView.isPlayError(true, false);
        networkErrorView.setErrorBg(getResources().getColor(R.color.network_bg));
        networkErrorView.setOnTryClickListener(new PlayerNetworkErrorView.OnTryClickListener() {
            @Override
            public void doTryAgain() {
                // Both retry callbacks only ask the player to refresh its play URL, reading
                // playerMultipleView at tap time, so the player must be set by then.
                playerMultipleView.updatePlayUrl();
            }

            @Override
            public void doReplaceCdnUrl(ReportPlayLimitType limitType, Object playerContext) {
                playerMultipleView.updatePlayUrl();
            }
        });
        unplayableLayout.addView(networkErrorView);
    }

    /**
     * 控件事件监听
     */
    private OnClickListener clickListener = new OnClickListener() {
        // Initialized before the constructor body like the subscriber, so it is non-null when
        // initViews attaches it. The handler dispatches by view id.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //登陆textView
                case R.id.subscribe_login:
                    startLogin();
                    break;
                // The VIP account text and the large subscribe button both go to trackPlayClick
                // instead of opening a dialog.
                case R.id.subscribe_vip_tv_account2:
                    trackPlayClick();
                    break;
                //购买点击
                case R.id.subscribe_pay:
                    //已经登陆
                    if (LoginTool.getInstance().checkLogin()) {
                        // Purchase path for a logged-in user: reads the subscribe mode from
                        // config, checks the product, opens the dialog, then sends an analytics
                        // event.
                        Logger.d(TAG, "doPurchase start.");
                        //查询订购模式
                        String subscribeMode = (String) ConfigCenterWrapper
                                .getInstance().get("cfg_top_tvod_sub_mode");

                        // A right without a product switches to the repurchase panel and returns
                        // before any dialog or analytics event.
                        Product p = downloadRightVod.subscribeProduct;

                        if (p == null) {
                            Logger.d(TAG, "doPurchase, product is null");
                            showPurchaseAgain();
                            return;
                        }

                        String productId = p.getId();
                        String contentId = downloadRightVod.contentCode;
                        String contentName = vod.getName();
                        // The name is used twice as a dialog argument, so null becomes "" to keep
                        // both non-null.
                        if (contentName == null) {
                            contentName = "";
                        }

                        Logger.d(TAG, "subscribe subMode : " + subscribeMode
                                + " , productid : " + productId + " ,contentid : " + contentId
                                + ", contentName:" + contentName);

                        // Mode "0" passes 0 as the last dialog argument; any other value,
                        // including a missing setting, passes 1. The two branches differ only in
                        // that number.
                        if ("0".equals(subscribeMode)) {
                            if (subscribeDialog != null) {
                                subscribeDialog.destroy();
                            }
                            // The previous dialog is destroyed first; getView is called before
                            // fetchData on the new proxy.
                            subscribeDialog = subscribeService
                                    .displaySubscribeDialog(activity,
                                            productId, contentId, "" + price,
                                            contentName, contentName, 0);
                            subscribeDialog.getView();
                            subscribeDialog.fetchData();
                        } else {
                            if (subscribeDialog != null) {
                                subscribeDialog.destroy();
                            }

                            subscribeDialog = subscribeService
                                    .displaySubscribeDialog(activity,
                                            productId, contentId, "" + price,
                                            contentName, contentName, 1);
                            subscribeDialog.getView();
                            subscribeDialog.fetchData();
                        }

                        //GA上报
                        AnalyticsTVODEvent ga = new AnalyticsTVODEvent();
                        // Sent after the dialog is opened in either mode, with the content id as
                        // action and the name as label.
                        ga.setAction(contentId);
                        ga.setLabel(contentName);
                        AnalyticsManager.getInstance().sendEvent(ga);

                    } else {//未登陆
                        // A tap on the pay text without a login goes to the login flow instead of
                        // purchasing.
                        startLogin();
                    }
                    break;

                //订购按钮
                case R.id.subscribe_btn:
                    trackPlayClick();
                    break;
                //返回按钮
                case R.id.back_btn:
                    // Back is delegated to the player; with no player it is only logged.
                    if(null!=playerMultipleView){
                        playerMultipleView.backClick();
                    }
                    else {
                        Logger.d(TAG, "playerMultipleView is null, no need call backClick.");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hides the progress panel before handing the current vod to VodUtil for the login screen.
     */
    public final void startLogin() {
        proceedLayout.setVisibility(View.GONE); //隐藏进度

        VodUtil.getInstance().playToStartLoginActivity(vod);
    }

    /**
     * Maps the vod type to a label: 0 gives "movie", 1 or 2 give "series", 1002 gives "playlet",
     * and any other type leaves "". A null vod sends an empty name and type with source "play".
     */
    public final void trackPlayClick() {
        String videoName = "";
        String contentType = "";
        if (vod != null) {
            videoName = vod.getName();
            int vodType = vod.getVodType();
            if (vodType == 0) {
                contentType = "movie";
            }
            if (vodType == 1 || vodType == 2) {
                contentType = "series";
            }
            if (vodType == 1002) {
                contentType = "playlet";
            }
        }
        // The instance returned here is discarded; startOrder is called statically on the next
        // line.
        PlayEventUtil.getInstance();
        PlayEventUtil.startOrder(activity, "play",
                videoName, contentType);
    }

    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, only for the
     * "refresh_vip_status" action.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            // The extra is copied into the resultCode field, so a missing extra stores null, which
            // then falls through to the failure view.
            if (intent.getAction().equals("refresh_vip_status")) {
                String code = intent.getStringExtra("resultCode");
                Logger.d(TAG,
                        "Receive the broadcast of subscribe success ! And resultCode is : " + code);
                resultCode = code;
            }
            // "0" marks success, "-1" means still in progress and shows only the progress panel,
            // and any other value, including "" or null, shows the failure status.
            if ("0".equals(resultCode)) {
                subscribeSuccess();
            } else if ("-1".equals(resultCode)) {
                buyLayout.setVisibility(View.GONE);
                vipLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(GONE);
                unplayableLayout.setVisibility(GONE);
                proceedLayout.setVisibility(VISIBLE);
            } else {
                showSubscribeFailedView();
            }
        }
    };


    /**
     * Only swaps the player reference; no panel is redrawn.
     */
    public void setPlayMultipleView(PlayerMultipleView playerMultipleView) {
        this.playerMultipleView = playerMultipleView;
    }

    /**
     * downLoadRightVod must be non-null because its product is read below without a check. A
     * showBlurCover2 call deferred for lack of a right is replayed here.
     */
    public final void initData(PlayerMultipleView playerMultipleView, Vod vod, boolean ifLand, DownloadRightVod downLoadRightVod) {
        Logger.d(TAG, "initData, showBlurCover().");
        this.playerMultipleView = playerMultipleView;
        this.vod = vod;
        landscape = ifLand;
        this.downloadRightVod = downLoadRightVod;

        //如果需要显示蒙层则调用
        if (needBlurCover) {
            Logger.d(TAG, "initData end, needShowBlurCover.");
            showBlurCover2();
        }

        //获取有效期描述数据
        Product p = downloadRightVod.subscribeProduct;
        // Without a product the validity query is skipped, so payTimeText keeps whatever state it
        // had.
        if (p == null) {
            Logger.d(TAG, "product is null.");
            return;
        }
        String productId = p.getId();
        // The service is found once by name and cached for later purchases.
        if (subscribeService == null) {
            subscribeService = (IServiceSubscribe) Framework.getInstance()
                    .findService("subscribe.IServiceSubscribe");
        }
        IServiceSubscribe mPrice = subscribeService;
        //请求有效期描述数据
        mPrice.queryUsefulLife(productId);
    }

    /**
     * Registration is tied to attach and detach so the receiver is active only while the view is
     * on screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_vip_status");
        BroadcastManagerUtil.registerReceiver(activity, resultReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BroadcastManagerUtil.unregisterReceiver(activity, resultReceiver);
    }

    /**
     * Updates the orientation flags and rebuilds every view, which returns all panels to their
     * layout defaults. For a visible overlay in the detail or main activity, the player is asked
     * to redraw its buy views. Other hosts are left with the default layout.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换为横屏
            landscape = true;
            portrait = false;
        } else {
            landscape = false;
            portrait = true;
        }
        initViews();

        if (this.getVisibility() != View.VISIBLE) {
            return;
        }

        if (activity instanceof PhoneVodDetailActivity || activity instanceof PhoneMainActivity) {
            if (playerMultipleView == null) {
                return;
            }
            playerMultipleView.showBuyViewsDefault();
        }
    }

    //当前是否需要显示模糊层
    private boolean needBlurCover = false;

    public final void showBlurCover2() {
    // With no right yet, the request is remembered in needBlurCover and replayed by the next
    // initData.
    if (downloadRightVod == null) {
        needBlurCover = true;
        Logger.d(TAG, "showBlurCover(), downloadRightVod is null.");
        return;
    }

    // The deferred request counts as handled even if the player is missing below.
    needBlurCover = false;
    if (playerMultipleView == null) {
        Logger.d(TAG, "Plz attention, showBlurCover, null == playerMultipleView");
        return;
    }
    // Success broadcasts "set_player_play" and shows no panel. Every other result pauses the
    // player, marks buffering complete, and then picks a panel.
    if (downloadRightVod.authResult != null && downloadRightVod.authResult == DownloadRightVod.AuthResult.success) {
        Logger.d(TAG, "showBlurCover(), auth success");
        Intent intent = new Intent("set_player_play");
        BroadcastManagerUtil.sendBroadcast(activity, intent);
    } else {
        Logger.d(TAG, "auth failed, start pause player");
        Intent intent = new Intent ("set_player_pause");
        BroadcastManagerUtil.sendBroadcast(activity, intent);
        playerMultipleView.updateBufferProgress(100,false);
        // No permission shows the unplayable panel to a logged-in user and the login panel
        // otherwise, both with the player controls locked.
        if (downloadRightVod.authResult != null && downloadRightVod.authResult == DownloadRightVod.AuthResult.noPermission) {
            if (LoginTool.getInstance().checkLogin()) {
                Logger.d(TAG, "showBlurCover(), no permission && has login");
                showUnplayableView();
            } else {
                Logger.d(TAG, "showBlurCover(), no permission && not login");
                setBuyLock();
                buyLayout.setVisibility(View.GONE);
                proceedLayout.setVisibility(View.GONE);
                vipLayout.setVisibility(GONE);
                statusLayout.setVisibility(View.GONE);
                unplayableLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
            }
        } else if (downloadRightVod.authResult != null && downloadRightVod.authResult == DownloadRightVod.AuthResult.needSubscribeMonth) {
            // Monthly package required: controls locked and only the VIP panel shown.
            Logger.d(TAG, "showBlurCover(), need subscribe month");
            setBuyLock();
            proceedLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(GONE);
            //设置vip包月
            buyLayout.setVisibility(GONE);
            unplayableLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(View.VISIBLE);
        } else if (downloadRightVod.authResult != null && downloadRightVod.authResult == DownloadRightVod.AuthResult.needSubscribeOnce) {
            // Single purchase required: the price panel, or the repurchase panel when there is no
            // product.
            Logger.d(TAG, "showBlurCover(), need subscribe once");
            showPurchaseView();
        } else if (downloadRightVod.authResult != null && downloadRightVod.authResult == DownloadRightVod.AuthResult.locationAuthorizeFailed) {
            // Location and device denials are shown by the player itself, so this overlay's panels
            // are left unchanged.
            playerMultipleView.showPlayDisableView(true);
        } else if (downloadRightVod.authResult != null && downloadRightVod.authResult == DownloadRightVod.AuthResult.deviceDenied) {
            playerMultipleView.showNotAvailableView(true);
        } else if (downloadRightVod.authResult != null && downloadRightVod.authResult == DownloadRightVod.AuthResult.other) {
            // The "other" result and a logged-in no-permission user end in the same unplayable
            // panel.
            Logger.d(TAG, "showBlurCover(), other auth exception");
            showUnplayableView();
        } else {
            // A null result leaves the player paused with no panel changed.
            Logger.d(TAG, "showBlurCover(), no authResult, ignore");
        }
    }
    }


    /**
     * Shows againLayout with its pay-again text hidden; no other method here hides againLayout, so
     * it stays up until re-inflation.
     */
    private void showPurchaseAgain() {
        proceedLayout.setVisibility(GONE);
        vipLayout.setVisibility(GONE);
        statusLayout.setVisibility(GONE);
        loginLayout.setVisibility(GONE);
        buyLayout.setVisibility(GONE);
        unplayableLayout.setVisibility(GONE);
        againLayout.setVisibility(VISIBLE);
        payAgainText.setVisibility(GONE);
    }

    /**
     * Hides the player's top and bottom bars. In full screen it also hides the lock icon and shows
     * this overlay's own back button so the user can still leave.
     */
    private void setBuyLock() {
        if (playerMultipleView == null) {
            Logger.d(TAG, "Plz attention, setBuyLock, null == playerMultipleView");
            return;
        }

        playerMultipleView.topBarLayout.setVisibility(GONE);
        playerMultipleView.bottomBarLayout.setVisibility(GONE);
        if (playerMultipleView.isFullScreen()) {
            playerMultipleView.getLockIV().setVisibility(GONE);
            findViewById(R.id.back_btn).setVisibility(VISIBLE);
        }
    }

    /**
     * The price is parsed and divided in double arithmetic: a price of 2500 with rate 100 gives
     * 25.0, and a rate of 0 gives Infinity, not an exception.
     */
    public final void showPurchaseView() {
        //当存在购买按钮时，设置为锁屏状态
        setBuyLock();

        //计算价格：
        if (downloadRightVod.subscribeProduct != null) {

            price = MathUtils.parseDouble(downloadRightVod.subscribeProduct.getPrice(), 0.1) / currencyRate;
            proceedLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(GONE);
            statusLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(GONE);
            unplayableLayout.setVisibility(View.GONE);
            //设置购买view可见
            buyLayout.setVisibility(View.VISIBLE);
            //获取有效期
            updateUsefulLife();

            String currencyCode = ConfigCenterWrapper.getInstance().getCurrencyCodeText();

            // Double prints with a decimal, so 25.0 with code "USD" becomes "25.0USD" in the
            // m_detail_ppv_2 text.
            payText.setText(
                    String.format(activity.getString(R.string.m_detail_ppv_2), price + currencyCode));
            // Same landscape-only scaling rule as in initViews, applied to the purchase views each
            // time the panel is shown.
            if (!portrait){
                if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewUtil.getInstance().scaleView(findViewById(R.id.purchase_content_buy_layout));
                    ViewUtil.getInstance().scaleView(findViewById(R.id.subscribe_pay));
                    ViewUtil.getInstance().scaleView(findViewById(R.id.subscribe_pay_time));
                    ViewUtil.getInstance().scaleView(findViewById(R.id.subscribe_text));
                }
            }
        } else {
            Logger.d(TAG, "showPurchaseAgain");
            // A right without a product falls back to the repurchase panel.
            showPurchaseAgain();

        }

    }

    @Override
    public void getProductsByObjectCallback(boolean isSuccess, String errorCode,
                                            GetProductsByObjectIDResponse getProductsByObjectIDResponse) {

    }

    /**
     * On failure only the stored code becomes "A991"; in both cases every panel is hidden and no
     * status is shown, leaving the final result to the broadcast or other callbacks.
     */
    @Override
    public void orderProductCallback(boolean isSuccess, String errorCode,
                                     OrderProductResponse orderProductResponse) {
        if (!isSuccess) {
            resultCode = "A991";
            Logger.d(TAG, "Ordering failed and resultCode is " + resultCode);
        }
        proceedLayout.setVisibility(GONE);
        vipLayout.setVisibility(GONE);
        statusLayout.setVisibility(GONE);
        loginLayout.setVisibility(GONE);
        buyLayout.setVisibility(GONE);
        unplayableLayout.setVisibility(GONE);
    }

    /**
     * Closes the dialog, marks the player purchased, hides this overlay and dims the host
     * activity's download control. It then schedules playback, stops validity events and reports a
     * stat event. playerMultipleView is dereferenced directly, so it must be set before this runs.
     */
    @Override
    public void subscribeSuccess() {
        Logger.d(TAG, "subscribeSuccess start.");
        if (subscribeDialog != null) {
            subscribeDialog.destroy();
        }

        playerMultipleView.purchased = true;

        //隐藏该view
        this.setVisibility(GONE);

        if (activity instanceof PhoneVodDetailActivity) {
            ((PhoneVodDetailActivity) activity).updateDownloadButton(false);
        } else if (activity instanceof PhoneMainActivity) {
            ((PhoneMainActivity) activity).setDownloadBtnLight(false);
        }
        // 等待waitepg配置的时间后开始播放
        Logger.d(TAG, "authorization success,times:" + LoginConfig.getInstance().getWaitEpgKnown());
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread.
        Handler mHandler = new Handler();
        // The delay is the configured wait in seconds times 1000L, for example 3 gives 3000 ms.
        // The long multiplication avoids int overflow.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "startPlay");
                TopPayVideoView.this.setVisibility(GONE);
                if (playerMultipleView == null) {
                    //playerMultipleView为空时,使用备用
                    playerMultipleView = fallbackPlayerView;
                }
                //更新播放器播放UI
                playerMultipleView.notifyPlayerEvent();
            }
        }, LoginConfig.getInstance().getWaitEpgKnown() * 1000L);

        //取消注册
        eventSubscriber.unregister();

        //TMS埋点
        TVODEvent tvodEvent = new TVODEvent();
        // The success stat carries source, user type and, when present, the content code and movie
        // name, but no error code.
        tvodEvent.setSource("play");
        tvodEvent.setUserType(BuypointUtil.getUserType());

        if (downloadRightVod != null) {
            tvodEvent.setTableName(downloadRightVod.contentCode);
        }

        if (vod != null) {
            tvodEvent.setMovieName(vod.getName());
        }

        //tvod埋点上报
        StatManager.getInstance().sendEvent(tvodEvent);
    }

    /**
     * An empty or null code is stored as "A991" so the failure prompt and stat always receive a
     * code; the int errorCode is only part of the signature here.
     */
    @Override
    public void subscribeFailed(int errorCode, String resultCode) {
        Logger.d(TAG, "subscribeFailed and resultCode is " + resultCode);
        if (TextUtils.isEmpty(resultCode)) {
            this.resultCode = "A991";
        } else {
            this.resultCode = resultCode;
        }
        showSubscribeFailedView();
    }

    /**
     * Stops validity events and shows only the status panel with the failure icon; the prompt text
     * comes from ViewUtil for the stored resultCode.
     */
    private void showSubscribeFailedView() {
        Logger.d(TAG, "showSubscribeFailedView start.");
        eventSubscriber.unregister();
        proceedLayout.setVisibility(GONE);
        vipLayout.setVisibility(GONE);
        loginLayout.setVisibility(GONE);
        buyLayout.setVisibility(GONE);
        statusLayout.setVisibility(View.VISIBLE);
        unplayableLayout.setVisibility(GONE);
        statusIcon.setImageResource(R.mipmap.common_failed);

        Logger.d(TAG, "@@@@resultCode" + resultCode);
        statusText.setText(ViewUtil.getInstance().getSubscribeResultPrompt(getContext(), resultCode));

        //TMS埋点

        TVODEvent tvodEvent = new TVODEvent();
        // Unlike the success stat, this one also carries the result code as its error code.
        tvodEvent.setSource("play");
        tvodEvent.setErrorCodes(resultCode);
        tvodEvent.setUserType(BuypointUtil.getUserType());

        if (downloadRightVod != null) {
            tvodEvent.setTableName(downloadRightVod.contentCode);
        }

        if (vod != null) {
            tvodEvent.setMovieName(vod.getName());
        }

        //tvod埋点上报
        StatManager.getInstance().sendEvent(tvodEvent);
    }

    /**
     * Locks the player controls and shows only the unplayable panel, which holds the network-error
     * view added in initViews.
     */
    private void showUnplayableView() {

        //当存在购买按钮时，设置为锁屏状态
        setBuyLock();

        proceedLayout.setVisibility(GONE);
        statusLayout.setVisibility(GONE);
        loginLayout.setVisibility(GONE);
        buyLayout.setVisibility(GONE);
        vipLayout.setVisibility(GONE);
        unplayableLayout.setVisibility(VISIBLE); //显示不可播放提示
    }
}
