/*
 * Sends one AuthorizationController request for a VOD and turns each listener callback into a
 * message on the given handler. Success posts 5000 carrying the product id string. Failures post
 * 5001, 5004, 5005 or 5006 carrying an ErrorInfo, and a need-to-buy result posts 5002 with a
 * ResultWrapper when products are offered. The controller is created in the constructor with this
 * task as its listener, and PlayRightVod builds a fresh task for each attempt. A VOD without an id
 * or content type sends no request, so no message follows.
 */
package com.huawei.videocloud.logic.impl.player.right.task;

import android.content.Context;
import android.os.Message;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.adapter.conf.error.ErrorCodeTable;
import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.controller.authorization.listener.AuthorizationListener;
import com.huawei.videocloud.controller.authorization.AuthorizationController;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.logic.impl.player.right.data.ResultWrapper;
import com.huawei.videocloud.sdk.mem.bean.Product;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;

import java.util.List;

/**
 * Request for authorization vod
 */
public final class AuthorizationTask implements AuthorizationListener {

    /**
     * Authorization vod entry
     */
    public AuthorizationController authorizer;

    /**
     * View handler
     */
    private ViewHandler handler = null;

    /**
     * View context
     */
    private Context context;

    /**
     * @param handler handler
     * @param context context
     */
    public AuthorizationTask(Context context, ViewHandler handler) {
        this.context = context;
        // save handler
        this.handler = handler;
        // get authorizer entry
        authorizer = new AuthorizationController(context, this);
    }

    /**
     * Authentication for vod without view handling
     *
     * @param vod vod
     */
    public void authenticateVod(Vod vod) {
        Logger.d("AuthenticationTask", "AuthenticationTask->authenticationVod()");
        if (vod != null && vod.getId() != null && vod.getTypeAsContentType() != null) {
            // Any null among vod, id or content type skips the request silently, so the handler
            // never hears back.
            authorizer.authorize(vod.getId(), vod.getTypeAsContentType());
        }
    }


    @Override
    public void onAuthorizationSuccess(String missingProductId) {
        Logger.d("AuthenticationTask", "AuthenticationTask->onAuthorizationSuccess()");
        // obtainMessage binds the message to the handler, which is why sendToTarget delivers it
        // without naming the handler again.
        Message msg = handler.obtainMessage();
        msg.what = 5000;
        msg.obj = missingProductId;
        msg.sendToTarget();
    }
    
    @Override
    public void onAuthorizationFailed(int responseCode,ErrorInfo error) {
        Logger.d("AuthenticationTask", "AuthenticationTask->onAuthorizationFailed()");
        Message msg = handler.obtainMessage();
        // A 403 maps to 5004, which PlayRightVod handles on the same path as a purchase offer.
        if (403 == responseCode) {
            /**
             * If your region accounts do not have permission to view this vod, tip to the user
             */
            Logger.d("AuthenticationTask", "AUTHORIZATION_FAIL_NO_PERMISSION");
            msg.what = 5004;
        } else if(85983372 == responseCode) {
        	    // This response code and the next one get their own message codes. All other codes
        	    // become the generic 5001.
        	    msg.what = 5005;
        } else if(85983382 == responseCode) {
        	    msg.what = 5006;
        } else {
            msg.what = 5001;
        }
        msg.obj = error;
        msg.sendToTarget();
    }

    @Override
    public void onAuthorizationError() {
        Logger.d("AuthenticationTask", "AuthenticationTask->onException()");
        Message msg = handler.obtainMessage();
        msg.what = 5001;
        ErrorInfo error = new ErrorInfo();
        // An exception with no server response is reported as code -34001 with the localized
        // network-error text.
        error.code = -34001L;
        error.message = ErrorCodeTable.replaceCallNumber(context.getString(R.string.m_network_error));
        msg.obj = error;
        msg.sendToTarget();
    }

    /**
     * @param errorInfo   errorInfo
     * @param products    product
     * @param extProducts product
     */
    @Override
    public void onAuthorizationNeedPurchase(ErrorInfo errorInfo, List<Product> products,
                                           List<Product> extProducts) {

        Logger.i("AuthenticationTask", "AuthenticationTask->onAuthorizationWithProduct()");
        ResultWrapper result = new ResultWrapper();
        result.errorInfo = errorInfo;
        result.oncePriceProducts = extProducts;
        result.monthlyProducts = products;
        Message msg = handler.obtainMessage();
        // With no monthly or one-off products to offer, the result is reported as a plain failure
        // carrying only the ErrorInfo. If either list has items, the wrapper with both lists is
        // sent.
        if (ArrayUtils.isEmpty(products) && ArrayUtils.isEmpty(extProducts)) {
            msg.what = 5001;
            msg.obj = errorInfo;
        } else {
            msg.what = 5002;
            msg.obj = result;
        }

        msg.sendToTarget();
    }


}
