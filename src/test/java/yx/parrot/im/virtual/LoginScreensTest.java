package yx.parrot.im.virtual;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevo.android.cache.AccountPrefs;
import com.lanvevo.f.config.ServerEnvironment;
import com.lanvevo.facade.account.AccountManager2;
import com.platform.common.im.core.model.server.ServerConfig;
import com.platform.common.im.core.model.server.ServerUrls;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.android.util.AvatarUtils;
import com.sdk.client.core.base.socket.transport.SessionNonce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import app.parrot.im.message.ChatConversationListActivity;
import yx.parrot.im.R;
import yx.parrot.im.login.EditProfileActivity;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.service.MessageService;
import yx.parrot.im.setting.myself.LogoutPromptActivity;
import yx.parrot.im.setting.myself.MySettingActivity;
import yx.parrot.im.utils.click.ClickUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

/** The start (its server check), the phone login, registration and logout, through the app's own screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest extends Screens {

    @Test
    public void aNewUserStartsOnTheLoginScreen() throws Exception {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** The launcher's server check: no answer from the API host (nothing listens on its port). */
    @Test
    public void aStartWithoutAnAnsweringServerAsksToCheckTheNetwork() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ServerUrls silent = new ServerUrls("http://127.0.0.1:" + closed + "/", "", "");
        ServerEnvironment.getInstance().setOverride(new ServerConfig(silent, silent), "127.0.0.1");
        try {
            assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_network), ShadowToast.getTextOfLatestToast());
        } finally {
            StandInSession.start();
        }
    }

    /** A signed-in user starts the app again: the main tabs, and the message service the app starts connects them. */
    @Test
    public void aSignedInUserStartsOnTheMainTabsAndIsConnected() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000201", "Ann"));
        AccountPrefs.setLoggedIn(true); // as the login screens leave it
        Intent tabs = launch();
        assertEquals(MainTabActivity.class.getName(), tabs.getComponent().getClassName());
        aFriendsTextArrives(Robolectric.buildActivity(MainTabActivity.class, tabs).setup().get(), "13900000205");
    }

    @Test
    public void aRegisteredUserLogsInWithTheSmsCode() throws Exception {
        StandInSession.register("13900000202", "Bea");
        Activity verify = verifyScreen("13900000202");
        verify.findViewById(R.id.btnLogin).performClick();
        MainTabActivity tabs = open(verify, MainTabActivity.class);
        assertEquals(4, tabs.getTabHost().getTabWidget().getTabCount());
        assertEquals(ChatConversationListActivity.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());
        aFriendsTextArrives(tabs, "13900000206");
        // the Me tab's ID carries the country code Bea logged in with
        tabs.findViewById(R.id.main_tab_setting).performClick();
        Activity me = tabs.getLocalActivityManager().getCurrentActivity();
        waitFor(() -> shows(me, me.getString(R.string.ID) + "+86 13900000202"));
    }

    @Test
    public void aNewNumberRegistersWithANickname() throws Exception {
        MainTabActivity tabs = register(profileScreen("13900000203"), "Cid");
        AccountManager2 me = AccountManager2.getInstance();
        assertTrue(StandInSession.post(new StandInSession.Account(me.getUserId(), me.getToken()), "yxuser/otherinf",
                "{\"tuid\":" + me.getUserId() + "}").contains("\"Cid\""));
        aFriendsTextArrives(tabs, "13900000207");
    }

    /** The picture a new number picks on its profile step is uploaded and becomes the user's: the stand-in serves it, the Me tab shows it. */
    @Test
    public void aNewNumberRegistersWithThePictureItPicked() throws Exception {
        Activity profile = profileScreen("13900000208");
        profile.findViewById(R.id.ivPortrait).performClick();
        tapInDialog(profile.getString(R.string.album));
        File picture = File.createTempFile("portrait", ".png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        for (int step = 0; step < 2; step++) { // the album's pick, then the crop
            shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));
        }
        shadowOf(profile).clearNextStartedActivities(); // the album and the crop, answered above
        register(profile, "Eli");

        AccountManager2 me = AccountManager2.getInstance();
        waitFor(() -> !me.getAvatarUrl().isEmpty());
        String pt = MessageUtils.getStringOrEmpty(MessageUtils.parseData(StandInSession.post(new StandInSession.Account(me.getUserId(),
                me.getToken()), "yxuser/otherinf", "{\"tuid\":" + me.getUserId() + "}")), "pt");
        assertEquals(me.getAvatarUrl(), pt);
        try (InputStream in = new URL(pt).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        MySettingActivity tab = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        assertEquals(AvatarUtils.getAvatarUrl(pt), ((CustomRoundImage) tab.findViewById(R.id.ivPortrait)).getURL());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() throws Exception {
        StandInSession.Account dan = StandInSession.register("13900000204", "Dan");
        StandInSession.signIn(dan);
        AccountPrefs.setLoggedIn(true);
        Activity prompt = Robolectric.buildActivity(LogoutPromptActivity.class).setup().get();
        prompt.findViewById(R.id.tv_forced_logout).performClick();
        open(prompt, LoginActivity.class);
        assertTrue(StandInSession.post(dan, "yxuser/otherinf", "{\"tuid\":" + dan.uid + "}").contains("\"r\":2"));
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    /**
     * The app has opened its long connection by its own path: the message service it asked for runs (as the
     * system runs it), and a new friend's text, sent from the friend's phone, reaches the chats tab's badge.
     */
    private static void aFriendsTextArrives(MainTabActivity tabs, String friendMid) throws Exception {
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);
        }
        waitFor(SessionNonce.getInstance()::isAuthenticated);
        AccountManager2 me = AccountManager2.getInstance();
        StandInSession.Account user = new StandInSession.Account(me.getUserId(), me.getToken());
        StandInSession.Account eve = StandInSession.register(friendMid, "Eve");
        StandInSession.befriend(eve, user);
        try (Socket device = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(device, eve);
            StandInSession.sendMessage(device, user, "eve-" + friendMid, 0, "{\"\":\"hi\"}");
            waitFor(() -> "1".contentEquals(((TextView) tabs.findViewById(R.id.tvNewMessageNumber)).getText()));
        }
    }

    /** A new number's profile step, reached through the login screens with its SMS code. */
    private static Activity profileScreen(String mid) throws Exception {
        Activity verify = verifyScreen(mid);
        verify.findViewById(R.id.btnLogin).performClick();
        return open(verify, EditProfileActivity.class);
    }

    /** The profile step given the nickname and sent: the main tabs it opens. */
    private static MainTabActivity register(Activity profile, String nickname) throws Exception {
        ((EditText) profile.findViewById(R.id.etNickName)).setText(nickname);
        profile.findViewById(R.id.btn_next).performClick();
        return open(profile, MainTabActivity.class);
    }

    /** Login screen, "Log in with phone", the number and its SMS code typed on the verify screen. */
    private static Activity verifyScreen(String mid) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        login.findViewById(R.id.btn_phone_login).performClick();
        Activity real = open(login, RealLoginActivity.class);
        ((EditText) real.findViewById(R.id.tvDistrictNo)).setText("86");
        ((EditText) real.findViewById(R.id.edtUserName)).setText(mid);
        ClickUtils.isFastClick(null); // the last tap of an earlier test, on its own clock, is not this one's
        real.findViewById(R.id.btnLogin).performClick();
        Activity verify = open(real, VerifyActivity.class);
        ((EditText) verify.findViewById(R.id.edtVerifyCode)).setText(StandInServer.smsCode("86", mid));
        return verify;
    }

    /** Starts the manifest's launcher as the system does and returns the screen it opens. */
    private static Intent launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Activity splash = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        return next[0];
    }
}
