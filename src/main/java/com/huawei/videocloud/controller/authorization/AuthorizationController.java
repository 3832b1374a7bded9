/*
 * Checks asynchronously whether the user may play a media item and reports one of four outcomes to
 * an AuthorizationListener. authorize builds a request with business and play types fixed at 1 and
 * passes it to doAuthorization, which registers and starts a BaseAsyncTask. The task asks for
 * package properties without price objects, bypasses the cache, and maps a failed response to an
 * ErrorInfo held in errorNode for the listener calls. Success, purchase needed, failure or error
 * is chosen from the return code or from the exception.
 */
package com.huawei.videocloud.controller.authorization;

import android.content.Context;

import com.huawei.videocloud.adapter.conf.error.ErrorCodeTable;
import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.controller.BaseController;
import com.huawei.videocloud.controller.authorization.api.AuthorizationControl;
import com.huawei.videocloud.controller.authorization.listener.AuthorizationListener;
import com.huawei.videocloud.sdk.MemService;
import com.huawei.videocloud.sdk.base.bean.CacheType;
import com.huawei.videocloud.sdk.mem.bean.ContentType;
import com.huawei.videocloud.sdk.mem.bean.Prop;
import com.huawei.videocloud.sdk.mem.request.AuthorizationRequest;
import com.huawei.videocloud.sdk.mem.response.AuthorizationResponse;
import com.elrotec.framework.plugable.Logger;

public final class AuthorizationController extends BaseController implements AuthorizationControl {

	private Context context = null;
	
	private AuthorizationListener callback  = null;
	
	private MemService memService = null;
	
	/**
	 * Written by the task's call when a response is not a success and by the H403 path; read when
	 * the listener is notified.
	 */
	private ErrorInfo errorNode =null;
	
	public AuthorizationController(Context context, AuthorizationListener callback) {
		this.context = context;
		this.callback = callback;
		this.memService = MemService.getInstance();
	}
	public int authorize(String mediaId, ContentType _programType) {
		Logger.d("AuthorizationController->", "contentid = " + mediaId + ", contenttype = " 
				+ ", businesstype = " + 1 + ", playtype = " + 1);
		AuthorizationRequest request = null;
		
		int taskId = this.generateTaskId();
		// Business type and play type are both fixed at 1.
		request = new AuthorizationRequest(mediaId, 1, 1,_programType);
		
		// For an UNKOWN content type, the id is still returned but no task is registered or
		// started, so no callback follows.
		doAuthorization(taskId, request);
		
		return taskId;
	}
	
	public void doAuthorization(final int taskId, final AuthorizationRequest request) {
		
		if (ContentType.UNKOWN == request.getContentType()) {
			Logger.d("AuthorizationController->", "doAuthorization | contentType is unkown");
			return;
		}

		BaseAsyncTask<AuthorizationResponse> task = new BaseAsyncTask(context) {
			
			String contentId = null;
			
			@Override
			public Object call() throws Exception {
				Logger.d("AuthorizationController->", "AuthorizationController->doAuthorization->call");
				
				// Requests the package property with its price objects excluded.
				Prop prop = new Prop();
				prop.setName("package");
				prop.setExclude("priceobjects");
				Prop[] property = new Prop[1];
				property[0] = prop;
				request.setProperties(property);
				// CACHE_NONE makes each check go to the server instead of reusing a cached answer.
				request.setBufferCacheType(CacheType.CACHE_NONE);
				
				contentId = request.getContentId();
				AuthorizationResponse response = memService.authorization(request);
				if(!response.isSuccess()){
					
					errorNode = ErrorCodeTable.fromResponse(response);
				}
				return response;
            }

			@Override
			public void onSuccess(Object authResponse) {
				AuthorizationResponse authResponse2  = (AuthorizationResponse) authResponse;
				Logger.d("AuthorizationController->", "doAuthorization->onSuccess->retCode = " + authResponse2.getRetCode());

				if (callback != null) {
					// Zero means the user may play, and the listener gets the product id.
					if(0L == authResponse2.getRetCode()){
						
						callback.onAuthorizationSuccess(authResponse2.getProductId());
					
					}else{
					                // This code comes with the month and time lists offered for purchase.
					                if(117571586L == authResponse2.getRetCode()) {
					                	
					                	// errorNode here was set in call, because this code is not
					                	// a success.
					                	callback.onAuthorizationNeedPurchase(errorNode, authResponse2.getMonthList(), authResponse2.getTimeList());
					                
					                }else{
					                Logger.i("AuthorizationController->", "Authorization->onAuthorizationFailed errorNode:" + errorNode);
		
					                // Every return code other than zero and the purchase code is
					                // reported with the fixed code 34001.
					                callback.onAuthorizationFailed(34001, errorNode);
					              }
					          }
				} else {
					
						Logger.w("AuthorizationController->","doAuthorizationSuccess, authorizationCallbackInterface is null, errorNode:" + errorNode);
				}
			}

			@Override
			public void handleOnException(Exception e) {
				// With no listener, the task is only cancelled.
				if (callback == null) {
					cancelTask(taskId);
					return;
				}
				
				if(e != null && e.getMessage() != null) {
					
					Logger.e("AuthorizationController->", "Authorization->handleOnException:" + e.getMessage());
					
					// An H403 message builds a stand-alone response with return code 403 so the
					// error table can supply its ErrorInfo, and the listener gets code 403.
					if("H403".equals(e.getMessage())) {
						
						AuthorizationResponse authResponse = new AuthorizationResponse();
						authResponse.setRetCode("403");
						errorNode = ErrorCodeTable.fromResponse(authResponse);
												
						callback.onAuthorizationFailed(403, errorNode);
						
						cancelTask(taskId);
						return;
					}
					
				}
				
				// Any other exception, including one with a null message, is reported as a generic
				// authorization error.
				callback.onAuthorizationError();
				cancelTask(taskId);
			}
			
		};
		
		// Registered before execute, so cancelTask in the exception paths can find the task.
		registeTask(taskId, task);
		task.execute();
	}
}
