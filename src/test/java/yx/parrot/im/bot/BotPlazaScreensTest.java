package yx.parrot.im.bot;

import static standin.server.Screens.open;
import static standin.server.Screens.shows;
import static standin.server.Screens.waitFor;

import android.view.ViewGroup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.setting.myself.ExploreActivity;

/** The bot plaza, reached from the explore tab, lists the bots the server offers. */
@RunWith(RobolectricTestRunner.class)
public class BotPlazaScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void thePlazaListsTheServersBots() throws Exception {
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
}
