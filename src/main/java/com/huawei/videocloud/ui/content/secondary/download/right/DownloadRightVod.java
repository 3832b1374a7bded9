/*
 * Requests authorization for a video-on-demand item before download and records the outcome.
 * authorize starts an AuthorizationTask bound to the stored Context and ViewHandler and remembers
 * the item's external content code. handleAuthMessage then maps a result Message's what code onto
 * authResult, authFailed, vip and subscribeProduct, which callers read afterwards through the
 * public fields and isVip. No field is ever reset, so each message only overwrites the values its
 * own case assigns.
 */
package com.huawei.videocloud.ui.content.secondary.download.right;

import android.content.Context;
import android.os.Message;

import com.huawei.videocloud.controller.product.TimeUtil;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.logic.impl.player.right.data.ResultWrapper;
import com.huawei.videocloud.logic.impl.player.right.task.AuthorizationTask;
import com.huawei.videocloud.sdk.mem.bean.Product;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;

import java.util.List;

public final class DownloadRightVod {

  public enum AuthResult {
    success, noPermission, needSubscribeOnce, needSubscribeMonth, locationAuthorizeFailed,
    deviceDenied, other
  }

  /**
   * Set true when a result offered monthly products but no once-price products, and false when
   * once-price products were offered; otherwise it keeps its previous value.
   */
  private boolean vip = false;

  /**
   * Set by the failed, condition-failed, location and device cases; no case sets it back to false,
   * so it stays true after a later success.
   */
  public boolean authFailed = false;

  public String contentCode;

  private ViewHandler viewHandler;

  private Context context;

  /**
   * First once-price product from the last result that offered one; the monthly branch leaves it
   * unchanged.
   */
  public Product subscribeProduct = null;

  public AuthResult authResult = null;

  public DownloadRightVod(Context context, ViewHandler viewHandler) {
    this.context = context;
    this.viewHandler = viewHandler;
  }

  /**
   * A null item only logs the start time: no task starts and contentCode keeps its old value.
   */
  public final void authorize(Vod selcetdVod) {
    Logger.i("playtime", "开始鉴权: " + TimeUtil.stampToDate(System.currentTimeMillis() + ""));
    if (selcetdVod != null) {
      new AuthorizationTask(context, viewHandler).authenticateVod(selcetdVod);
      contentCode = selcetdVod.getExternalContentCode();
    }

  }

  /**
   * 保存鉴权结果
   *
   * @param msg 鉴权结果消息
   * @return 鉴权是否成功
   */
  public final boolean handleAuthMessage(Message msg) {
    boolean result = false;
    // Only code 5000 makes the method return true. The product case (5002) and the no-permission
    // case (5004) store a result without setting authFailed, and unknown codes change nothing.
    switch (msg.what) {
      case 5000:
        Logger.i("DownloadRightVod", "saveAuthResult(), AUTHORIZATION_SUCCESS");
        authResult = AuthResult.success;
        result = true;
        break;
      case 5001:
        Logger.i("DownloadRightVod", "saveAuthResult(), AUTHORIZATION_FAILED");
        authResult = AuthResult.other;
        authFailed = true;
        break;
      case 5002:
        if (msg.obj instanceof ResultWrapper) {
          Logger.i("DownloadRightVod", "saveAuthResult(), AUTHORIZATION_FAILED_WITH_PRODUCT");
          ResultWrapper resultWrapper = (ResultWrapper) msg.obj;
          if (resultWrapper == null) {
            Logger.d("DownloadRightVod", "doVipAndGuestPrice, subscribe product is null, other.");
            authResult = AuthResult.other;
          } else {
            List<Product> monthvippublicproducts = resultWrapper.monthlyProducts;
            List<Product> oncePriceProducts = resultWrapper.oncePriceProducts;
            // Once-price products take priority: if both lists are non-empty, the result is
            // needSubscribeOnce with the first once-price product, and vip becomes false.
            if (!ArrayUtils.isEmpty(oncePriceProducts)) {
              Logger.d("DownloadRightVod", "doVipAndGuestPrice, needSubscribeOnce.");
              subscribeProduct = oncePriceProducts.get(0);
              vip = false;
              authResult = AuthResult.needSubscribeOnce;
            } else if (!ArrayUtils.isEmpty(monthvippublicproducts)) {
              Logger.d("DownloadRightVod", "doVipAndGuestPrice, needSubscribeMonth.");
              vip = true;
              authResult = AuthResult.needSubscribeMonth;
            } else {
              Logger.d("DownloadRightVod",
                  "doVipAndGuestPrice, no product for subscribe, other.");
              authResult =
                  AuthResult.other;
            }
          }
        } else {
          Logger.i("DownloadRightVod",
              "saveAuthResult(), AUTHORIZATION_FAILED_WITH_PRODUCT, no SubscribeProduct");
          authResult = AuthResult.other;
        }
        break;
      case 5003:
        Logger.i("DownloadRightVod", "saveAuthResult(), CONDITION_FAILED_WITH_PRODUCT");
        authFailed = true;
        authResult = AuthResult.other;
        break;
      case 5004:
        Logger.i("DownloadRightVod", "saveAuthResult(), AUTHORIZATION_FAILED_NO_PERMISSION");
        authResult = AuthResult.noPermission;
        break;
      case 5005:
        Logger.i("DownloadRightVod", "saveAuthResult(), LOCALTION_AUTHORIZE_FAILED");
        authFailed = true;
        authResult = AuthResult.locationAuthorizeFailed;
        break;
      case 5006:
        Logger.i("DownloadRightVod", "saveAuthResult(), DEVICE_DENIED");
        authFailed = true;
        authResult = AuthResult.deviceDenied;
        break;
      default:
        Logger.i("DownloadRightVod", "saveAuthResult(), default");
        break;
    }
    return result;
  }

  public final boolean isVip() {
    Logger.i("DownloadRightVod", "isVipVod()" + vip);
    return this.vip;
  }
}
