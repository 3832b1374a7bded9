/*
 * Base class for background tasks. It runs every task on one shared fixed pool and sorts each
 * failure before passing it to the subclass's handleOnException. A session-expiry exception,
 * whether thrown directly or as the direct cause, first clears the session flag and broadcasts a
 * session-out intent carrying the error code. A network exception first shows a throttled hint
 * through a context that implements NetworkExceptionHandler. Every branch of onException ends in
 * handleOnException, so subclasses see all failures. The throttle timestamp is static and shared
 * by all tasks.
 */
package com.huawei.videocloud.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import com.huawei.videocloud.ability.http.NetworkExceptionHandler;
import com.huawei.videocloud.ability.http.exception.HuaweiClientException;
import com.huawei.videocloud.ability.http.exception.NetworkException;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.ability.util.SafeAsyncTask;
import com.huawei.videocloud.adapter.cache.Session;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.sdk.base.bean.SessionExpiredException;
import com.huawei.videocloud.sdk.base.response.FallbackResponse;
import com.elrotec.framework.plugable.Logger;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseAsyncTask<T> extends SafeAsyncTask<T> {

  /**
   * Window in milliseconds within which repeated network hints are suppressed.
   */
  private static final int OVER_TIME = 5000;

  private static final String TAG = "BaseAsyncTask";

  protected Context context;

  protected BaseAsyncTask(Context context) {
    super();
    this.context = context;
  }

  protected BaseAsyncTask(Context context, Handler handler) {
    super(handler);
    this.context = context;
  }

  protected BaseAsyncTask(Context context, Handler handler, Executor executor) {
    super(handler, executor);
    this.context = context;
  }

  protected BaseAsyncTask(Context context, Executor executor) {
    super(executor);
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  /**
   * Read only once, when the pool below is created.
   */
  private static int threadNum = 8;
  
  
  /**
   * Static, so all subclasses and instances share these eight threads for the life of the process.
   */
  private static ExecutorService executorService = Executors.newFixedThreadPool(threadNum);

  // Always runs on the shared pool, whatever executor is passed in.
  @Override
  public SafeAsyncTask<T> executor(Executor executor) {
    return super.executor(executorService);
  }
  
  @Override
  public void execute() {
	  // Sets the executor before starting, so the base task runs on the shared pool.
	  executor(executorService);
	  super.execute();
  }
  
  @Override
  public Executor executor() {
    // Reports the shared pool regardless of any executor set earlier.
    return executorService;
  }

  @Override
  protected void onException(Exception e) throws RuntimeException {

    // Only the exception itself and its direct cause are checked; a session expiry nested deeper
    // falls through to the later branches.
    if (e instanceof SessionExpiredException
        || e.getCause() instanceof SessionExpiredException) {
      SessionExpiredException realException = null;
      if (e instanceof SessionExpiredException) {
        realException = (SessionExpiredException) e;
        Logger.i(TAG, "session exception:1");
      } else {
        realException = (SessionExpiredException) e.getCause();
        Logger.i(TAG, "session exception:2");
      }
      // The session side effects run before the subclass handler, so the handler sees the session
      // already marked as out.
      onHandleSessionException(realException.getResponse());
      handleOnException(e);
      Logger.i(TAG, "session exception");
    } else if (e instanceof NetworkException) {
      handleNetworkException(e.getMessage());
      handleOnException(e);
    	Logger.i(TAG, "network exception");
    } else if (e.getCause() instanceof InterruptedException) {
      handleOnException(e);
    } else if(e instanceof HuaweiClientException) {
    	handleOnException(e);
    	Logger.i(TAG, "huawei client exception");
    } else {
    	Logger.i(TAG, "other exception");
    	handleOnException(e);
    }
  }

  @Override
  protected void onSuccess(T t) {

  }
  
  protected abstract void handleOnException(Exception e);

  /**
   * Acts whenever isInSession returns any non-null value, true or false: it sets the flag to
   * false, commits the session and broadcasts com.zbc.sessionout with session_expired and the
   * response's errorCode. A null flag sends nothing.
   */
  public void onHandleSessionException(FallbackResponse fallbackResponse) {

	  Session session = SessionService.getInstance().getSession();
	  
	  Boolean ProcessActivityInSession = session.isInSession();
	  int errorCode = fallbackResponse.getErrorCode();

    if (ProcessActivityInSession != null) {

    	Logger.e(TAG, "startLoginActivity");
    	

      session.setInSession(false);
      SessionService.getInstance().commitSession();

      Intent intentSession = new Intent("com.zbc.sessionout");
      intentSession.putExtra("session_expired", true);
      intentSession.putExtra("errorCode", errorCode);
      
      BroadcastManagerUtil.sendBroadcast(context, intentSession);
    }

  }

  // Shows at most one network hint per OVER_TIME milliseconds.
  public void handleNetworkException(String hint) {

    // Uptime is used instead of wall-clock time, so clock changes do not affect the throttle.
    // Example: if the last hint was at 10000 and the next exception comes at 14000, the gap of
    // 4000 is not over 5000 and the hint is suppressed; at 15001 it is shown.
    long current = SystemClock.uptimeMillis();
    if (current - lastNetExeptionTime > OVER_TIME) {
      // The timestamp is updated even when the context cannot show the hint, so suppression
      // applies either way.
      setLastNetExeptionTime(current);
      if (getContext() instanceof NetworkExceptionHandler) {
        ((NetworkExceptionHandler) getContext()).handleNetworkException(hint);
      }
    } else {
    	Logger.i(TAG, "prevent a NetworkException");
    }
    
  }
  
  /**
   * Shared by every task; zero lets the next exception through once uptime exceeds OVER_TIME.
   */
  private static long lastNetExeptionTime = 0;
  
  /**
   * Resets the throttle so the next network exception shows a hint immediately.
   */
  public static void clearLatNetworkErrorHint() {
	  lastNetExeptionTime = 0;
  }

public static void setLastNetExeptionTime(long lastNetExeptionTime) {
	BaseAsyncTask.lastNetExeptionTime = lastNetExeptionTime;
}
		

@Override
public boolean cancel(boolean mayInterruptIfRunning) {
	// A null future means the task was never started, so false is returned without calling the
	// base cancel.
	if(future == null){
		return false;
	}else{
		return super.cancel(mayInterruptIfRunning);
	}
}

}
