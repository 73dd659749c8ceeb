package yx.parrot.im.setting.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.manager.setting.UserChatSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.login.BindEmailActivity;
import yx.parrot.im.setting.myself.aboutme.AboutMeActivity;
import yx.parrot.im.setting.myself.chatsetting.ChatSettingActivity;
import yx.parrot.im.setting.myself.mydetails.EditMyUserNameActivity;
import yx.parrot.im.setting.myself.privacysecurit.BindingEmailActivity;
import yx.parrot.im.setting.myself.privacysecurit.MyBlacklistActivity;
import yx.parrot.im.setting.myself.privacysecurit.PrivacySecurityActivity;

/** The me tab as a user walks it: the profile and its editors. */
@RunWith(RobolectricTestRunner.class)
public class MySettingScreensTest extends Screens {

    @Test
    public void theUserNameSetFromTheMeTabReachesTheServerAndShows() throws Exception {
        Account cleo = StandInSession.register("13900000301", "Cleo");
        StandInSession.signIn(cleo);
        MySettingActivity me = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        ((ViewGroup) me.findViewById(R.id.setting_container)).getChildAt(0).performClick();
        MyInfomationActivity info = open(me, MyInfomationActivity.class);
        info.findViewById(R.id.rl_my_info_username).performClick();
        EditMyUserNameActivity editor = open(info, EditMyUserNameActivity.class);
        ((EditText) editor.findViewById(R.id.edtNickName)).setText("cleo_7");
        waitFor(() -> editor.getRightButton().hasOnClickListeners());
        editor.getRightButton().performClick();
        waitFor(editor::isFinishing);

        assertTrue(StandInSession.post(cleo, "yxuser/getpri", "{}").contains("\"un\":\"cleo_7\""));
        assertEquals("cleo_7", ((TextView) Robolectric.buildActivity(MyInfomationActivity.class).setup().get()
                .findViewById(R.id.tv_my_info_username)).getText().toString());
    }

    @Test
    public void aboutShowsTheInstalledVersionFromTheSettingsHub() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000302", "Dan"));
        MySettingActivity me = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        ViewGroup rows = me.findViewById(R.id.setting_container);
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.rlContent).performClick();
        MoreSettingActivity more = open(me, MoreSettingActivity.class);
        more.findViewById(R.id.tv_about).performClick();
        AboutMeActivity about = open(more, AboutMeActivity.class);

        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(about.getString(R.string.about_shanliao_format, "Version", version),
                ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
    }

    @Test
    public void aBlockedUserIsListedAndATapTakesItOffTheBlacklist() throws Exception {
        Account kim = StandInSession.register("13900000303", "Kim");
        Account leo = StandInSession.register("13900000304", "Leo");
        StandInSession.post(kim, "yxuser/edblc", "{\"tp\":1,\"tuids\":[" + leo.uid + "]}");
        StandInSession.signIn(kim);
        MyBlacklistActivity blacklist = Robolectric.buildActivity(MyBlacklistActivity.class).setup().get();
        ListView rows = blacklist.findViewById(R.id.lv_blacklist);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        waitFor(() -> rows.getAdapter().getCount() == 0);

        assertFalse(StandInSession.post(kim, "yxuser/getblc", "{}").contains("\"uid\":" + leo.uid));
    }

    @Test
    public void bindingAnEmailFromPrivacySendsTheActivationMail() throws Exception {
        Account mia = StandInSession.register("13900000305", "Mia");
        StandInSession.post(mia, "yxuser/bindpas", "{\"pwd\":\"two-step-9\"}");
        StandInSession.signIn(mia);
        PrivacySecurityActivity privacy = Robolectric.buildActivity(PrivacySecurityActivity.class).setup().get();
        privacy.findViewById(R.id.tv_privacy_bind_email).performClick();
        BindingEmailActivity binding = open(privacy, BindingEmailActivity.class);
        binding.findViewById(R.id.tv_Bind_email).performClick();
        BindEmailActivity bind = open(binding, BindEmailActivity.class);
        ((EditText) bind.findViewById(R.id.edt_bind_email)).setText("mia@example.org");
        ((EditText) bind.findViewById(R.id.edt_bind_email_password)).setText("two-step-9");
        bind.findViewById(R.id.btn_bind_email).performClick();
        waitFor(bind::isFinishing);

        assertNotNull(StandInServer.mailCode(mia.uid));
    }

    @Test
    public void turningOffImageAutoLoadInChatSettingsStaysOff() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000306", "Ned"));
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        more.findViewById(R.id.tv_chat_setting).performClick();
        ChatSettingActivity chat = open(more, ChatSettingActivity.class);
        Switch images = chat.findViewById(R.id.sb_auto_load_chat_images_sub_personal_chat);
        waitFor(images::isChecked);
        images.performClick();
        UserChatSettings settings = (UserChatSettings) AccountManager2.getInstance().getChatSettings();
        waitFor(() -> !settings.isAutoLoadPrivateChatImage());

        assertFalse(((Switch) Robolectric.buildActivity(ChatSettingActivity.class).setup().get()
                .findViewById(R.id.sb_auto_load_chat_images_sub_personal_chat)).isChecked());
    }
}
