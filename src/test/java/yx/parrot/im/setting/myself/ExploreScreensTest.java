package yx.parrot.im.setting.myself;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.bot.BotPlazaActivity;
import yx.parrot.im.game.GameCenterActivity;

/** The explore tab: the bot plaza and the game center list what the server offers (no game engine runs here). */
@RunWith(RobolectricTestRunner.class)
public class ExploreScreensTest extends Screens {

    @Test
    public void theBotPlazaListsTheServersBots() throws Exception {
        Map<String, Object> bot = new LinkedHashMap<>();
        bot.put("uid", 900001L);
        bot.put("un", "weather_bot");
        bot.put("des", "Forecasts on request");
        StandInServer.catalogue("bots").add(bot);
        StandInSession.signIn(StandInSession.register("13900000331", "Hal"));

        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        ViewGroup rows = explore.findViewById(R.id.explore_container);
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.rlContent).performClick();
        BotPlazaActivity plaza = open(explore, BotPlazaActivity.class);
        waitFor(() -> shows(plaza, "weather_bot"));
    }

    @Test
    public void theGameCentersRecommendTabListsTheCatalogue() throws Exception {
        Map<String, Object> game = new LinkedHashMap<>();
        game.put("app_id", "1001");
        game.put("game_name", "Star Miner");
        game.put("game_description", "Dig for stars");
        game.put("class_name", "Puzzle");
        StandInServer.catalogue("games").add(game);
        StandInSession.signIn(StandInSession.register("13900000341", "Ivy"));

        GameCenterActivity center = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        waitFor(() -> shows(center, "Star Miner"));
    }
}
