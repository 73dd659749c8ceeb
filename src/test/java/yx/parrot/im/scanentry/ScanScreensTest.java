package yx.parrot.im.scanentry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.bot.NewBotDetailActivity;
import yx.parrot.im.game.GameCenterActivity;
import yx.parrot.im.mainview.MainTabActivity;

/** What a scanned code opens beyond people and groups. */
@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest extends Screens {
    private static Account ann;

    @BeforeClass
    public static void registerAnn() throws Exception {
        ann = StandInSession.register("13900000161", "Ann");
    }

    @Test
    public void aScannedBotCodeOpensTheBotsProfile() throws Exception {
        StandInServer.catalogue("bots").add(Map.of("uid", 900003L, "tp", 2, "un", "quiz_bot", "unk", "Quiz Bot"));
        StandInSession.signIn(ann);
        ActivityController<MainTabActivity> tabs = scanned("https://s.chatapp.example/u/quiz_bot");
        assertEquals(900003L, opened(tabs, NewBotDetailActivity.class).getLongExtra("INTENT_KEY_USERID", 0));
        tabs.pause().stop().destroy();
    }

    @Test
    public void aScannedGameCodeOpensThatGameInTheGameCenter() throws Exception {
        StandInServer.catalogue("games").add(Map.of("app_id", "77", "game_name", "Chess", "hash", "c4e5"));
        StandInSession.signIn(ann);
        ActivityController<MainTabActivity> tabs = scanned("https://s.chatapp.example/gm/c4e5");
        assertEquals("77", opened(tabs, GameCenterActivity.class).getStringExtra("EXTRA_APP_ID"));
        tabs.pause().stop().destroy();
    }

    /** The intent of the screen of the given type that the main tabs started once the code was read. */
    private static Intent opened(ActivityController<MainTabActivity> tabs, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(tabs.get()).getNextStartedActivity()) != null; ) {
                found[0] = next.getComponent() != null && type.getName().equals(next.getComponent().getClassName()) ? next : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }
}
