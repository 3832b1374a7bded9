/*
 * Lets the user pick the app language from a configured set. onCreate reads a semicolon-separated
 * list of codes from cfg_top_language_range, shows only the rows whose code is in it, and marks
 * the row of the current cfg_app_system_lang with its check icon and color c1. A tap maps the row
 * to a code and calls switchLanguage. That method stores the code in config first and then reports
 * it through the user manager service. On success, and on most failures, it clears the HTTP and
 * content caches, finishes the open activities and starts PhoneMainActivity afresh.
 */
package com.huawei.videocloud.ui.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.ActivityHelper;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.AbilityServiceFactory;
import com.elrotec.plugable.api.content.IServiceContent;
import com.elrotec.plugable.api.usermgr.IServiceUserMgr;
import com.elrotec.plugable.api.usermgr.listener.IModifyProfileListener;
import com.elrotec.plugable.api.videosdk.request.usermgr.userprofile.ModifyProfileResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Seven language rows, each with a clickable layout, a check icon, a label and an outer view whose
 * visibility follows the configured range.
 */
public class LanguageActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout englishLayout;
    private LinearLayout frenchLayout;
    private LinearLayout arabicLayout;
    private LinearLayout malayLayout;
    private LinearLayout indonesianLayout;
    private LinearLayout urduLayout;
    private LinearLayout swahiliLayout;

    private ImageView englishState;
    private ImageView frenchState;
    private ImageView arabicState;
    private ImageView malayState;
    private ImageView indonesianState;
    private ImageView urduState;
    private ImageView swahiliState;

    private TextView englishText;
    private TextView frenchText;
    private TextView arabicText;
    private TextView malayText;
    private TextView indonesianText;
    private TextView urduText;
    private TextView swahiliText;

    private TextView titleView;
    private ImageView backIcon;
    private View backLayout;
    private View statusBar;

    private View englishView;
    private View arabicView;
    private View frenchView;
    private View urduView;
    private View indonesianView;
    private View swahiliView;
    private View malayView;

    /**
     * Codes allowed by config, filled once in onCreate and used only to decide which rows are
     * visible.
     */
    private List<String> languageRangeList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);
        englishLayout = (LinearLayout) findViewById(R.id.select_english);
        frenchLayout = (LinearLayout) findViewById(R.id.select_fr);
        arabicLayout = (LinearLayout) findViewById(R.id.select_ar);
        // The Indonesian row has the id select_in but is matched against the code "id"; the Malay
        // row uses "my" for both.
        indonesianLayout = (LinearLayout) findViewById(R.id.select_in);
        urduLayout = (LinearLayout) findViewById(R.id.select_ur);
        swahiliLayout = (LinearLayout) findViewById(R.id.select_sw);
        malayLayout = (LinearLayout) findViewById(R.id.select_my);
        englishState = (ImageView) findViewById(R.id.english_state);
        frenchState = (ImageView) findViewById(R.id.French_state);
        arabicState = (ImageView) findViewById(R.id.ar_state);
        indonesianState = (ImageView) findViewById(R.id.in_state);
        urduState = (ImageView) findViewById(R.id.ur_state);
        swahiliState = (ImageView) findViewById(R.id.sw_state);
        malayState = (ImageView) findViewById(R.id.my_state);
        englishText = (TextView) findViewById(R.id.english);
        frenchText = (TextView) findViewById(R.id.french);
        arabicText = (TextView) findViewById(R.id.ar);
        indonesianText = (TextView) findViewById(R.id.in);
        urduText = (TextView) findViewById(R.id.ur);
        swahiliText = (TextView) findViewById(R.id.sw);
        malayText = (TextView) findViewById(R.id.my);
        titleView = (TextView) findViewById(R.id.common_title_center_tv);
        titleView.setText(R.string.m_language_title);
        titleView.setVisibility(View.VISIBLE);
        // Visibility below is set on these views, not on the clickable layouts found above.
        englishView = findViewById(R.id.english_view);
        frenchView = findViewById(R.id.fr_view);
        arabicView = findViewById(R.id.ar_view);
        urduView = findViewById(R.id.ur_view);
        indonesianView = findViewById(R.id.in_view);
        swahiliView = findViewById(R.id.sw_view);
        malayView = findViewById(R.id.my_view);
        statusBar = findViewById(R.id.system_status_bar);
        backLayout = findViewById(R.id.common_back_layout);
        backIcon = (ImageView) findViewById(R.id.common_back_iv);
        backLayout.setVisibility(View.VISIBLE);
        ViewUtils.setImageAutoMirrored(backIcon, true);

        backLayout.setOnClickListener(this);

        englishLayout.setOnClickListener(this);

        frenchLayout.setOnClickListener(this);

        arabicLayout.setOnClickListener(this);

        indonesianLayout.setOnClickListener(this);

        urduLayout.setOnClickListener(this);

        swahiliLayout.setOnClickListener(this);

        malayLayout.setOnClickListener(this);

        // A cast to String; a value of another type would throw ClassCastException.
        String languageRange = (String) ConfigCenterWrapper.getInstance().get("cfg_top_language_range");
        Logger.d("LanguageActivity", "The language rang is : " + languageRange);
        // A missing or empty range leaves the list empty, so every language row is hidden below.
        if (TextUtils.isEmpty(languageRange)) {
            Logger.d("LanguageActivity", "getLanguageRangeList is null, return;");
        } else {
            // split drops trailing empty strings but keeps inner ones, which the loop skips:
            // "en;;fr;" yields "en", "" and "fr", and the list becomes en, fr.
            String[] valueArray = languageRange.split(";");
            languageRangeList.clear();
            for (String value : valueArray) {
                if (TextUtils.isEmpty(value)) {
                    Logger.i("LanguageActivity", "getLanguageRangeList: value is empty continue");
                    continue;
                }
                Logger.d("LanguageActivity", "Adding language " + value + " into languageRangeList !");
                languageRangeList.add(value);
            }
        }

        // Each row is visible only when its exact, case-sensitive code is in the list; "EN" would
        // not show the English row.
        if (languageRangeList.contains("en")) {
            englishView.setVisibility(View.VISIBLE);
        } else {
            englishView.setVisibility(View.GONE);
        }

        if (languageRangeList.contains("fr")) {
            frenchView.setVisibility(View.VISIBLE);
        } else {
            frenchView.setVisibility(View.GONE);
        }

        if (languageRangeList.contains("ar")) {
            arabicView.setVisibility(View.VISIBLE);
        } else {
            arabicView.setVisibility(View.GONE);
        }

        if (languageRangeList.contains("id")) {
            indonesianView.setVisibility(View.VISIBLE);
        } else {
            indonesianView.setVisibility(View.GONE);
        }

        if (languageRangeList.contains("ur")) {
            urduView.setVisibility(View.VISIBLE);
        } else {
            urduView.setVisibility(View.GONE);
        }

        if (languageRangeList.contains("sw")) {
            swahiliView.setVisibility(View.VISIBLE);
        } else {
            swahiliView.setVisibility(View.GONE);
        }

        if (languageRangeList.contains("my")) {
            malayView.setVisibility(View.VISIBLE);
        } else {
            malayView.setVisibility(View.GONE);
        }

        // At most one row is marked. When the current language is none of the seven codes no row
        // is marked, and a marked row can still be hidden if its code is outside the range.
        String appLanguage = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");

        if ("en".equals(appLanguage)) {
            englishState.setVisibility(View.VISIBLE);
            englishText.setTextColor(getResources().getColor(R.color.c1));
        } else if ("fr".equals(appLanguage)) {
            frenchState.setVisibility(View.VISIBLE);
            frenchText.setTextColor(getResources().getColor(R.color.c1));
        } else if ("ar".equals(appLanguage)) {
            arabicState.setVisibility(View.VISIBLE);
            arabicText.setTextColor(getResources().getColor(R.color.c1));
        } else if ("id".equals(appLanguage)) {
            indonesianState.setVisibility(View.VISIBLE);
            indonesianText.setTextColor(getResources().getColor(R.color.c1));
        } else if ("ur".equals(appLanguage)) {
            urduState.setVisibility(View.VISIBLE);
            urduText.setTextColor(getResources().getColor(R.color.c1));
        } else if ("sw".equals(appLanguage)) {
            swahiliState.setVisibility(View.VISIBLE);
            swahiliText.setTextColor(getResources().getColor(R.color.c1));
        } else if ("my".equals(appLanguage)) {
            malayState.setVisibility(View.VISIBLE);
            malayText.setTextColor(getResources().getColor(R.color.c1));
        }
    }

    @Override
    protected String googleAnalyticScreenName() {
        return "setlanguage";
    }

    @Override
    protected void setTranslucentStatus(boolean on) {
        super.setTranslucentStatus(on);
        ViewUtils.compatibleTranslucentStatus(statusBar);
    }

    @Override
    public void onClick(View view) {
        // Each row id maps to the code that onCreate used to mark the same row, so the Indonesian
        // row sends "id".
        switch (view.getId()) {
            case R.id.select_english:
                switchLanguage("en");
                break;
            case R.id.select_fr:
                switchLanguage("fr");
                break;
            case R.id.select_ar:
                switchLanguage("ar");
                break;
            case R.id.select_ur:
                switchLanguage("ur");
                break;
            case R.id.select_in:
                switchLanguage("id");
                break;
            case R.id.select_sw:
                switchLanguage("sw");
                break;
            case R.id.select_my:
                switchLanguage("my");
                break;
            case R.id.common_back_layout:
                finish();
                break;
            default:
                // Any other view id is only logged.
                Logger.d("LanguageActivity", "error status");
                break;
        }
    }

    /**
     * Picking the current language returns early, with no server call and no restart.
     */
    private void switchLanguage(String lang) {
        String appLanguage = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");
        if (lang.equals(appLanguage)) {
            Logger.d("LanguageActivity", "switchLanguage: is current language return");
            return;
        }
        // The new code is stored before the server call, so it stays in config even when the call
        // fails and no restart follows.
        ConfigCenterWrapper.getInstance().set("cfg_app_system_lang", lang);

        IServiceUserMgr userMgrService = (IServiceUserMgr) Framework.getInstance()
                .findService("usermgr.IServiceUserMgr");
        // Both success and most failures end in the same restart, so the new language takes effect
        // locally whatever the server answers.
        userMgrService.modifyLanguage(lang, new IModifyProfileListener() {
            @Override
            public void modifyProfileSuccess() {
                // Both caches are cleared so that content fetched under the old language is not
                // served again after the restart.
                AbilityServiceFactory.getInstance().getHttpService().clearHttpCache();
                ((IServiceContent)Framework.getInstance().findService("content.IServiceContent")).clearContentCache();
                // This activity is taken out of the helper's list before finishAll, and is
                // finished itself only after the new main activity has been started.
                ActivityHelper.removeActivity(LanguageActivity.this);
                ActivityHelper.finishAll();
                Intent in = new Intent(LanguageActivity.this, PhoneMainActivity.class);
                // Tells PhoneMainActivity that it was opened by a language switch.
                in.putExtra("is_from_switch_language", true);
                startActivity(in);
                finish();
            }

            @Override
            public void modifyProfileFailed(ResultData data) {
                // With no data, or data that is not a ModifyProfileResponse, the method returns
                // without a restart, while config already holds the new language.
                if (data == null || data.getData() == null) {
                    Logger.e("LanguageActivity", "postOnFailed: result data is null return");
                    return;
                }

                Object modifyProfileData = data.getData();
                if (!(modifyProfileData instanceof ModifyProfileResponse)) {
                    Logger.e("LanguageActivity", "modifyProfileFailed: data is not modify profile response return");
                    return;
                }

                Logger.d("LanguageActivity", "ModifyLang failed, resultData:" + data);
                //用户被踢下线
                if ("85983523".equals(((ModifyProfileResponse) modifyProfileData).getErrorCode())) {
                    // Here too nothing is restarted, and the new language already stored in config
                    // stays.
                    Logger.d("LanguageActivity", "modifyProfileFailed: be kick out return");
                    return;
                }

                // Any other failure restarts the app as on success, so the interface shows the new
                // language although the server did not accept it.
                AbilityServiceFactory.getInstance().getHttpService().clearHttpCache();
                ((IServiceContent)Framework.getInstance().findService("content.IServiceContent")).clearContentCache();
                ActivityHelper.removeActivity(LanguageActivity.this);
                ActivityHelper.finishAll();
                Intent in = new Intent(LanguageActivity.this, PhoneMainActivity.class);
                in.putExtra("is_from_switch_language", true);
                startActivity(in);
                finish();

            }
        });
    }

}
