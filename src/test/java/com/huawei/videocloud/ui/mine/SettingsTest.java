/*
 * Drives the settings screen from the my page as a signed-in user. Each row's tap is checked
 * against the activity it starts. Logout is then confirmed, and the same my page is checked for
 * its signed-out state. The language test picks French and follows the restart into the main
 * activity. It then starts the app again from its splash with the device set to US English, to
 * show that the choice outlasts the device locale. Both tests use the inherited signIn, open,
 * nextStarted, waitFor and shown helpers, and the @Before sign-in runs ahead of each.
 */
package com.huawei.videocloud.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.logic.impl.login.LoginActivity;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.ui.main.SplashScreenActivity;
import com.huawei.videocloud.ui.mine.setting.AboutActivity;
import com.huawei.videocloud.ui.mine.setting.LanguageActivity;
import com.huawei.videocloud.ui.mine.setting.MySettingNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/**
 * J37: each settings row opens its screen, and logging out signs out; J38: a language
 * picked restarts the app in that language.
 */
public class SettingsTest extends MineScreens {
    /**
     * Runs before each test, so both start signed in; the logout test needs this to have a session
     * to end.
     */
    @Before
    public void signInFirst() {
        signIn();
    }

    /**
     * Shared route to settings: taps the settings row on a freshly opened my page and opens the
     * activity that tap started.
     */
    private static MySettingNewActivity openSettings() {
        openMyPage().getView().findViewById(R.id.setting_layout).performClick();
        return open(MySettingNewActivity.class, nextStarted());
    }

    @Test
    public void eachRowOpensItsScreenAndLogOutSignsOut() throws InterruptedException {
        // The name view is kept so that, after logout, this same my page can be inspected for its
        // signed-out text and hidden lists.
        TextView name = (TextView) openMyPage().getView().findViewById(R.id.name_mailbox);
        name.getRootView().findViewById(R.id.setting_layout).performClick();
        MySettingNewActivity settings = open(MySettingNewActivity.class, nextStarted());
        // rows and opened are paired by index, so both arrays must keep the same length and order;
        // the profile and agreement rows both expect AgreementActivity and the password row
        // expects LoginActivity.
        int[] rows = {R.id.setting_my_profile, R.id.setting_modify_pwd, R.id.setting_language, R.id.setting_about,
            R.id.setting_agreement};
        Class<?>[] opened = {AgreementActivity.class, LoginActivity.class, LanguageActivity.class, AboutActivity.class,
            AgreementActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // Each tap is checked only through the next started intent; the screens behind the
            // rows are never opened here.
            assertEquals(opened[i].getName(), nextStarted().getComponent().getClassName());
            Thread.sleep(600); // the screen takes no second tap within half a second
        }
        settings.findViewById(R.id.logout_btn).performClick();
        // Logout asks for confirmation in a dialog, and its OK button is what signs out.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn_ok).performClick();
        // The checks below run only after the settings screen has finished.
        waitFor(settings::isFinishing);
        assertFalse(LoginTool.getInstance().checkLogin());
        // The my page opened at the start now shows the login prompt string in place of the name,
        // and its favourites and history lists are hidden.
        assertEquals(name.getContext().getString(R.string.m_my_login), name.getText().toString());
        assertFalse(shown(name.getRootView().findViewById(R.id.favorite_list_view)));
        assertFalse(shown(name.getRootView().findViewById(R.id.history_list_view)));
    }

    @Test
    public void aLanguagePickedRestartsTheAppInIt() {
        MySettingNewActivity settings = openSettings();
        settings.findViewById(R.id.setting_language).performClick();
        LanguageActivity languages = open(LanguageActivity.class, nextStarted());
        assertFalse(shown(languages.findViewById(R.id.ar_view)));
        languages.findViewById(R.id.select_fr).performClick();
        // Picking French finishes the language screen, and the restart it triggers is read as the
        // next started intent.
        waitFor(languages::isFinishing);
        Intent restart = nextStarted();
        assertEquals(PhoneMainActivity.class.getName(), restart.getComponent().getClassName());
        open(PhoneMainActivity.class, restart);
        // Settings reopened after the restart must show both its title and the current language in
        // French.
        MySettingNewActivity again = openSettings();
        assertEquals("Paramètres", ((TextView) again.findViewById(R.id.common_title_center_tv)).getText().toString());
        assertEquals("Français", ((TextView) again.findViewById(R.id.setting_cur_language)).getText().toString());
        // the next start, on a device in English, is in French from the start
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // The device configuration and the JVM default are both set to US English, so a French
        // title after the next splash cannot come from the device locale.
        Configuration device = resources.getConfiguration();
        device.setLocale(Locale.US);
        Locale.setDefault(Locale.US);
        resources.updateConfiguration(device, resources.getDisplayMetrics());
        // The splash is opened with no intent and awaited until it finishes, as a cold start would
        // be.
        waitFor(open(SplashScreenActivity.class, null)::isFinishing);
        assertEquals("Paramètres", ((TextView) openSettings().findViewById(R.id.common_title_center_tv)).getText().toString());
    }
}
