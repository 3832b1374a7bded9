/*
 * Keeps login state in step with the user manager service found through Framework: it logs in as a
 * user or a guest, logs out, and opens the login screen. Every finished attempt runs
 * finishOnScreens, which hands the current session id and the outcome to each open BaseActivity. A
 * success first stores the returned parameters in LoginConfig and the mobile number in
 * IntegralUtils. tryLogin falls back from the remembered user to a guest, and logOut ends by
 * calling tryLogin, so a new login attempt follows every successful logout.
 */
package com.huawei.videocloud.logic.impl.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.mine.StdListener;
import com.elrotec.plugable.api.usermgr.ServiceUserMgrImpl;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.utils.ActivityHelper;
import com.huawei.videocloud.framework.utils.IntegralUtils;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;
import com.huawei.videocloud.ui.base.BaseActivity;

import java.util.Map;

/**
 * 登录工具：通过用户管理插件登录、注销，登录参数交给LoginConfig。
 * 未登录用户时以游客身份登录，游客也有会话和服务器地址。
 */
public final class LoginTool {
    private static final String TAG = "LoginTool";

    /**
     * Single eager instance. The class has no fields, so all state lives in the user manager,
     * SessionService and LoginConfig.
     */
    private static final LoginTool INSTANCE = new LoginTool();

    private LoginTool() {
    }

    public static LoginTool getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call. The cast throws ClassCastException if the registered service is not
     * a ServiceUserMgrImpl.
     */
    private static ServiceUserMgrImpl userMgr() {
        return (ServiceUserMgrImpl) Framework.getInstance().findService("usermgr.IServiceUserMgr");
    }

    /**
     * @return 是否有用户（非游客）登录
     */
    public boolean checkLogin() {
        // Both conditions must hold, so a session without a user known to the user manager gives
        // false.
        return userMgr().isUserLogin() && SessionService.getInstance().isLoginSuccess();
    }

    /**
     * 以上次登录的用户登录，没有时（或其密码已失效时）以游客登录
     */
    public void tryLogin() {
        // Captured before autoLogin starts, so the callbacks judge the attempt by the state it
        // began from.
        final boolean asUser = userMgr().isUserLogin();
        userMgr().autoLogin(new StdListener() {
            @Override
            public void onSuccess(Map<String, String> parameters) {
                loginFinished(parameters, asUser);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Logger.w(TAG, "tryLogin failed: " + errorCode);
                // A remembered user rejected with an error code falls back to a guest login, with
                // a null name and no listener. A null code, or a failed guest attempt, only
                // reports failure to the open screens.
                if (asUser && errorCode != null) {
                    login(null, null, null);
                } else {
                    finishOnScreens(false);
                }
            }
        });
    }

    /**
     * 登录；userName为null时以游客登录
     */
    void login(String userName, String password, final StdListener listener) {
        // A null user name marks a guest attempt, which keeps loginFinished from posting the login
        // success event.
        final boolean asUser = userName != null;
        userMgr().login(userName, password, new StdListener() {
            @Override
            public void onSuccess(Map<String, String> parameters) {
                loginFinished(parameters, asUser);
                // The caller's listener runs after loginFinished, so LoginActivity finishes only
                // after LoginConfig is updated and the screens are told.
                if (listener != null) {
                    listener.onSuccess(parameters);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                finishOnScreens(false);
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    private void loginFinished(Map<String, String> parameters, boolean asUser) {
        // Stored before finishOnScreens runs at the end of this method.
        LoginConfig.getInstance().setLoginParameter(parameters);
        // 积分按用户的手机号查询，游客为空
        IntegralUtils.setUserId(parameters.get("mobile_number"));
        IntegralUtils.setPhoneNumber(parameters.get("mobile_number"));
        if (asUser) {
            // Only a named user posts event_login_success; a guest login posts nothing.
            EventBusFactory.getInstance().getCommon().getPublisher().post(new EventMessage("event_login_success"));
        }
        finishOnScreens(true);
    }

    /**
     * 登录结果交给每个打开的界面（BaseActivity.loginFinish）
     */
    private static void finishOnScreens(boolean success) {
        // Activities that are not BaseActivity, or are already finishing, are skipped. The session
        // id is read for each screen that is told.
        for (Activity activity : ActivityHelper.getActivities()) {
            if (activity instanceof BaseActivity && !activity.isFinishing()) {
                ((BaseActivity) activity).loginFinish(SessionService.getInstance().getSession().getSessionId(), success);
            }
        }
    }

    /**
     * 打开登录界面
     *
     * @param source 从哪里登录，如"home"、"my"、"play"
     * @param contentType 播放时的内容类型
     * @param contentName 播放时的内容名称
     */
    public void startLoginActivity(String source, String contentType, String contentName) {
        Context context = EnvironmentEx.getApplicationContext();
        // FLAG_ACTIVITY_NEW_TASK is required because an application context is not an Activity.
        // The screen's result therefore goes to no caller.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("source", source).putExtra("contentType", contentType).putExtra("contentName", contentName));
    }

    /**
     * 上次登录的参数交给LoginConfig（不经启动页启动时用）
     *
     * @return 登录参数，未登录过时为空
     */
    public Map<String, String> getLoginParameters() {
        Map<String, String> parameters = userMgr().getLoginParameters();
        // Handed to LoginConfig only when non-empty, so an empty map never overwrites parameters
        // already there.
        if (!parameters.isEmpty()) {
            LoginConfig.getInstance().setLoginParameter(parameters);
        }
        return parameters;
    }

    /**
     * 注销：清除会话，发出event_logout_success，再以游客登录
     */
    public void logOut() {
        userMgr().logout(new StdListener() {
            @Override
            public void onSuccess(Map<String, String> result) {
                // The session is cleared before the logout event is posted, and tryLogin then
                // starts a new attempt.
                SessionService.getInstance().clearSession();
                EventBusFactory.getInstance().getCommon().getPublisher().post(new EventMessage("event_logout_success"));
                tryLogin();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 打开修改（isSetPassword为false时为设置）密码界面；成功时结果码为10
     */
    public void startModifyPwdActivity(Activity activity, boolean isSetPassword) {
        // Sets passwordMode, and sets hasPassword from isSetPassword; LoginActivity reads
        // hasPassword to show or hide the old-password field. The request code is 0.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_PASSWORD_MODE, true)
                .putExtra(LoginActivity.EXTRA_HAS_PASSWORD, isSetPassword), 0);
    }
}
