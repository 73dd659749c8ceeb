package yx.parrot.im.setting.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.webkit.WebView;

import com.brinoro.model.Language;
import com.im.base.core.model.user.UserProfile;
import com.lanvevo.facade.account.AccountManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.Map;

import parrot.im.utils.AppConstants;
import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.personal.personalinfo.OtherReportActivity;
import yx.parrot.im.setting.myself.help.WebLoadActivity;
import yx.parrot.im.setting.myself.languagepackage.LanguageActivity;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.myself.msgsetting.SetMsgNotificationActivity;

/** The settings hub as a user walks it: help, feedback, message notifications, language. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingScreensTest extends Screens {

    private static MoreSettingActivity hub(String mid) throws Exception {
        StandInSession.signIn(StandInSession.register(mid, "Max"));
        return Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
    }

    @Test
    public void helpOpensTheHelpPageInAWebView() throws Exception {
        MoreSettingActivity more = hub("13900000411");
        more.findViewById(R.id.tv_help).performClick();
        WebLoadActivity help = open(more, WebLoadActivity.class);

        WebView page = webView(help.getWindow().getDecorView());
        assertEquals(AppConstants.entryHelpUrl, shadowOf(page).getLastLoadedUrl());
        assertTrue(shows(help, help.getString(R.string.user_help)));
    }

    @Test
    public void feedbackWrittenInSettingsReachesTheServer() throws Exception {
        MoreSettingActivity more = hub("13900000412");
        more.findViewById(R.id.tv_feedback).performClick();
        OtherReportActivity feedback = open(more, OtherReportActivity.class);
        ((EditText) view(feedback, R.id.et_ModifyText)).setText("The chat list scrolls slowly");
        feedback.getRightButton().performClick();

        waitFor(() -> StandInServer.feedback().stream().map(Map::values)
                .anyMatch(v -> v.contains("The chat list scrolls slowly")));
    }

    @Test
    public void turningOffMessageNotificationsIsSavedAndSilencesTheAccount() throws Exception {
        MoreSettingActivity more = hub("13900000413");
        more.findViewById(R.id.tv_msg_setting).performClick();
        SetMsgNotificationActivity notifications = open(more, SetMsgNotificationActivity.class);
        Switch all = view(notifications, R.id.switch_msg_notification);
        assertTrue(all.isChecked());
        all.performClick();
        UserProfile profile = (UserProfile) AccountManager2.getInstance().getCurrentUser();
        waitFor(() -> !profile.isNotificationEnabled());

        assertEquals("false", String.valueOf(StandInServer.setting(AccountManager2.getInstance().getUserId(), "NOTIFICATION_ENABLED")));
        assertFalse(((Switch) Robolectric.buildActivity(SetMsgNotificationActivity.class).setup().get()
                .findViewById(R.id.switch_msg_notification)).isChecked());
    }

    @Test
    public void aLanguageChosenInSettingsIsStoredAndTheReopenedMainTabsRunInIt() throws Exception {
        MoreSettingActivity more = hub("13900000414");
        more.findViewById(R.id.tv_language).performClick();
        LanguageActivity language = open(more, LanguageActivity.class);
        shadowOf((ListView) view(language, R.id.lv_language)).performItemClick(1);

        assertEquals(Language.SIMPLIFIED_CHINESE, SharedPrefsUtil.getLanguage());
        MainTabActivity tabs = open(language, MainTabActivity.class);
        assertEquals(Locale.SIMPLIFIED_CHINESE, tabs.getResources().getConfiguration().getLocales().get(0));
        assertTrue(shows(tabs, tabs.getString(R.string.tab_chat)));
    }

    private static WebView webView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }
}
