/*
 * Checks the pages the app shows in AgreementActivity's web view. It reads the last URL that view
 * was told to load, taken from its Robolectric shadow, and compares it with the local server's
 * base URL. The agreement is reached from settings without signing in. The points and birthday
 * tests sign in first, wait for the my page or main screen to fill from the server, and follow
 * each tap to the page it opens. The points test also calls the page's JavaScript bridge directly,
 * to do what a page script would.
 */
package com.huawei.videocloud.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ui.main.SelecteRecommendActivity;
import com.huawei.videocloud.ui.mine.setting.MySettingNewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J40: the web pages load from the server in the web view, and a points task that the page asks
 * for opens the recommendations of the points category; J41: the points and today's check-in
 * state show on the my page, the check-in opens the points mall for it, and a user with no birthday
 * is offered its points on the main screen.
 */
public class WebPagesTest extends MineScreens {
    /**
     * Only the latest URL handed to the web view is seen, so an earlier load on the same view is
     * not visible here.
     */
    private static String loaded(AgreementActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.agreement_content)).getLastLoadedUrl();
    }

    @Test
    public void theAgreementLoadsFromTheServer() {
        // Settings is built straight from an explicit intent with no sign-in, so the agreement row
        // is exercised as a guest.
        MySettingNewActivity settings =
                open(MySettingNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), MySettingNewActivity.class));
        settings.findViewById(R.id.setting_agreement).performClick();
        assertEquals(server.baseUrl() + "/web/agreement.html", loaded(open(AgreementActivity.class, nextStarted())));
    }

    @Test
    public void thePointsAndCheckInShowAndTheMallsTasksOpenRecommendations() {
        signIn();
        View page = openMyPage().getView();
        TextView points = (TextView) page.findViewById(R.id.my_integral_point_text);
        TextView task = (TextView) page.findViewById(R.id.my_integral_task_text);
        // The points arrive asynchronously, so the test waits for the text 120 before checking
        // that the task label reads the daily sign-in string.
        waitFor(() -> "120".equals(points.getText().toString()));
        assertEquals(page.getContext().getString(R.string.m_daily_sign), task.getText().toString());
        page.findViewById(R.id.my_integral_task_layout).performClick();
        AgreementActivity mall = open(AgreementActivity.class, nextStarted());
        // The mall URL is checked only by its prefix and its check=1 query part; the rest of the
        // query is not checked.
        assertTrue(loaded(mall).startsWith(server.baseUrl() + "/web/points.html?"));
        assertTrue(loaded(mall).contains("check=1"));
        WebView web = (WebView) mall.findViewById(R.id.agreement_content);
        ((AgreementActivity.AppJsInterface) shadowOf(web).getJavascriptInterface("app")).compliteTask(2);
        Intent recommendations = nextStarted();
        assertEquals(SelecteRecommendActivity.class.getName(), recommendations.getComponent().getClassName());
    }

    @Test
    public void aUserWithNoBirthdayIsOfferedItsPointsForIt() {
        // Signs in with an account other than the default used by signIn(), one that the main
        // screen offers birthday points to.
        signIn("5550100003", "standin789");
        Activity main = openMyPage().getActivity();
        View prompt = main.findViewById(R.id.main_integral_layout);
        // The prompt is awaited rather than asserted at once, since it appears only after the
        // account's data arrives.
        waitFor(() -> shown(prompt));
        // The prompt text is the birthday points string formatted with 50.
        assertEquals(main.getString(R.string.m_birthday_points, 50),
                ((TextView) main.findViewById(R.id.main_integral_text)).getText().toString());
        prompt.performClick();
        assertTrue(loaded(open(AgreementActivity.class, nextStarted())).startsWith(server.baseUrl() + "/web/birthday.html?"));
    }
}
