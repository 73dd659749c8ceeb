package yx.parrot.im.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lanvevo.android.cache.AccountPrefs;
import com.lanvevo.f.config.ServerEnvironment;
import com.lanvevo.facade.account.AccountManager2;
import com.platform.common.im.core.model.server.ServerConfig;
import com.platform.common.im.core.model.server.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import app.parrot.im.message.ChatConversationListActivity;
import yx.parrot.im.R;
import yx.parrot.im.login.EditProfileActivity;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.setting.myself.LogoutPromptActivity;
import yx.parrot.im.utils.click.ClickUtils;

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

    @Test
    public void aSignedInUserStartsOnTheMainTabs() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000201", "Ann"));
        AccountPrefs.setLoggedIn(true); // as the login screens leave it
        assertEquals(MainTabActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aRegisteredUserLogsInWithTheSmsCode() throws Exception {
        StandInSession.register("13900000202", "Bea");
        Activity verify = verifyScreen("13900000202");
        verify.findViewById(R.id.btnLogin).performClick();
        MainTabActivity tabs = open(verify, MainTabActivity.class);
        assertEquals(4, tabs.getTabHost().getTabWidget().getTabCount());
        assertEquals(ChatConversationListActivity.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());
    }

    @Test
    public void aNewNumberRegistersWithANickname() throws Exception {
        Activity verify = verifyScreen("13900000203");
        verify.findViewById(R.id.btnLogin).performClick();
        Activity profile = open(verify, EditProfileActivity.class);
        ((EditText) profile.findViewById(R.id.etNickName)).setText("Cid");
        profile.findViewById(R.id.btn_next).performClick();
        open(profile, MainTabActivity.class);
        AccountManager2 me = AccountManager2.getInstance();
        assertTrue(StandInSession.post(new StandInSession.Account(me.getUserId(), me.getToken()), "yxuser/otherinf",
                "{\"tuid\":" + me.getUserId() + "}").contains("\"Cid\""));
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
