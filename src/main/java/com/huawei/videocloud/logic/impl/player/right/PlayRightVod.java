/*
 * Runs the play-right sequence for one VOD on a handler. authorizeVod builds the Playable and
 * posts message 0, which either requests the play URL at once, if authorization has already
 * passed, or starts an AuthorizationTask. Authorization, purchase, URL and bookmark results all
 * come back as messages, and the thousands digit of each message picks the handler branch, so
 * every step after the first runs from that handler. Once a URL arrives, the start position comes
 * from a remote bookmark query for logged-in users or from the local history database otherwise,
 * and then the player starts. checkStatus carries progress between steps, so a later pass skips an
 * authorization or bookmark check already marked SUCCESS.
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
import com.huawei.videocloud.controller.content.ControllerFactory;
import com.huawei.videocloud.controller.content.callback.BookmarkCallback;
import com.huawei.videocloud.controller.content.impl.VodBookmarkController;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.logic.impl.player.MainPlayer;
import com.huawei.videocloud.logic.impl.player.right.data.CheckStatusResult;
import com.huawei.videocloud.logic.impl.player.right.data.PlayCheckStatus;
import com.huawei.videocloud.logic.impl.player.right.mapping.PlayTypeMapper;
import com.huawei.videocloud.logic.impl.player.right.task.AuthorizationTask;
import com.huawei.videocloud.logic.impl.player.right.task.PlayUrlTask;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.mine.history.bean.HistoryRecord;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.huawei.videocloud.util.dialog.BlockedProgressDialog;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;

/**
 * Play Logic for vod.
 */
public final class PlayRightVod extends PlayRight implements BookmarkCallback {

 
    /**
     * Data service for quering last play progress
     */
    VodBookmarkController bookmarkTask = null;
    
    /**
     * user set start time
     */
    public int startPlayTime = 0;

    /**
     * @param context context
     * @param status  check status
     * @param player  player callback
     */
    public PlayRightVod(Context context, PlayCheckStatus status, MainPlayer player) {
        super(context, status, player);
    }

    /**
     * Do following actions: <BR>
     * 1)authorization vod<BR>
     * 2)query bookmark vod<BR>
     *
     * @param vod vod data
     */
    @Override
    public void authorizeVod(Vod vod) {
        // The superclass runs first, so the vod and playType that the next lines read are already
        // set when the Playable is built.
        super.authorizeVod(vod);
        playable = new Playable();
        playable.type = PlayTypeMapper.getInstance().toVideoEnum(playType);
        playable.vod = vod;
        // Shares this class's handler through the inherited viewHandler field.
        viewHandler = handler;
        // Message 0 falls in the handler's case 0 (0 / 1000 = 0), so startPlayRightVod runs later
        // from the handler rather than inside this call.
        handler.sendEmptyMessage(0);
    }

    /**
     * @see PlayRight#release()
     */
    @Override
    public void release() {
        // A null token removes every pending callback and message, so queued results are dropped
        // after release. Results that tasks post after this point still reach the handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Handler for play right in vod
     */
    private ViewHandler handler = new ViewHandler() {
        @Override
        public void handleMessage(Message msg) {
      	  Logger.i("PlayRightVod", "[vodHandler][handleMessage]-->msg.what = "+msg.what);   
            // messages are grouped by their thousands digit
            switch (msg.what / 1000) {
                case 0:
                    startPlayRightVod();
                    break;
                case 5:
                    checkAuthorizationVod(msg);
                    break;
                case 6:
                    checkAuthorizationVodBuy(msg);
                    break;
                case 8:
                    checkPlayUrlVod(msg);
                    break;
                case 9:
                    // arg1 carries the bookmark time that onQueryBookmark packed into message
                    // 9000.
                    int time = msg.arg1;
                    setPlayableBookmarkTime2(time);
                    gotoPlayer();
                    break;
                default:
                    Logger.i("PlayRightVod", "vodHandler->handleMessage: uncatch case");
                    BlockedProgressDialog.dismissProgress();
                    break;
            }

        }
    };

    /**
     * Resigoned vod start play
     */
    private void startPlayRightVod() {
        Logger.i("PlayRightVod", "->startPlayRightVod()");
        // authorizationPassed lets a caller skip authorization entirely and go straight to the
        // play URL request.
        if (checkStatus.authorizationPassed) {
            startPlayUrlTask(vod);
        } else {
            Logger.i("PlayRightVod", "->checkAuthorizationVod()");
            checkAuthorizationVod();
        }
    }

    /**
     * If authorization succeed, continue to request play url.
     * Otherwise, do corresponding business
     *
     * @param msg Message
     */
    private void checkAuthorizationVod(Message msg) {
        switch (msg.what) {
            case 5000:
                checkStatus.authorizationResult = CheckStatusResult.SUCCESS;
                playable.authorized = true;
                // Falls back to an empty id when the message carries no String, for example a null
                // obj.
                String productId = "";
                if (msg.obj instanceof String) {
                    productId = (String) msg.obj;
                }
                Logger.d("PlayRightVod", "Vod authorization success, productId:" + productId + ", playable :" + playable);
                playable.productId = productId;
                // authorizationResult is now SUCCESS, so this overload goes straight to the play
                // URL request instead of authorizing again.
                checkAuthorizationVod();
                break;
            case 5001:
                // 5001 carries an ErrorInfo, built either by the controller or locally for network
                // errors in AuthorizationTask.
                checkAuthorizationVodFailed(msg);
                BlockedProgressDialog.dismissProgress();
                break;
            case 5002:
            case 5004:
            	// 5002 means products can be bought (obj is a ResultWrapper) and 5004 means a 403
            	// response (obj is an ErrorInfo). Both go through the same product-aware path.
            	checkAuthorizationVodFailedWithProduct(msg);
            	BlockedProgressDialog.dismissProgress();
            	break;
            case 5003:
            	checkStatus.authorizationResult = CheckStatusResult.FAILED;
            	// Reports failure to the player with no ErrorInfo attached.
            	player.applyConfig(null);
            	BlockedProgressDialog.dismissProgress();
                break;
            default:
                break;

        }
    }

    private void checkAuthorizationVodFailed(Message msg) {
    	Logger.i("PlayRightVod", "->checkAuthorizationVodFailed()");
    	Intent intent = new Intent();
    	// The failure broadcast goes out before the player is told, so receivers hear of it even
    	// if applyConfig changes the screen.
    	intent.setAction("com.videocloud.authorization.failed");
    	BroadcastManagerUtil.sendBroadcast(context, intent);
        // A null obj casts to a null ErrorInfo without error. Any other non-ErrorInfo object would
        // throw ClassCastException here.
        ErrorInfo error = (ErrorInfo) msg.obj;
        checkStatus.authorizationResult = CheckStatusResult.FAILED;
        player.applyConfig(error);
    }
    
    private void checkAuthorizationVodFailedWithProduct(Message msg) {
    	Logger.i("PlayRightVod", "->checkAuthorizationVodFailedWithProduct()");
    	// With ignoreAuthorizationError set, playback goes ahead without the purchase, and the URL
    	// request decides whether it can play.
    	if (checkStatus.ignoreAuthorizationError) {
            startPlayUrlTask(vod);
        } else {
            checkAuthorizationFailed(msg);
        }
    }


    /**
     * If buy vod succeed, request authorization again
     *
     * @param msg Message
     */
    private void checkAuthorizationVodBuy(Message msg) {
        switch (msg.what) {
            case 6000:
                checkStatus.authorizationResult = CheckStatusResult.SUCCESS;
                // Only when arg1 equals -11111111 is the purchase itself also recorded. Any other
                // value marks authorization success alone.
                if (-11111111 == msg.arg1) {
                    checkStatus.purchaseResult = CheckStatusResult.SUCCESS;
                    checkStatus.purchased = true;
                }
                Intent intent = new Intent();
                intent.setAction("com.top.authorization.buysuccess");
                // The whole checkStatus object goes with the broadcast, so PlayCheckStatus must be
                // Serializable or Parcelable for this putExtra overload.
                intent.putExtra("playrightcheckstatus", checkStatus);
                BroadcastManagerUtil.sendBroadcast(context, intent);
                Logger.d("PlayRightVod", "PLAYRIGHT_BUY_SUCCESS");
                // When retry is on, the next call sees authorizationResult SUCCESS and requests
                // the play URL, rather than sending a second authorization request.
                if (retryOnSuccess) {
                    checkAuthorizationVod();
                }
                break;
            case 6001:
                BlockedProgressDialog.dismissProgress();
                break;
            default:
                break;
        }
    }

    /**
     * If authorization succeed, request the play url.
     * Otherwise, start the authorization task.
     */
    private void checkAuthorizationVod() {
        Logger.i("PlayRightVod", "->checkAuthorizationVod()");
        // Calls from startPlayRightVod and after a purchase take the first branch only once a
        // success has been recorded. Otherwise a new request is sent.
        if (CheckStatusResult.SUCCESS == checkStatus.authorizationResult) {
            startPlayUrlTask(vod);
        } else  {
            Logger.i("PlayRightVod", "->doAuthorizationVodTask()");
            // A fresh task is built for each attempt, and it reports back to this same handler as
            // a 5xxx message.
            new AuthorizationTask(context, handler).authenticateVod(vod);
        }

    }

    
    /**
     * Get play url for vod.
     *
     * @param msg Message
     */
    private void checkPlayUrlVod(Message msg) {
        switch (msg.what) {
            case 8000:
                // The cast relies on PlayUrlTask putting the URL String in obj for message 8000.
                String url = (String) msg.obj;
                Logger.i("PlayRightVod", "->checkPlayUrlVod()");

                // A null or empty URL is treated as a failure with a blank ErrorInfo.
                if (TextUtils.isEmpty(url)) {
                    checkPlayUrlVodFailed(new ErrorInfo());
                } else {
                    // The URL is stored before the bookmark step, so every path to gotoPlayer
                    // launches with it set.
                    setPlayablePlayUrl2(url);

                    if (LoginTool.getInstance().checkLogin()) {
                        /**
                         * if the bookmark status have been queried successfully,
                         * jump to the player Activity directly.
                         */
                        Logger.i("PlayRightVod", "->checkQueryBookmarkVod()");

                        // A bookmark already fetched in an earlier pass is reused without another
                        // request.
                        if (CheckStatusResult.SUCCESS == checkStatus.bookmarkResult) {
                            gotoPlayer();
                        } else {
                            Logger.i("PlayRightVod", "->queryBookmarkVodTask()");
                            // Query bookmark
                            bookmarkTask = ControllerFactory.createBookmarkController(this, context);
                            bookmarkTask.queryBookmark(vod.getId());
                        }
                    } else {
                        /**
                         * if is anonyous user then use the bookmark in the local database and
                         * set the start play time with @mStartPlayTime if specified
                         */
                        int playTime = 0;
                        // Anonymous users have no server bookmark, so the saved history record for
                        // this VOD id supplies the position.
                        BookmarkRecord record = HistoryDbHelper.getInstance(context).findByVodId(vod.getId());
                        if (record != null) {
                            playTime = HistoryRecord.toBookmark(record).bookmark.getTime();
                        }
                        /**
                         * if the query bookmark from local db was empty and the @mStartPlayTime
                         * was set, use the passed in time
                         */
                        if (playTime <= 0 && startPlayTime > 0) {
                            playTime = startPlayTime;
                            Logger.d("PlayRightVod", "playTime <= 0 && mStartPlayTime > 0, update playTime:" + playTime);
                        }
                        setPlayableBookmarkTime2(playTime);
                        gotoPlayer();
                    }
                }
                break;
            case 8001:
                BlockedProgressDialog.dismissProgress();
                // obj is null for onPlayFailed messages, giving checkPlayUrlVodFailed a null
                // error.
                ErrorInfo error = (ErrorInfo) msg.obj;
                checkPlayUrlVodFailed(error);
                break;
            default:
                break;
        }
    }

    /**
     * @param error error info
     */
    private void checkPlayUrlVodFailed(ErrorInfo error) {
        Logger.i("PlayRightVod", "->checkPlayUrlVodFailed()");
        // Marks the URL step as failed and hands the error to the player.
        checkStatus.playUrlResult = CheckStatusResult.FAILED;
        player.applyConfig(error);
    }


    /**
     * Get play url for vod
     *
     * @param vod vod data
     */
    private void startPlayUrlTask(Vod vod) {
        Logger.i("PlayRightVod", "->getPlayUrlVodTask()");
        // A new PlayUrlTask per request. Its result comes back as message 8000 or 8001.
        new PlayUrlTask(context, handler).requestPlayUrl(vod);
    }


    @Override
    public void onQueryBookmark(int time) {
        Logger.i("PlayRightVod", "->onQueryBookmark(),time = " + time);
        // The time is posted rather than used directly, so the Playable is updated and the player
        // started from the handler's case 9.
        Message msg = handler.obtainMessage();
        msg.what = 9000;
        msg.arg1 = time;
        handler.sendMessage(msg);
    }

    @Override
    public void onQueryBookmarkException(Exception ex) {
        Logger.d("PlayRightVod", "onQueryBookmarkException");
        // On failure playback starts from the beginning, and gotoPlayer runs on whatever thread
        // delivered this callback.
        setPlayableBookmarkTime2(0);
        gotoPlayer();
    }

    @Override
    public void onAddBookmarkResult(boolean success) {
        Logger.d("PlayRightVod", "onAddBookmarkResult: ");
    }

    /**
     * Goto player for vod play.
     */
    private void gotoPlayer() {
        Logger.i("PlayRightVod", "->gotoPlayer()");
        // The progress dialog is dismissed before launch, so it is gone on every successful path.
        BlockedProgressDialog.dismissProgress();
        startPlayerActivity2(playable);
    }

}
