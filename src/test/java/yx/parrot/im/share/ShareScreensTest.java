package yx.parrot.im.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Map;

import standin.server.StandInServer;
import standin.server.Screens;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.game.GameCenterActivity;
import yx.parrot.im.game.GameScreensTest;
import yx.parrot.im.login.ShareActivity;
import yx.parrot.im.setting.myself.help.GameWebActivity;
import yx.parrot.im.widget.dialog.ShareDialog;

/** What another app, or a game in the app, shares: picked a friend or a group for, it reaches their devices. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest extends Screens {

    @Test
    public void aTextSharedFromAnotherAppReachesBea() throws Exception {
        Account ann = StandInSession.register("13900000061", "Ann");
        Account bea = StandInSession.register("13900000062", "Bea");
        StandInSession.befriend(ann, bea);
        try (Socket beaDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader beaIn = StandInSession.device(beaDevice, bea);
            sharedToBea(ann, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this"));
            assertTrue(StandInSession.nextMessageFrom(beaIn, ann).toString().contains("look at this"));
        }
    }

    /** Ann's app gets what another app sends, she picks Bea, confirms, and her chat with Bea opens. */
    static void sharedToBea(Account ann, Intent sent) throws Exception {
        StandInSession.startApp(ann);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, sent).setup().get();
        ToShareLaunchActivity pick = open(share, ToShareLaunchActivity.class);
        tapContact(pick, "Bea");
        ShareDialog[] confirm = new ShareDialog[1];
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ShareDialog && (confirm[0] = (ShareDialog) d).isShowing()));
        confirm[0].getSendButton().performClick();
        open(pick, PersonalChatActivity.class);
    }

    /** A web game shared from its own screen into a group picked among Ann's groups reaches Bea, a member, as a game message. */
    @Test
    public void aGameSharedFromItsScreenReachesTheGroup() throws Exception {
        Account ann = StandInSession.register("13900000063", "Ann");
        Account bea = StandInSession.register("13900000064", "Bea");
        StandInSession.createGroup(ann, "Arcade", bea);
        Map<String, Object> game = GameScreensTest.published("1005", "Sky Hop");
        game.put("app_out_link", "127.0.0.1/sky-hop/index.html");
        game.put("", 2); // the engine: HTML5
        try (Socket beaDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader beaIn = StandInSession.device(beaDevice, bea);
            StandInSession.startApp(ann);
            GameCenterActivity center = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
            waitFor(() -> shows(center, "Sky Hop"));
            ArrayList<View> name = new ArrayList<>();
            center.getWindow().getDecorView().findViewsWithText(name, "Sky Hop", View.FIND_VIEWS_WITH_TEXT);
            ((View) name.get(0).getParent()).findViewById(R.id.tv_fast_game).performClick();
            GameWebActivity web = open(center, GameWebActivity.class);
            // what the game's page hands over through the bridge's storeShareInfo
            GameWebActivity.shareGameId = "1005";
            GameWebActivity.shareText = "beat my score";
            GameWebActivity.shareClickInfo = "{\"sharecode\":\"duel-3\",\"sharetitle\":\"Sky Hop duel\"}";
            Thread.sleep(1100); // taps closer than a second apart count once
            view(web, R.id.iv_share_game).performClick();

            ToShareLaunchActivity pick = open(web, ToShareLaunchActivity.class);
            pickGroup(pick, "Arcade");
            ((ShareDialog) ShadowDialog.getLatestDialog()).getSendButton().performClick();
            open(pick, GroupChatActivity.class);
            JsonObject shared = StandInSession.nextMessageFrom(beaIn, ann);
            assertEquals(ContentType.SHARE_INNER_GAME.getValue(), ParamsReader.getInt(shared, "msgtp"));
            assertTrue(shared.toString(), shared.toString().contains("duel-3"));
        }
    }
}
