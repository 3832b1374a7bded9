/*
 * Places a product order through the video SDK service and then polls that order's status to learn
 * whether it went through. subscribe sends an OrderProductRequest; when the reply carries result
 * code "0", its callback calls queryOrder6, which waits in five-second steps and calls
 * queryOrderStatusByTop up to six times until a query reports success or failure. Each status
 * query sends a GetOrderStatusRequest and turns the reply into a status string and a pay result
 * code, returned in a two-entry map. Both requests carry the session's user id as the mobile
 * number.
 */
package com.huawei.videocloud.controller.product.impl;

import android.text.TextUtils;

import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.controller.BaseController;
import com.huawei.videocloud.controller.product.api.NewSubOrderControllerInterface;
import com.huawei.videocloud.controller.product.callback.NewSubscribeCallbackInterFace;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.IServiceVideoSDK;
import com.elrotec.plugable.api.videosdk.request.subscribe.getorderstatus.GetOrderStatusRequest;
import com.elrotec.plugable.api.videosdk.request.subscribe.getorderstatus.GetOrderStatusResponse;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductRequest;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 高级订购
 */
public class NewSubOrderController extends BaseController implements NewSubOrderControllerInterface {

    private static final String TAG = "NewSubOrderController";

    /**
     * 状态查询，需要继续查询
     */
    private static final String ORDER_STATUS_CONTINUE = "-1";
    /**
     * 状态查询，失败
     */
    private static final String ORDER_STATUS_FAILED = "0";
    /**
     * 状态查询，成功
     */
    private static final String ORDER_STATUS_SUCCESS = "1";
    /**
     * 状态查询，取消
     */
    private static final String ORDER_STATUS_CANCLE = "4";
    /**
     * Order status read from the reply's order, not a query result; queryOrderStatusByTop maps it
     * to ORDER_STATUS_SUCCESS, and the cancel value "4" above is likewise an order status, mapped
     * to ORDER_STATUS_FAILED.
     */
    private static final String ORDER_STATUS_COMPLETE = "5";

    /**
     * Map keys shared by queryOrderStatusByTop, queryOrder6 and subscribe's callback; the status
     * entry holds one of the ORDER_STATUS_* strings, the other entry a pay result code.
     */
    private static final String QUERY_STATUS_RESULT_KEY = "query_status_result_key";
    private static final String QUERY_STATUS_PAY_RESULT_CODE_KEY = "query_status_pay_result_code";

    /**
     * Pay result code queryOrder6 reports when all six polls come back still pending (-1).
     */
    public static final String SUBSCRIBE_CONTINUE_PAY_RESULT_CODE = "A881";
    /**
     * Pay result code used when no better one is known: the starting value of every status query,
     * and the replacement when a cancelled order gives an empty or null code.
     */
    public static final String SUBSCRIBE_DEFAULE_PAY_RESULT_CODE = "A991";

    /**
     * Looked up by service name once per controller instance, when the field is initialized, and
     * used for both the order request and the status requests.
     */
    private final IServiceVideoSDK videoSDKService = (IServiceVideoSDK)Framework.getInstance()
            .findService("videosdk.IServiceVideoSDK");

    /**
     * 查询订单状态
     *
     * @param orderId         订单ID
     * @param resultMode 未使用
     * @return 查询状态和支付结果码
     */
    @Override
    public Map queryOrderStatusByTop(String orderId, String resultMode) {
        // One-element arrays let the anonymous callback write results back, since captured locals
        // must be effectively final; they start as pending (-1) and A991.
        final String[] orderStatus = new String[]{ORDER_STATUS_CONTINUE};
        final String[] orderFailedCode = new String[]{SUBSCRIBE_DEFAULE_PAY_RESULT_CODE};

        GetOrderStatusRequest getOrderStatusRequest = new GetOrderStatusRequest();
        getOrderStatusRequest.setOrderId(orderId);
        getOrderStatusRequest.setMobileNumber(SessionService.getInstance().getUserIdValue());//用户id
        // The map below is built from the arrays as soon as send returns, so it holds only what
        // the callback wrote by then; if the callback has not yet run, or runs doFailed, the
        // caller sees -1 and A991.
        videoSDKService.send(getOrderStatusRequest, new CallbackBridge() {
            @Override
            protected void postOnSuccess(ResultData resultData) {
                GetOrderStatusResponse getOrderStatusResponse = (GetOrderStatusResponse)resultData.getData();
                // A reply without a result object is handled like a failed request and leaves the
                // defaults in place.
                if (getOrderStatusResponse != null && getOrderStatusResponse.getResult() != null) {
                    doSuccess(getOrderStatusResponse);
                } else {
                    doFailed();
                }
            }

            @Override
            protected void postOnFailed(ResultData resultData) {
                doFailed();
            }

            void doSuccess(GetOrderStatusResponse getOrderStatusResponse) {
                Logger.d(TAG, "queryOrderStatusByTop ,doSuccess start.");
                // Checks run in order and later ones win: result code "0" with subscriptions sets
                // "1", but an order status of "4" in the same reply then overwrites it with "0"
                // and a pay code.
                if ("0".equals(getOrderStatusResponse.getResult().getCode())
                        && getOrderStatusResponse.getSubscriptions() != null) {
                    orderStatus[0] = ORDER_STATUS_SUCCESS;
                }
                // 订购完成状态
                if(getOrderStatusResponse.getOrder() != null
                        && ORDER_STATUS_COMPLETE.equals(getOrderStatusResponse.getOrder().getStatus())){
                    orderStatus[0] = ORDER_STATUS_SUCCESS;
                }
                // 订购取消状态,获取payResultCode
                else if(getOrderStatusResponse.getOrder() != null
                        && ORDER_STATUS_CANCLE.equals(getOrderStatusResponse.getOrder().getStatus())){
                    orderStatus[0] = ORDER_STATUS_FAILED;
                    // A missing extInfo keeps A991; an empty or null code taken from extInfo is
                    // reset to A991 just below.
                    if(getOrderStatusResponse.getOrder().getExtInfo() != null){
                        orderFailedCode[0] = getOrderStatusResponse.getOrder().getExtInfo().getPayResultCode();
                    }
                    if(TextUtils.isEmpty(orderFailedCode[0])){
                        orderFailedCode[0] = SUBSCRIBE_DEFAULE_PAY_RESULT_CODE;
                    }
                }
            }

            // Only logs, so a failed request leaves the status at -1 (pending) and queryOrder6
            // keeps polling.
            void doFailed() {
                Logger.d(TAG, "queryOrderStatusByTop ,doFailed start.");

            }
        });

        Map mapData = new HashMap();
        mapData.put(QUERY_STATUS_RESULT_KEY, orderStatus[0]);
        mapData.put(QUERY_STATUS_PAY_RESULT_CODE_KEY, orderFailedCode[0]);
        return mapData;
    }

    @Override
    public void subscribe(final String productId, final String contentId, final String contentName,
                          final NewSubscribeCallbackInterFace mCallback) {
        OrderProductRequest orderProductRequest = new OrderProductRequest();
        orderProductRequest.setContentId(contentId);
        orderProductRequest.setProductId(productId);
        orderProductRequest.setContentName(contentName);
        orderProductRequest.setMobileNumber(SessionService.getInstance().getUserIdValue());
        orderProductRequest.setAction("1");
        orderProductRequest.setOrderMode("700");
        orderProductRequest.setContinueType("1");
        videoSDKService.send(orderProductRequest, new CallbackBridge() {
            @Override
            protected void postOnSuccess(ResultData resultData) {
                OrderProductResponse orderProductResponse = (OrderProductResponse)resultData.getData();
                // Only result code "0" counts as an accepted order; any other code, a missing
                // result or a null reply ends in subscribeFailed(-1, "").
                if (orderProductResponse != null && orderProductResponse.getResult() != null
                        && "0".equals(orderProductResponse.getResult().getCode())) {
                    doSuccess(orderProductResponse);
                } else {
                    doFailed();
                }
            }

            @Override
            protected void postOnFailed(ResultData resultData) {
                doFailed();
            }

            void doSuccess(OrderProductResponse orderProductResponse) {
                Logger.d(TAG, "orderProduct ,doSuccess start.");
                // 最多查询6次，每次间隔5秒
                Map statusMap = queryOrder6(orderProductResponse.getSubscriptionId(), orderProductResponse.getSubResultMode());
                String isSuccess = (String)statusMap.get(QUERY_STATUS_RESULT_KEY);// 成功或失败
                String payResultCode = (String)statusMap.get(QUERY_STATUS_PAY_RESULT_CODE_KEY);// 支付结果码
                // A null or non-"1" status, including the A881 result after six pending polls,
                // copies the pay result code into the response object.
                if (isSuccess == null || !ORDER_STATUS_SUCCESS.equals(isSuccess)) {
                    ORDER_STATUS_CONTINUE.equals(orderProductResponse.getResult().getCode());
                    orderProductResponse.setPayResultCode(payResultCode);
                }
            }

            void doFailed() {
                Logger.d(TAG, "orderProduct ,doFailed start.");
                mCallback.subscribeFailed(-1, "");
            }
        });
    }


    /**
     * 查询六次
     */
    private Map queryOrder6(String orderId, String resultMode) {
        Map flag = null;
        // Each pass spins in a busy loop until 5000 ms have passed since startTime and then resets
        // it, so the first query goes out about five seconds after the call and the queries start
        // about five seconds apart.
        long startTime = System.currentTimeMillis();
        for (int i = 1; i <= 6; i++) {// 查询6次
            while (true) {
                // 每5秒查询一次
                if (System.currentTimeMillis() - startTime >= 5000) {
                    startTime = System.currentTimeMillis();
                    break;
                }
            }
            flag = queryOrderStatusByTop(orderId, resultMode);
            Logger.d(TAG, "queryOrder6->tiems=" + i + "isSuccess=" + flag.toString());
            String isSuccess = (String)flag.get(QUERY_STATUS_RESULT_KEY);
            // Success or failure ends polling at once, while a pending (-1) result loops again;
            // for example results -1, -1, 1 return the third map about fifteen seconds in.
            if (!TextUtils.isEmpty(isSuccess) && ORDER_STATUS_SUCCESS.equals(isSuccess)) {// 查询成功，退出
                return flag;
            }
            if (!TextUtils.isEmpty(isSuccess) && ORDER_STATUS_FAILED.equals(isSuccess)) {// 查询失败，退出
                return flag;
            }
        }
        // All six polls stayed pending, so the outcome becomes failed with pay code A881 instead
        // of the last query's map.
        flag = new HashMap();
        flag.put(QUERY_STATUS_RESULT_KEY, ORDER_STATUS_FAILED);
        flag.put(QUERY_STATUS_PAY_RESULT_CODE_KEY, SUBSCRIBE_CONTINUE_PAY_RESULT_CODE);
        return flag;
    }

}
