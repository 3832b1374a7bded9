/*
 * Base class for platform push clients that runs each server operation as an AsyncTask on
 * AsyncTask.THREAD_POOL_EXECUTOR. It turns each task's Boolean outcome into a result map with
 * PushUtils and hands that map to the caller's Callback. Subclasses supply a tag and the BindTask
 * class, which bindDevice creates reflectively and links back to this client. onTokenReceived
 * records in the shared PushInfoHolder whether a non-empty token arrived and passes that flag to
 * the register callback. bindAccount chains two tasks: when the stored account differs from the
 * new one, the old account is unbound first and the bind runs afterwards whatever the unbind
 * result.
 */
package com.huawei.lark.push.common.client;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.CallSuper;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.huawei.lark.push.common.PushReporter;
import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.client.task.UnbindAccountTask;
import com.huawei.lark.push.common.client.task.AsyncTaskBase;
import com.huawei.lark.push.common.client.task.BindTask;
import com.huawei.lark.push.common.client.task.UnbindDeviceTask;
import com.huawei.lark.push.common.client.task.SubscribeTopicTask;
import com.huawei.lark.push.common.client.task.UnsubscribeTopicTask;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.logging.LogLevel;

import java.util.Map;

public abstract class PushClient implements ClientClassProvider, TokenListener, PushApi {
    /**
     * Register callback; notifyCallback does nothing while it is null.
     */
    protected Callback<Boolean> callback;
    protected Context context;
    /**
     * This initializer calls the abstract createTag before the subclass constructor body and
     * subclass field initializers run, so an implementation must not rely on subclass fields.
     */
    protected String tag = createTag();
    protected Logger2 logger = PrefixedLogger.PrefixedLoggerHolder.INSTANCE;
    /**
     * Process-wide singleton shared by every PushClient, so account and token state is not per
     * instance.
     */
    protected PushInfoHolder pushInfo = PushInfoHolder.getInstance();
    /**
     * Holds the most recent BindTask; each bindDevice call replaces it.
     */
    private BindTask pushTask;

    protected abstract String createTag();

    @Override // com.huawei.lark.push.common.client.PushApi
    public Map<String, String> extractExtras(Intent intent) {
        // Default for clients that carry no extras; callers must handle a null map.
        return null;
    }

    @Override // com.huawei.lark.push.common.client.PushApi
    public boolean handlesIntent(Intent intent) {
        return false;
    }

    public PushClient(Context context2) {
        // Keeping the application context means the client and its tasks hold no reference to the
        // Context that was passed in.
        this.context = context2.getApplicationContext();
    }

    @Override // com.huawei.lark.push.common.client.PushApi
    @CallSuper
    public void setRegisterCallback(Callback<Boolean> callback) {
        this.callback = callback;
        // Clears the cached token, so the next awaitPushToken waits again until setPushToken
        // supplies a non-empty one.
        this.pushInfo.pushToken = null;
    }

    @Override // com.huawei.lark.push.common.client.PushApi
    @CallSuper
    public String changeLogFile() {
        return this.logger.getLogPath();
    }

    @Override // com.huawei.lark.push.common.client.PushApi
    public void setLogLevel(LogLevel logLevel, boolean debug) {
        this.logger.configure(logLevel, debug);
    }

    @CallSuper
    @VisibleForTesting(otherwise = 4)
    public void notifyCallback(boolean success) {
        if (this.callback != null) {
            // Boxes the flag and forwards it to the register callback, whose onResult is annotated
            // to run on the main thread.
            this.callback.onResult(Boolean.valueOf(success));
        }
    }

    @VisibleForTesting(otherwise = 4)
    public final void bindDevice() {
        try {
            // getConstructor only finds a public constructor taking exactly a Context; if there is
            // none, the exception is only logged and no task runs, so the register callback never
            // fires.
            this.pushTask = getClientClass().getConstructor(Context.class).newInstance(this.context);
            // The back-reference is set before execution so the task can reach this client while
            // it runs.
            this.pushTask.client = this;
            // Runs on the shared thread pool rather than AsyncTask's serial default, so it can
            // proceed concurrently with other tasks.
            this.pushTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (Exception e) {
            this.logger.error(this.tag, "bindDevice  ", e);
        }
    }

    @Override // com.huawei.lark.push.common.client.PushApi
    public void unbindDevice(Callback<Map<String, String>> callback) {
        new UnbindDeviceTask() {
            @Override
            protected final void onPostExecute(Object obj) {
                Boolean bool = (Boolean) obj;
                if (callback != null) {
                    // Success maps to code 200 and failure to code 1005.
                    Map<String, String> buildResult = bool.booleanValue() ? PushUtils.buildResult(200) : PushUtils.buildResult(1005);
                    callback.onResult(buildResult);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override // com.huawei.lark.push.common.client.TokenListener
    public void onTokenReceived(String token) {
        // Null and empty tokens both count as no token; for example, "" sets hasToken to false and
        // the register callback receives false.
        this.pushInfo.hasToken = !TextUtils.isEmpty(token);
        notifyCallback(this.pushInfo.hasToken);
    }

    @Override // com.huawei.lark.push.common.client.PushApi
    public final void bindAccount(String account, String userAccount, Callback<Map<String, String>> callback) {
        // These fields are stored before any task runs, so they hold the requested account even if
        // the bind later fails.
        this.pushInfo.userAccount = userAccount;
        this.pushInfo.account = account;
        PushReporter.getInstance().setAccount(account);
        // The bind step is wrapped so it can start either right away or from the unbind task's
        // completion.
        final Task bindTask = new Task() {
            @Override
            final void execute() {
                new AsyncTaskBase() {
                    @Override
                    protected final void onPostExecute(Object obj) {
                        Boolean bool = (Boolean) obj;
                        super.onPostExecute(bool);
                        if (bool.booleanValue()) {
                            // Only a successful bind persists the account, which the next
                            // bindAccount call compares against.
                            PushUtils.writeAccount(PushClient.this.context, account);
                        }
                        if (callback != null) {
                            // On failure the result carries code 1006 together with the error
                            // message from the task's response.
                            Map<String, String> buildResult = bool.booleanValue() ? PushUtils.buildResult(200) : PushUtils.buildResultMessage(1006, response.errorMessage);
                            callback.onResult(buildResult);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        };
        // account must be non-null because equals is called on it. For example, with stored "a"
        // and new "b", the unbind of "a" runs and then the bind of "b"; when the two are equal,
        // only the bind runs.
        String readAccount = PushUtils.readAccount(this.context);
        // the previously stored account is released first, then the new one is bound
        if (!account.equals(readAccount)) {
            new UnbindAccountTask(readAccount) {
                @Override
                protected final void onPostExecute(Object obj) {
                    Boolean bool = (Boolean) obj;
                    super.onPostExecute(bool);
                    if (bool.booleanValue()) {
                        // The stored account file is removed only when the unbind succeeded.
                        PushUtils.deleteAccountFile(PushClient.this.context);
                    }
                    // The bind runs after the unbind finishes whether or not the unbind succeeded,
                    // keeping the two requests in order.
                    bindTask.execute();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            bindTask.execute();
        }
    }

    @Override // com.huawei.lark.push.common.client.PushApi
    public final void unbindAccount(Callback<Map<String, String>> callback) {
        // Unbinds the account held in PushInfoHolder, not the one read from the stored file.
        new UnbindAccountTask(this.pushInfo.account) {
            @Override
            protected final void onPostExecute(Object obj) {
                Boolean bool = (Boolean) obj;
                super.onPostExecute(bool);
                if (bool.booleanValue()) {
                    // On success both the in-memory account and the stored file are cleared.
                    PushClient.this.pushInfo.account = "";
                    PushUtils.deleteAccountFile(PushClient.this.context);
                }
                if (callback != null) {
                    // On failure the result carries code 1013 with the response's error message.
                    Map<String, String> buildResult = bool.booleanValue() ? PushUtils.buildResult(200) : PushUtils.buildResultMessage(1013, response.errorMessage);
                    callback.onResult(buildResult);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override // com.huawei.lark.push.common.client.PushApi
    public final void subscribeTopic(String topic, Callback<Map<String, String>> callback) {
        new SubscribeTopicTask() {
            @Override
            protected final void onPostExecute(Object obj) {
                Boolean bool = (Boolean) obj;
                super.onPostExecute(bool);
                if (callback != null) {
                    // On failure the result carries code 1014; the topic reaches the task as its
                    // execution parameter.
                    Map<String, String> buildResult = bool.booleanValue() ? PushUtils.buildResult(200) : PushUtils.buildResultMessage(1014, response.errorMessage);
                    callback.onResult(buildResult);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, topic);
    }

    @Override // com.huawei.lark.push.common.client.PushApi
    public final void unsubscribeTopic(String topic, Callback<Map<String, String>> callback) {
        new UnsubscribeTopicTask() {
            @Override
            protected final void onPostExecute(Object obj) {
                Boolean bool = (Boolean) obj;
                super.onPostExecute(bool);
                if (callback != null) {
                    // On failure the result carries code 1015; the topic reaches the task as its
                    // execution parameter.
                    Map<String, String> buildResult = bool.booleanValue() ? PushUtils.buildResult(200) : PushUtils.buildResultMessage(1015, response.errorMessage);
                    callback.onResult(buildResult);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, topic);
    }

    /**
     * Private hook giving bindAccount one execute method for the deferred bind step.
     */
    private abstract class Task {
        abstract void execute();

        private Task() {
        }
    }
}
