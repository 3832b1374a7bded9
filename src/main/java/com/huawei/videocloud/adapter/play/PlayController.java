/*
 * Requests a play address off the calling thread and reports the result to a PlayCallback. play2
 * builds a PlayRequest, wraps the MemService call in a BaseAsyncTask, registers the task under a
 * fresh id, starts it and returns the id at once. When the task finishes, a null response goes to
 * onPlayFailed, a return code of zero to onPlaySuccess2, and any other code to onPlayError. A
 * thrown exception reaches onPlayFailed through handleOnException and then cancels the task.
 */
package com.huawei.videocloud.adapter.play;

import android.content.Context;

import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.controller.BaseController;
import com.huawei.videocloud.controller.product.TimeUtil;
import com.huawei.videocloud.sdk.MemService;
import com.huawei.videocloud.sdk.mem.request.PlayRequest;
import com.huawei.videocloud.sdk.mem.response.PlayResponse;
import com.elrotec.framework.plugable.Logger;

public final class PlayController extends BaseController implements PlayControl{
	private Context context = null;
	
    /**
     * May be null; each callback site checks it before calling.
     */
    PlayCallback listener = null;
	
	MemService memService = null;
	
    public PlayController(Context context,PlayCallback listener){
    	this.context = context;
    	this.listener = listener;
		memService = MemService.getInstance();
    }
    
	public int   play2(String contentid, String mediaid, int playtype) {
		
		Logger.d("PlayController", "play(2): contentid=" + contentid + ", mediaid=" + mediaid + ", playtype=" + playtype);
		// Returned to the caller so it can refer to this request later, for example to cancel it.
		int taskId = this.generateTaskId();
		
		final PlayRequest request = new PlayRequest(contentid, mediaid, playtype);

		BaseAsyncTask<PlayResponse> task = new BaseAsyncTask(this.context) {
			
			@Override
			public Object call() throws Exception {
				Logger.d("PlayController", "doPlay->call");
				
				Logger.i("playtime", "Start requesting play address : " + TimeUtil.stampToDate(System.currentTimeMillis()+""));
					
				// Runs on the shared pool that BaseAsyncTask always uses, not on the caller's
				// thread.
				return	PlayController.this.memService.play(request);
			}

			@Override
			public void onSuccess(Object playResponse) {
				PlayResponse response = (PlayResponse)playResponse;
				Logger.i("playtime", "Request to play the address is successful : " + TimeUtil.stampToDate(System.currentTimeMillis()+""));
				Logger.d("PlayController", "doPlay->onSuccess");
				
				if(response == null){
					Logger.i("PlayController", "play response is null");
					
					if(listener != null){
						listener.onPlayFailed();
					}
				
				}else{
					Logger.d("PlayController", "doPlay->onSuccess->retCode = " + response.getRetCode());
					
					// A return code of zero is the only case treated as success; any other value,
					// for example 5, is reported through onPlayError together with the response's
					// mem type.
					if(0L == response.getRetCode()) {
						if(listener != null){
							listener.onPlaySuccess2(response);
						}
					
					}else {
						
						if(listener != null){
							listener.onPlayError(response.getMemType(), response.getRetCode());
						}
					}
				}
			}
			
			@Override
			public void handleOnException(Exception e) {
				Logger.d("PlayController", "doPlay->handleOnException");
				
				if(listener != null){
					listener.onPlayFailed();
				}
				
		        // Drops the task registered under taskId once the failure has been reported.
		        cancelTask(taskId);
			}
		};
		
	    // Registered before execute, so cancelTask can already find the task if it fails at once.
	    registeTask(taskId, task);
	    task.execute();
		return taskId;
	}
	
}
