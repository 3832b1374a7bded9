/*
 * Builds the settings screen: onCreate looks up each row, shows or hides it from config values and
 * login state, and sends every tap through the one onClick switch. Language switching is offered
 * only when the configured range lists at least two entries. The password row's label depends on
 * whether a password is already set, and onActivityResult changes it after a result code of 10.
 * Logout takes two steps: the confirm dialog calls LoginTool.logOut, but this screen clears
 * session, integral and analytics state and closes only when "event_logout_success" arrives
 * through the subscriber registered at the end of onCreate and unregistered in onDestroy.
 */
package com.huawei.videocloud.ui.mine.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.IEventListener;
import com.huawei.videocloud.framework.component.eventbus.Subscriber;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsUtil;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.AppUtils;
import com.huawei.videocloud.framework.utils.IntegralUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.mine.AgreementActivity;
import com.huawei.videocloud.util.StaticClass;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.subscribe.IServiceSubscribe;

/**
 * 我的——应用设置界面
 */
public class MySettingNewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MySettingNewActivity";

    private RelativeLayout aboutLayout;
    private RelativeLayout modifyPwdLayout;
    private RelativeLayout languageLayout;
    private RelativeLayout agreementLayout;
    private RelativeLayout profileLayout;     //我的资料

    private TextView currentLanguageText;
    private TextView titleText;
    private TextView modifyPwdText;
    private Button logoutButton;

    private String[] languageRange;

    AlertDialog logoutDialog;
    private TextView dialogMessageText;
    private TextView dialogMessageContentText;

    private ImageView backIcon;

    /**
     * Starts true so the first tap passes whatever isFastClick says; after any accepted tap it
     * stays false, so from then on a tap is dropped whenever StaticClass.isFastClick reports true.
     */
    private boolean clickable = true;

    //大于等于2种语言可以切
    private boolean languageSwitchable = false;

    private View statusBarView;

    private View backLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_new);

        profileLayout = (RelativeLayout) findViewById(R.id.setting_my_profile);
        modifyPwdLayout = (RelativeLayout) findViewById(R.id.setting_modify_pwd);
        languageLayout = (RelativeLayout) findViewById(R.id.setting_language);
        aboutLayout = (RelativeLayout) findViewById(R.id.setting_about);
        agreementLayout = (RelativeLayout) findViewById(R.id.setting_agreement);

        currentLanguageText = (TextView) findViewById(R.id.setting_cur_language);

        titleText = (TextView) findViewById(R.id.common_title_center_tv);
        modifyPwdText = (TextView) findViewById(R.id.modify_pwd_view);
        titleText.setText(getString(R.string.m_settings_title));
        titleText.setVisibility(View.VISIBLE);
        logoutButton = (Button) findViewById(R.id.logout_btn);

        boolean fg = StaticClass.supportAgreement();

        // The agreement row is shown only when StaticClass.supportAgreement returns true;
        // otherwise it takes no space.
        agreementLayout.setVisibility(fg ? View.VISIBLE : View.GONE);

        ImageView languageArrowIcon = (ImageView) findViewById(R.id.language_arrow_icon);
        ImageView aboutArrowIcon = (ImageView) findViewById(R.id.about_arrow_icon);
        ImageView agreementArrowIcon = (ImageView) findViewById(R.id.agreement_arrow_icon);
        ImageView profileArrowIcon = (ImageView) findViewById(R.id.my_profile_arrow_icon);

        statusBarView = findViewById(R.id.system_status_bar);

        backLayout = findViewById(R.id.common_back_layout);
        backIcon = (ImageView) findViewById(R.id.common_back_iv);

        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);

        ViewUtils.setImageAutoMirrored(backIcon, true);
        ViewUtils.setImageAutoMirrored(languageArrowIcon, true);
        ViewUtils.setImageAutoMirrored(aboutArrowIcon, true);
        ViewUtils.setImageAutoMirrored(agreementArrowIcon, true);
        ViewUtils.setImageAutoMirrored(profileArrowIcon, true);

        // The range is a semicolon-separated list: "en;fr" splits into two entries and shows the
        // row, while "en" or "en;" gives one entry (Java drops trailing empty strings), and null
        // or "" skips the split entirely; both of these hide the row.
        String range = (String) ConfigCenterWrapper.getInstance().get("cfg_top_language_range");
        if (range == null || range.length() == 0) {
            Logger.d(TAG, "Current language rang is just one or empty !");
            languageLayout.setVisibility(View.GONE);
            languageSwitchable = false;
        } else {
            languageRange = range.split(";");

            //只支持一种language , 就不能切换也不能显示
            if (languageRange.length == 1) {
                Logger.d(TAG, "Current language rang is just one or empty !");
                languageLayout.setVisibility(View.GONE);
                languageSwitchable = false;
            }

            //大于等于2种language
            else {
                languageLayout.setVisibility(View.VISIBLE);
                languageSwitchable = true;
            }
        }

        // Hidden first and shown only for a logged-in user, so a guest never sees the logout
        // button.
        logoutButton.setVisibility(View.GONE);   // 退出登录按钮

        if (LoginTool.getInstance().checkLogin()) {  // 已登录状态
            logoutButton.setVisibility(View.VISIBLE);      //置为可见
        }


        //由配置决定App是否显示修改密码
        String isPasswdLogin = (String) ConfigCenterWrapper.getInstance().get("cfg_top_passwd_login_enable");
        // Needs both a login and a config value of exactly "1"; otherwise the row keeps whatever
        // visibility the layout gives it.
        if (LoginTool.getInstance().checkLogin() && "1".equals(isPasswdLogin)) {
            //已登录并且开放了密码登录功能
            modifyPwdLayout.setVisibility(View.VISIBLE);
        }

        // With no password yet, the row offers to set one; onActivityResult switches the label
        // back to "modify" once a password exists.
        if (LoginConfig.getInstance().isSetPassword() == false) {
            modifyPwdText.setText(getResources().getString(R.string.m_my_settings_setpasswd));
        }

        //已登录并且开启积分时显示我的资料
        if (LoginTool.getInstance().checkLogin() && IntegralUtils.isIntegralEnable()) {
            profileLayout.setVisibility(View.VISIBLE);
        }

        profileLayout.setOnClickListener(this);
        modifyPwdLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        // Maps the current language code to its display label; any code not listed, including
        // null, falls back to the English label.
        String curLanguage = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");
        if ("en".equals(curLanguage)) {
            currentLanguageText.setText(getString(R.string.m_language_en));
        } else if ("fr".equals(curLanguage)) {
            currentLanguageText.setText(getString(R.string.m_language_fr));
        } else if ("ar".equals(curLanguage)) {
            currentLanguageText.setText(getString(R.string.m_language_ar));
        }else if ("id".equals(curLanguage)) {
            currentLanguageText.setText(getString(R.string.m_language_id));
        }else if ("ur".equals(curLanguage)) {
            currentLanguageText.setText(getString(R.string.m_language_ur));
        }else if ("sw".equals(curLanguage)) {
            currentLanguageText.setText(getString(R.string.m_language_sw));
        }else if ("my".equals(curLanguage)) {
            currentLanguageText.setText(getString(R.string.m_language_my));
        }
        else {
            currentLanguageText.setText(getString(R.string.m_language_en));
        }
        // Registered last, after logoutButton is assigned, because the event handler touches that
        // button.
        subscriber.register();
    }

    @Override
    protected String googleAnalyticScreenName() {
        return "setting";
    }

    @Override
    protected void setTranslucentStatus(boolean on) {
        super.setTranslucentStatus(on);
        // Runs after the base class has applied the translucent status, then adjusts the status
        // bar placeholder view.
        ViewUtils.compatibleTranslucentStatus(statusBarView);
    }

    @Override
    public void onClick(View v) {
        // The guard acts only after the first accepted tap, because clickable must already be
        // false.
        if (!clickable && StaticClass.isFastClick()) {
            Logger.d(TAG, "Fast click !");
            return;
        } else {
            clickable = false;
        }

        switch (v.getId()) {
            case R.id.setting_modify_pwd:
                // Passes whether a password already exists, so LoginTool knows which of the two
                // flows to open.
                LoginTool.getInstance().startModifyPwdActivity(this, LoginConfig.getInstance().isSetPassword());
                break;
            case R.id.setting_language:
                if (languageSwitchable) {
                    startActivity(new Intent(MySettingNewActivity.this, LanguageActivity.class));
                } else {
                    Logger.d(TAG, "Can not switch language !");
                }
                break;
            case R.id.setting_about: {
                String version = AppUtils.getVersion();
                // The version string comes from AppUtils and is handed to the About screen when it
                // starts.
                AboutActivity.start(MySettingNewActivity.this, version);
                break;
            }
            case R.id.setting_agreement:

                // The agreement page gets an empty URL, while the profile row below passes the
                // birthday URL with its own title type.
                AgreementActivity.start(MySettingNewActivity.this, AgreementActivity.TitleViewType.AGREEMENT, "");

                break;
            case R.id.logout_btn: {

                //退出登录
                if (logoutDialog == null) {
                    // Built once and reused, so repeated taps show the same dialog instead of
                    // stacking new ones.
                    logoutDialog = new AlertDialog.Builder(MySettingNewActivity.this).create();
                }
                logoutDialog.show();
                // setContentView has to follow show(), because an AlertDialog sets up its own
                // content when it is first shown and would replace a layout set earlier.
                logoutDialog.setContentView(R.layout.dialog_history_delete_all);
                logoutDialog.setCanceledOnTouchOutside(false);
                logoutDialog.setCancelable(false);

                // Views are found through the dialog window and listeners are bound again on every
                // open, which is harmless because the same view objects get the same handlers.
                dialogMessageText = (TextView) logoutDialog.getWindow().findViewById(R.id.message);
                dialogMessageText.setText(getResources().getString(R.string.d_my_settings_islogout));
                dialogMessageContentText = (TextView) logoutDialog.getWindow().findViewById(R.id.message_content);
                // The shared confirm layout has a second message line that this prompt does not
                // use.
                dialogMessageContentText.setVisibility(View.GONE);

                Button cancelButton = (Button) logoutDialog.getWindow().findViewById(R.id.delete_btn_cancle);
                Button okButton = (Button) logoutDialog.getWindow().findViewById(R.id.delete_btn_ok);
                cancelButton.setOnClickListener(new View.OnClickListener() {// 取消
                    public void onClick(View v) {
                        logoutDialog.dismiss();
                    }
                });

                okButton.setOnClickListener(new View.OnClickListener() {// 确定
                    public void onClick(View v) {
                        // The activity does not close here; it waits for the logout success event
                        // handled by the subscriber.
                        logoutDialog.dismiss();
                        LoginTool.getInstance().logOut();
                    }
                });
                break;
            }
            case R.id.common_back_layout:
                finish();
                break;

            case R.id.setting_my_profile:
                AgreementActivity.start(this, AgreementActivity.TitleViewType.MY_PROFILE, IntegralUtils.getBirthdayUrl());
                break;
            default:
                break;

        }
    }

    /**
     * 用户退出登录成功的通知事件
     */
    private Subscriber subscriber = EventBusFactory.getInstance().getCommon().getSubscriber(new IEventListener() {
        @Override
        public void handlerMessage(EventMessage message) {
            // Any other event type is ignored.
            if ("event_logout_success".equals(message.getType())) {
                logoutButton.setVisibility(View.GONE);
                // Resets the session login flag and user id so the rest of the app treats the user
                // as a guest.
                SessionService.getInstance().setLoginSuccess(false);
                SessionService.getInstance().setUserIdValue("");

                IntegralUtils.setPhoneNumber("");
                IntegralUtils.setUserId("");

                // The subscribe service is looked up by name and its cached subscribed products
                // are cleared.
                IServiceSubscribe subscribeService = (IServiceSubscribe) Framework.getInstance().findService("subscribe.IServiceSubscribe");
                subscribeService.clearSubscribedProduct();
                AnalyticsUtil.getInstance().setReportedLoginEvent(false);
                AnalyticsManager.getInstance().resetUserId();
                // Analytics is told that a new login event must be reported, its user id is reset
                // and the user type becomes "guest".
                AnalyticsManager.getInstance().setUserType("guest");

                // The "user_logout_success" broadcast goes out before finishing, so receivers
                // registered for that action can react.
                BroadcastManagerUtil.sendBroadcast(MySettingNewActivity.this, new Intent("user_logout_success"));
                finish();
            }
        }
    });

    @Override
    protected void onDestroy() {
        // Unregistering stops the handler from touching this activity's views after it is
        // destroyed.
        if (subscriber != null) {
            subscriber.unregister();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "onActivityResult | requestCode = " + requestCode + " , resultCode = " + resultCode);
        // Switches on resultCode, not requestCode: 10 is taken as "a password is now set", so the
        // flag is stored and the label becomes "modify password"; any other code changes nothing.
        switch (resultCode) {
            case 10:
                LoginConfig.getInstance().setPassword(true);
                modifyPwdText.setText(getResources().getString(R.string.m_my_settings_modifypasswd));
                break;
            default:
                break;
        }
    }
}
