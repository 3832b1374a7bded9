/*
 * Opens the my page as a guest and as the signed-in user. For a guest, it checks the sign-in
 * prompt and that history sends the user to sign in. For the user, it checks that the number is
 * shown masked, then taps each section in turn and compares the started intent with the screen or
 * action expected.
 */
package com.huawei.videocloud.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.logic.impl.event.VipActivity;
import com.huawei.videocloud.logic.impl.login.LoginActivity;
import com.huawei.videocloud.ui.content.secondary.download.DownloadActivity;
import com.huawei.videocloud.ui.mine.favorite.FavoriteActivity;
import com.huawei.videocloud.ui.mine.history.MyHistoryActivity;
import com.huawei.videocloud.ui.mine.setting.MySettingNewActivity;

import org.junit.Test;

/**
 * J34: the my page shows the user's profile and leads to each section and to contact us; a guest
 * is sent to sign in instead.
 */
public class MyPageTest extends MineScreens {
    @Test
    public void aGuestIsAskedToSignInForTheirHistory() {
        View page = openMyPage().getView();
        // A guest sees the sign-in prompt string where the name would be, and no history preview.
        assertEquals(page.getContext().getString(R.string.m_my_login),
                ((TextView) page.findViewById(R.id.name_mailbox)).getText().toString());
        assertFalse(shown(page.findViewById(R.id.history_list_view)));
        page.findViewById(R.id.history_layout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theUserSeesTheirProfileAndEachSectionOpens() throws InterruptedException {
        signIn();
        View page = openMyPage().getView();
        TextView name = (TextView) page.findViewById(R.id.name_mailbox);
        // The user's number 5550100001 is expected with only its first three and last four digits
        // kept, as 555****0001, once the profile answer arrives.
        waitFor(() -> "555****0001".equals(name.getText().toString()));
        assertFalse(shown(page.findViewById(R.id.vip_days)));
        // sections and opened run in parallel: tapping sections[i] must start opened[i]. FAQ and
        // feedback both open AgreementActivity.
        int[] sections = {R.id.vip_layout, R.id.history_layout, R.id.download_layout, R.id.favorite_layout,
            R.id.setting_layout, R.id.faq_layout, R.id.feedback_layout, R.id.contactus_phone_iv};
        String[] opened = {VipActivity.class.getName(), MyHistoryActivity.class.getName(),
            DownloadActivity.class.getName(), FavoriteActivity.class.getName(), MySettingNewActivity.class.getName(),
            AgreementActivity.class.getName(), AgreementActivity.class.getName(), Intent.ACTION_DIAL};
        for (int i = 0; i < sections.length; i++) {
            Thread.sleep(600); // the page takes no second tap within half a second
            page.findViewById(sections[i]).performClick();
            Intent started = nextStarted();
            // The contact phone starts a dial intent with no component, so its action is compared
            // in place of a class name.
            assertEquals(opened[i], started.getComponent() != null ? started.getComponent().getClassName()
                    : started.getAction());
        }
    }
}
