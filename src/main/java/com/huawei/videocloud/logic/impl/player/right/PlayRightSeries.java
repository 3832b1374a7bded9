/*
 * Drives playback of one series episode through authorization, play-URL fetch and bookmark lookup,
 * then starts the player. authorizeSeries builds the Playable and posts message 0 to
 * seriesHandler. Every later step arrives as a message on that handler: 5000–5004, 8000 and 8001
 * from the authorization and URL tasks, 6000 and 6001 from purchase broadcasts relayed by the base
 * class, and 9000 from the bookmark callback. Progress is kept in the shared PlayCheckStatus, so a
 * step already marked successful is skipped.
 */
package com.huawei.videocloud.logic.impl.player.right;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.adapter.database.bean.BookmarkRecord;
import com.huawei.videocloud.adapter.database.HistoryDbHelper;
import com.huawei.videocloud.controller.authorization.AuthorizationController;
import com.huawei.videocloud.controller.content.ControllerFactory;
import com.huawei.videocloud.controller.content.callback.BookmarkCallback;
import com.huawei.videocloud.controller.content.impl.VodBookmarkController;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.logic.impl.player.right.task.AuthorizationTask;
import com.huawei.videocloud.logic.impl.player.right.task.PlayUrlTask;
import com.huawei.videocloud.logic.impl.player.right.data.CheckStatusResult;
import com.huawei.videocloud.logic.impl.player.right.data.PlayCheckStatus;
import com.huawei.videocloud.logic.impl.player.right.mapping.PlayTypeMapper;
import com.huawei.videocloud.logic.impl.player.MainPlayer;
import com.huawei.videocloud.sdk.mem.bean.ContentType;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.request.AuthorizationRequest;
import com.huawei.videocloud.ui.mine.history.bean.HistoryRecord;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.huawei.videocloud.util.dialog.BlockedProgressDialog;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;

import java.util.List;

/**
 * VOD端权限处理
 */
public final class PlayRightSeries extends PlayRight implements BookmarkCallback {
    private static final String TAG = "PlayRightSeries";
    /**
     * Created on demand in the 8000 case, when a logged-in user has no successful bookmark result;
     * this object is its callback.
     */
    private VodBookmarkController bookmarkTask = null;

    public PlayRightSeries(Context context, PlayCheckStatus checkStatus, MainPlayer player) {
        super(context, checkStatus, player);
    }

    @Override
    public final void authorizeSeries(Vod series, List<Vod> vods, Vod selectedVodSet) {
        super.authorizeSeries(series, vods, selectedVodSet);
        playable = new Playable();
        PlayTypeMapper.getInstance();
        playable.type = PlayTypeMapper.toVideoEnum(playType);
        playable.fatherVod = series;
        playable.vod = selectedVodSet;
        playable.vodList = vods;
        // Must be assigned before any authorization broadcast arrives, because the base class
        // posts purchase results to viewHandler.
        viewHandler = seriesHandler;
        seriesHandler.sendEmptyMessage(0);
    }

    // 检测鉴权
    private void checkAuthorizationSeries2() {
        Logger.i(TAG, "->checkAuthorizationSeries()");
        // Runs twice on a normal success path: first with no result, which starts the request,
        // then from case 5000 once the result is SUCCESS, which moves on to the play URL.
        if (CheckStatusResult.SUCCESS == checkStatus.authorizationResult) {// 鉴权鉴权成功，获取播放地址
            getPlayUrlSeriesTask2(vod);
        } else {// 鉴权鉴权检测未通过，开始鉴权鉴权
            Logger.i(TAG, "->doAuthorizationSeriesTask()");
            AuthorizationTask authorizationTask = new AuthorizationTask(context, seriesHandler);
            Logger.d("AuthenticationTask", "AuthenticationTask->authenticationSeries()");
            // If the episode lacks an id or a content type, no request is sent and no result
            // message follows.
            if (vod != null && vod.getId() != null && vod.getTypeAsContentType() != null) {
                AuthorizationController controller = authorizationTask.authorizer;
                String id = vod.getId();
                ContentType contentType = vod.getTypeAsContentType();
                Logger.d("AuthorizationController->",
                        "contentid = " + id + ", contenttype = , businesstype = 1, playtype = 1, fathervodid = "
                                + (String) null);
                // The two 1 arguments are the values logged above as business type and play type;
                // the last argument is logged as the father VOD id.
                controller.doAuthorization(AuthorizationController.generateTaskId(),
                        new AuthorizationRequest(id, 1, 1, contentType, null));
            }
        }
    }

    // 播放地址获取失败处理
    private void checkPlayUrlSeriesFailed2(ErrorInfo errorInfo) {
        Logger.i(TAG, "->checkPlayUrlSeriesFailed()");
        // With ignorePlayUrlError set, the failure is dropped and both the status and the player
        // config stay unchanged.
        if (!checkStatus.ignorePlayUrlError) {
            checkStatus.playUrlResult = CheckStatusResult.FAILED;
            player.applyConfig(errorInfo);
        }
    }

    // 获取播放地址
    private void getPlayUrlSeriesTask2(Vod vod) {
        Logger.i(TAG, "->getPlayUrlSeriesTask()");
        // The result comes back on seriesHandler as 8000 with the URL or 8001 with an ErrorInfo.
        PlayUrlTask playUrlTask = new PlayUrlTask(context, seriesHandler);
        playUrlTask.requestPlayUrl(vod);
    }

    @Override
    public final void onQueryBookmark(int time) {
        Logger.i(TAG, "->onQueryBookmark()," + "time = " + time);
        // Posting through the handler keeps the bookmark step in order with the other handler
        // steps; arg1 carries the time that case 9000 passes to setPlayableBookmarkTime2.
        Message message = seriesHandler.obtainMessage();
        message.what = 9000;
        message.arg1 = time;
        seriesHandler.sendMessage(message);
    }

    @Override
    public final void onQueryBookmarkException(Exception e) {
        // Without a bookmark, playback starts from the beginning.
        onQueryBookmark(0);
    }

    @Override
    public final void onAddBookmarkResult(boolean b) {
        // ignore
    }

    // 启动播放器
    private void gotoPlayer2() {
        Logger.i(TAG, "->gotoPlayer()");
        BlockedProgressDialog.dismissProgress();
        startPlayerActivity2(playable);
    }

    // 鉴权处理handler
    private ViewHandler seriesHandler = new ViewHandler() {
        @Override
        public final void handleMessage(Message msg) {
            Logger.i(TAG, "[seriesHandler][handleMessage]-->msg.what = " + msg.what);
            switch (msg.what) {
                // Entry point posted by authorizeSeries; authorizationPassed lets an
                // already-authorized flow go straight to the URL request.
                case 0:// start
                    Logger.i(TAG, "->startPlayRightSeries()");
                    if (checkStatus.authorizationPassed) {// 鉴权已通过，直接获取播放地址
                        getPlayUrlSeriesTask2(vod);
                    } else {
                        Logger.i(TAG, "->checkAuthorizationSeries()");
                        checkAuthorizationSeries2();
                    }
                    break;

                case 5000:// 鉴权鉴权成功
                    checkStatus.authorizationResult = CheckStatusResult.SUCCESS;
                    playable.authorized = true;
                    // set product id if available
                    Object object = msg.obj;
                    String productId = "";
                    if (object instanceof String) {
                        productId = (String) object;
                    }
                    Logger.d(TAG,
                            "Series authorization success, productId:" + productId + ", playable :"
                                    + playable);
                    playable.productId = productId;
                    checkAuthorizationSeries2();
                    break;

                case 5001:// 鉴权鉴权失败
                    // Unlike 5002 and 5004, this case always fails: it broadcasts the failed
                    // action under a permission and expects msg.obj to be an ErrorInfo or null.
                    BlockedProgressDialog.dismissProgress();
                    Logger.i(TAG, "->checkAuthorizationSeriesFailed()");
                    Intent intentFailed = new Intent();
                    intentFailed.setAction("com.videocloud.authorization.failed");
                    BroadcastManagerUtil.sendBroadcastPermission(context, intentFailed,
                            "com.huawei.himovie.zbc.authorization.failed", false);
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    checkStatus.authorizationResult = CheckStatusResult.FAILED;
                    player.applyConfig(errorInfo);
                    break;

                case 5002:// 鉴权失败
                    Logger.i(TAG, "->checkAuthorizationVodFailedWithProduct()");
                    // With ignoreAuthorizationError set, playback continues to the URL step
                    // despite the refusal; otherwise checkAuthorizationFailed applies the error
                    // from the payload.
                    if (checkStatus.ignoreAuthorizationError) {// 忽略鉴权失败，继续获取播放地址
                        getPlayUrlSeriesTask2(vod);
                    } else {
                        checkAuthorizationFailed(msg);
                    }
                    BlockedProgressDialog.dismissProgress();
                    break;

                case 5003:// authorization request failed.
                    checkStatus.authorizationResult = CheckStatusResult.FAILED;
                    // No error details exist for this case, so the player config receives null.
                    player.applyConfig(null);
                    BlockedProgressDialog.dismissProgress();
                    break;

                // Handled like 5002, except that the dialog is dismissed first instead of last.
                case 5004:// 鉴权失败
                    BlockedProgressDialog.dismissProgress();
                    Logger.i(TAG, "->checkAuthorizationVodFailedWithProduct()");
                    if (checkStatus.ignoreAuthorizationError) {// 忽略鉴权失败，继续获取播放地址
                        getPlayUrlSeriesTask2(vod);
                    } else {
                        checkAuthorizationFailed(msg);
                    }
                    break;

                case 6000:// 权鉴鉴权后购买成功
                    checkStatus.authorizationResult = CheckStatusResult.SUCCESS;
                    // This is the marker sendAuthorizationResult sets when the broadcast reported
                    // a purchase; without it, only authorization is marked successful.
                    if (-11111111 == msg.arg1) {
                        checkStatus.purchaseResult = CheckStatusResult.SUCCESS;
                        checkStatus.purchased = true;
                    }

                    Intent intent2 = new Intent();
                    intent2.setAction("com.top.authorization.buysuccess");
                    // The whole check status is attached, so receivers see both the authorization
                    // and the purchase results.
                    intent2.putExtra("playrightcheckstatus", checkStatus);
                    BroadcastManagerUtil.sendBroadcastPermission(context, intent2,
                            "com.huawei.himovie.top.authorization.buysuccess", false);
                    // The flow continues only when retryOnSuccess is set; authorizationResult is
                    // already SUCCESS, so the check goes straight to the URL request.
                    if (retryOnSuccess) {
                        checkAuthorizationSeries2();
                    }
                    break;

                case 6001:// 权鉴鉴权后购买失败
                    BlockedProgressDialog.dismissProgress();
                    Intent intent3 = new Intent();
                    intent3.setAction("com.top.authorization.buyfail");
                    BroadcastManagerUtil.sendBroadcastPermission(context, intent3,
                            "com.huawei.himovie.top.authorization.buyfail", false);
                    break;

                case 8000:// 获取播放地址成功
                    String playUrl = (String) msg.obj;
                    Logger.i(TAG, "->checkPlayUrlSeries() " + playUrl);
                    // A null or empty URL is treated as a failed fetch with a blank ErrorInfo.
                    if (TextUtils.isEmpty(playUrl)) {
                        ErrorInfo info = new ErrorInfo();
                        checkPlayUrlSeriesFailed2(info);
                    } else {
                        setPlayablePlayUrl2(playUrl);
                        if (LoginTool.getInstance().checkLogin()) {
                            Logger.i(TAG, "->checkQueryBookmarkSeries() "
                                    + checkStatus.bookmarkResult);
                            // A logged-in user without a successful bookmark result waits for the
                            // server bookmark: the break leaves the switch before gotoPlayer2, and
                            // the player starts in case 9000. With a successful result, the code
                            // falls through to gotoPlayer2 with the bookmark the Playable already
                            // holds.
                            if (CheckStatusResult.SUCCESS != checkStatus.bookmarkResult) {// 书签检测不通过，获取书签
                                Logger.i(TAG, "->queryBookmarkSeriesTask()");
                                bookmarkTask = ControllerFactory
                                        .createBookmarkController(PlayRightSeries.this, context);
                                // The query is sent only when both the episode and the series are
                                // set; the series.getId() call does not affect it.
                                if (null != vod && null != series) {
                                    series.getId();
                                    bookmarkTask.queryBookmark(vod.getId());
                                }
                                break;
                            }

                        } else {// 在没有登录的情况下查询本地数据库
                            // A logged-out user reads local history by episode id; a missing
                            // record starts playback at 0, otherwise the record's bookmark time is
                            // passed on.
                            BookmarkRecord record = HistoryDbHelper.getInstance(
                                    context).findByVodId(vod.getId());
                            if (null == record) {
                                setPlayableBookmarkTime2(0);
                            } else {
                                setPlayableBookmarkTime2(HistoryRecord
                                        .toBookmark(record).bookmark
                                        .getTime());
                            }
                        }
                        gotoPlayer2();
                    }
                    break;

                case 8001:// 获取播放地址失败
                    ErrorInfo info = (ErrorInfo) msg.obj;
                    checkPlayUrlSeriesFailed2(info);
                    BlockedProgressDialog.dismissProgress();
                    break;

                case 9000:// 获取书签成功，启动播放器
                    // arg1 is the time posted by onQueryBookmark, or 0 after a query exception.
                    setPlayableBookmarkTime2(msg.arg1);
                    gotoPlayer2();
                    BlockedProgressDialog.dismissProgress();
                    break;

                default:
                    // Unknown codes only clear the progress dialog and log.
                    BlockedProgressDialog.dismissProgress();
                    Logger.e(TAG, "seriesHandler->handleMessage: uncatch case");
                    break;
            }
        }
    };
}
