package yx.parrot.im.setting.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.brinoro.model.ClientOs;
import com.lanvevo.android.info.LoginInfo;
import com.lanvevo.core.net.api.http.model.body.account.Phone;
import com.lanvevo.f.o.a.b.c.request.LoginRequest;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.BlackListManager;
import com.lanvevo.facade.manager.setting.UserChatSettings;

import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.SetTextSizeActivity;
import yx.parrot.im.login.BindEmailActivity;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.scan.ScanActivity;
import yx.parrot.im.setting.myself.aboutme.AboutMeActivity;
import yx.parrot.im.setting.myself.authorize.AuthorizeDeskTopOrWebDeviceLoginActivity;
import yx.parrot.im.setting.myself.authorize.AuthorizeLoginResultActivity;
import yx.parrot.im.setting.myself.chatsetting.ChatSettingActivity;
import yx.parrot.im.setting.myself.mydetails.EditMyUserNameActivity;
import yx.parrot.im.setting.myself.privacysecurit.AddBlacklistMemberActivity;
import yx.parrot.im.setting.myself.privacysecurit.BindingEmailActivity;
import yx.parrot.im.setting.myself.privacysecurit.ChangeEmailActivity;
import yx.parrot.im.setting.myself.privacysecurit.MyBlacklistActivity;
import yx.parrot.im.setting.myself.privacysecurit.PrivacyScreensTest;
import yx.parrot.im.setting.myself.privacysecurit.PrivacySecurityActivity;
import yx.parrot.im.setting.myself.privacysecurit.VerifyPwdActivity;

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
    public void theCheckOfANameTypedOverBeforeItsReplyLeavesTheHintOfTheNameNowTyped() throws Exception {
        Account ira = StandInSession.register("13900000351", "Ira");
        StandInSession.post(ira, "yxuser/setname", "{\"un\":\"ira_taken\"}");
        StandInSession.signIn(StandInSession.register("13900000352", "Jo"));
        MySettingActivity me = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        ((ViewGroup) me.findViewById(R.id.setting_container)).getChildAt(0).performClick();
        MyInfomationActivity info = open(me, MyInfomationActivity.class);
        info.findViewById(R.id.rl_my_info_username).performClick();
        EditMyUserNameActivity editor = open(info, EditMyUserNameActivity.class);
        EditText name = editor.findViewById(R.id.edtNickName);
        name.setText("ira_taken");
        name.setText("ira");

        TextView hint = editor.findViewById(R.id.tvNameInputHint);
        for (int i = 0; i < 40; i++) { // the check of the taken name answers meanwhile
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(editor.getString(R.string.min_user_name_hint), hint.getText().toString());
        }
    }

    @Test
    public void aboutShowsTheInstalledVersionFromTheSettingsHub() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000302", "Dan"));
        MoreSettingActivity more = moreSettings();
        more.findViewById(R.id.tv_about).performClick();
        AboutMeActivity about = open(more, AboutMeActivity.class);

        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertNotNull(version);
        assertEquals(about.getString(R.string.about_shanliao_format, "Version", version),
                ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
    }

    @Test
    public void aBlockedUserIsListedFromPrivacyAndATapTakesItOffTheBlacklist() throws Exception {
        Account kim = StandInSession.register("13900000303", "Kim");
        Account leo = StandInSession.register("13900000304", "Leo");
        StandInSession.post(kim, "yxuser/edblc", "{\"tp\":1,\"tuids\":[" + leo.uid + "]}");
        StandInSession.signIn(kim);
        MyBlacklistActivity blacklist = PrivacyScreensTest.privacyRow(R.id.tv_privacy_blacklist, MyBlacklistActivity.class);
        ListView rows = blacklist.findViewById(R.id.lv_blacklist);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        waitFor(() -> rows.getAdapter().getCount() == 0);

        assertFalse(StandInSession.post(kim, "yxuser/getblc", "{}").contains("\"uid\":" + leo.uid));
    }

    @Test
    public void bindingAnEmailFromPrivacySendsTheActivationMailAndWaitsForIt() throws Exception {
        Account mia = twoStepUser("13900000305", "Mia", "two-step-9");
        PrivacySecurityActivity privacy = Robolectric.buildActivity(PrivacySecurityActivity.class).setup().get();
        privacy.findViewById(R.id.tv_privacy_bind_email).performClick();
        BindingEmailActivity binding = open(privacy, BindingEmailActivity.class);
        binding.findViewById(R.id.tv_Bind_email).performClick();
        BindEmailActivity bind = open(binding, BindEmailActivity.class);
        ((EditText) bind.findViewById(R.id.edt_bind_email)).setText("mia@example.org");
        ((EditText) bind.findViewById(R.id.edt_bind_email_password)).setText("two-step-9");
        bind.findViewById(R.id.btn_bind_email).performClick();
        WaitingActivationActivity waiting = open(bind, WaitingActivationActivity.class);

        assertNotNull(StandInServer.mailCode(mia.uid));
        assertTrue(shows(waiting, waiting.getString(R.string.bind_email_step, "mia@example.org")));
    }

    @Test
    public void aNewEmailGivenWithTheTwoStepPasswordIsBoundOnceActivated() throws Exception {
        Account vic = twoStepUser("13900000313", "Vic", "two-step-3");
        BindPwdActivity settings = Robolectric.buildActivity(BindPwdActivity.class).setup().get();
        view(settings, R.id.rlChangeEmail).performClick();
        VerifyPwdActivity verify = open(settings, VerifyPwdActivity.class);
        ((EditText) view(verify, R.id.et_password)).setText("two-step-3");
        view(verify, R.id.btn_next).performClick();
        ChangeEmailActivity change = open(verify, ChangeEmailActivity.class);
        ((EditText) view(change, R.id.edtInputEmail)).setText("vic@example.org");
        change.getRightButton().performClick();
        waitFor(() -> StandInServer.mailCode(vic.uid) != null);
        // the link in the activation mail
        StandInSession.post(vic, "yxuser/verc", "{\"rc\":\"" + StandInServer.mailCode(vic.uid) + "\"}");

        assertTrue(StandInSession.post(vic, "yxuser/getpri", "{}").contains("\"eml\":\"vic@example.org\""));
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

    @Test
    public void theTextSizePickedInChatSettingsIsKeptForTheChatText() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000312", "Ora"));
        ChatSettingActivity chat = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
        chat.findViewById(R.id.rl_text_size).performClick();
        SetTextSizeActivity size = open(chat, SetTextSizeActivity.class);
        float before = ((TextView) view(size, R.id.tv_message_to)).getTextSize();
        View slider = view(size, R.id.font_slider_bar);
        slider.layout(0, 0, 500, 80);
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 499, 40, 0));

        assertTrue(((TextView) size.findViewById(R.id.tv_message_to)).getTextSize() > before);
        assertTrue(((TextView) Robolectric.buildActivity(SetTextSizeActivity.class).setup().get()
                .findViewById(R.id.tv_message_to)).getTextSize() > before);
    }

    @Test
    public void theMeTabShowsTheNicknameOfTheAccountThatLoggedIn() throws Exception {
        StandInSession.register("13900000307", "Pia");
        StandInSession.post("yxsms/send", "{\"cc\":\"86\",\"mid\":\"13900000307\"}");
        LoginInfo login = new LoginInfo(new Phone("86", "13900000307"), StandInServer.smsCode("86", "13900000307"),
                null, "test", ClientOs.ANDROID, "35", true, false);
        assertTrue(StandInSession.await(l -> new LoginRequest(l, login).dispatchResult()).isSuccess());

        assertTrue(shows(Robolectric.buildActivity(MySettingActivity.class).setup().get(), "Pia"));
    }

    @Test
    public void aNicknameChangedOnAnotherClientShowsOnTheMeTab() throws Exception {
        Account uma = StandInSession.register("13900000311", "Uma");
        StandInSession.startApp(uma);
        ActivityController<MySettingActivity> me = Robolectric.buildActivity(MySettingActivity.class).setup();
        StandInServer.rename(uma.uid, "Uma Lee");
        waitFor(() -> "Uma Lee".equals(AccountManager2.getInstance().getNickname()));
        me.pause().resume();

        assertTrue(shows(me.get(), "Uma Lee"));
    }

    @Test
    public void aDesktopLoginCodeScannedInSettingsIsConfirmedForTheUser() throws Exception {
        Account quin = StandInSession.register("13900000308", "Quin");
        StandInSession.signIn(quin);
        String code = StandInServer.desktopLogin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AuthorizeDeskTopOrWebDeviceLoginActivity desktop =
                Robolectric.buildActivity(AuthorizeDeskTopOrWebDeviceLoginActivity.class).setup().get();
        desktop.findViewById(R.id.rlScanQrCode).performClick();
        Intent scan = shadowOf(desktop).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(desktop).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QRCODE_RESULT", code));
        AuthorizeLoginResultActivity result = open(desktop, AuthorizeLoginResultActivity.class);
        assertEquals("scanned " + quin.uid, StandInServer.desktopLoginState(code));
        result.findViewById(R.id.btnLogin).performClick();

        waitFor(() -> ("confirmed " + quin.uid).equals(StandInServer.desktopLoginState(code)));
    }

    @Test
    public void aContactPickedForTheBlacklistIsBlockedOnTheServerAndInTheApp() throws Exception {
        Account rae = StandInSession.register("13900000309", "Rae");
        Account sol = StandInSession.register("13900000310", "Sol");
        StandInSession.befriend(rae, sol);
        StandInSession.startApp(rae);
        AddBlacklistMemberActivity add = Robolectric.buildActivity(AddBlacklistMemberActivity.class).setup().get();
        ((TabLayout) add.findViewById(R.id.ftl_tabs)).getTabAt(1).select();
        waitFor(() -> shows(add, "Sol"));
        ListView contacts = add.findViewById(R.id.lvContact);
        shadowOf(contacts).performItemClick(shadowOf(contacts).findIndexOfItemContainingText("Sol"));
        add.getRightButton().performClick();
        tapInDialog(add.getString(R.string.ok));
        open(add, MyBlacklistActivity.class);
        waitFor(() -> BlackListManager.getInstance().getBlackUserIds().contains(sol.uid));

        assertTrue(StandInSession.post(rae, "yxuser/getblc", "{}").contains("\"uid\":" + sol.uid));
    }

    @Test
    public void aContactPickedForTheBlacklistStaysPickedWhenTheAppIsLeftAndATapAgainUnpicksIt() throws Exception {
        Account uma = StandInSession.register("13900000345", "Uma");
        StandInSession.befriend(uma, StandInSession.register("13900000346", "Vic"));
        StandInSession.startApp(uma);
        MyBlacklistActivity blacklist = PrivacyScreensTest.privacyRow(R.id.tv_privacy_blacklist, MyBlacklistActivity.class);
        blacklist.findViewById(R.id.btn_blacklist_add).performClick();
        ActivityController<AddBlacklistMemberActivity> screen = Robolectric.buildActivity(AddBlacklistMemberActivity.class,
                shadowOf(blacklist).getNextStartedActivity()).setup();
        AddBlacklistMemberActivity add = screen.get();
        ((TabLayout) add.findViewById(R.id.ftl_tabs)).getTabAt(1).select();
        waitFor(() -> shows(add, "Vic"));
        ListView contacts = add.findViewById(R.id.lvContact);
        View picks = add.findViewById(R.id.rvMemberName);
        shadowOf(contacts).performItemClick(shadowOf(contacts).findIndexOfItemContainingText("Vic"));
        screen.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, picks.getVisibility());
        shadowOf(contacts).performItemClick(shadowOf(contacts).findIndexOfItemContainingText("Vic"));

        assertEquals(View.GONE, picks.getVisibility());
    }

    @Test
    public void aConversationsPeerPickedForTheBlacklistIsBlockedOnTheServer() throws Exception {
        Account max = StandInSession.register("13900000343", "Max");
        Account ned = StandInSession.register("13900000344", "Ned");
        StandInSession.befriend(max, ned);
        StandInSession.startApp(max);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_tab_chat).performClick();
        try (Socket nedDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(nedDevice, ned);
            StandInSession.sendMessage(nedDevice, max, "ned-1", 0, "{\"\":\"hi\"}");
            waitFor(() -> shows(tabs.getLocalActivityManager().getCurrentActivity(), "Ned"));
        }
        AddBlacklistMemberActivity add = Robolectric.buildActivity(AddBlacklistMemberActivity.class).setup().get();
        ListView conversations = add.findViewById(R.id.lvSessionList);
        waitFor(() -> shadowOf(conversations).findIndexOfItemContainingText("Ned") >= 0);
        shadowOf(conversations).clickFirstItemContainingText("Ned");
        waitFor(add::isFinishing);

        assertTrue(StandInSession.post(max, "yxuser/getblc", "{}").contains("\"uid\":" + ned.uid));
    }

    /** The settings hub, opened from the last row of the me tab. */
    public static MoreSettingActivity moreSettings() throws InterruptedException {
        MySettingActivity me = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        ViewGroup rows = me.findViewById(R.id.setting_container);
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.rlContent).performClick();
        return open(me, MoreSettingActivity.class);
    }

    /** A user signed in with the two-step password bound. */
    private static Account twoStepUser(String mid, String name, String password) throws Exception {
        Account account = StandInSession.register(mid, name);
        StandInSession.post(account, "yxuser/bindpas", "{\"pwd\":\"" + password + "\"}");
        StandInSession.signIn(account);
        return account;
    }
}
