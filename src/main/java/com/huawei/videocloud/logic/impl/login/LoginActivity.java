/*
 * Shows one form that either logs a user in or sets or changes the password, chosen by the
 * passwordMode extra read in onCreate. Both modes submit through one listener, which closes the
 * screen with a result code on success or writes an error text on failure.
 */
package com.huawei.videocloud.logic.impl.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrotec.framework.foundation.Framework;
import com.elrotec.plugable.api.mine.StdListener;
import com.elrotec.plugable.api.usermgr.ServiceUserMgrImpl;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.adapter.conf.error.ErrorCodeTable;

import java.util.Map;

/**
 * 登录界面，也用于设置或修改密码：出错时显示错误码表中该错误的提示
 */
public class LoginActivity extends Activity {
    /**
     * Package-private so that LoginTool, in the same package, can set both extras when it opens
     * this screen.
     */
    static final String EXTRA_PASSWORD_MODE = "passwordMode";
    static final String EXTRA_HAS_PASSWORD = "hasPassword";

    /** 密码已设置的结果码 */
    private static final int RESULT_PASSWORD_SET = 10;

    private EditText userView;
    private EditText passwordView;
    private EditText newPasswordView;
    private TextView errorView;
    private boolean passwordMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_login);
        userView = (EditText) findViewById(R.id.service_login_user);
        passwordView = (EditText) findViewById(R.id.service_login_password);
        newPasswordView = (EditText) findViewById(R.id.service_login_new_password);
        errorView = (TextView) findViewById(R.id.service_login_error);
        passwordMode = getIntent().getBooleanExtra(EXTRA_PASSWORD_MODE, false);
        if (passwordMode) {
            userView.setVisibility(View.GONE);
            // Without the hasPassword extra the old-password field is shown. A false value hides
            // it, so only a new password is asked for.
            passwordView.setVisibility(getIntent().getBooleanExtra(EXTRA_HAS_PASSWORD, true) ? View.VISIBLE : View.GONE);
        } else {
            newPasswordView.setVisibility(View.GONE);
        }
        findViewById(R.id.service_login_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Clears the previous error so that a retry starts blank.
        errorView.setText("");
        StdListener listener = new StdListener() {
            @Override
            public void onSuccess(Map<String, String> result) {
                // Password mode returns 10 rather than RESULT_OK (-1), so a caller of
                // startActivityForResult can tell which flow finished.
                setResult(passwordMode ? RESULT_PASSWORD_SET : RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // A null code is shown as a network error. Otherwise the code must be numeric
                // text, since Long.parseLong throws NumberFormatException on anything else, and
                // its message comes from the Login section of ErrorCodeTable.
                errorView.setText(errorCode == null ? getString(R.string.m_network_error)
                        : ErrorCodeTable.lookup("Login", Long.parseLong(errorCode)).message);
            }
        };
        String password = passwordView.getText().toString();
        if (!passwordMode) {
            // The user name is trimmed but the password is sent exactly as typed.
            LoginTool.getInstance().login(userView.getText().toString().trim(), password, listener);
        } else {
            ServiceUserMgrImpl userMgr =
                    (ServiceUserMgrImpl) Framework.getInstance().findService("usermgr.IServiceUserMgr");
            // When the old-password field is hidden, null is sent as the old password; that is the
            // set-password case.
            userMgr.modifyPassword(passwordView.getVisibility() == View.VISIBLE ? password : null,
                    newPasswordView.getText().toString(), listener);
        }
    }
}
