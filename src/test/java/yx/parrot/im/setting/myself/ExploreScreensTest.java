package yx.parrot.im.setting.myself;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.bot.BotPlazaActivity;
import yx.parrot.im.game.GameCenterActivity;
import yx.parrot.im.game.GameScreensTest;
import yx.parrot.im.game.GameSearchActivity;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.widget.SearchBar;

/** The explore tab: the bot plaza, the game center and game search list what the server offers (no game engine runs here). */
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
        Map<String, Object> game = GameScreensTest.published("1001", "Star Miner");
        game.put("game_description", "Dig for stars");
        game.put("class_name", "Puzzle");
        StandInSession.signIn(StandInSession.register("13900000341", "Ivy"));

        GameCenterActivity center = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        waitFor(() -> shows(center, "Star Miner") && shows(center, center.getString(R.string.format_game_type, "Puzzle")));
    }

    @Test
    public void aGameSearchedByNameIsFoundAndTheOthersAreNot() throws Exception {
        // taken off the catalogue after, so that the game center of the other test shows its game on its first screen
        List<Map<String, Object>> games = List.of(GameScreensTest.published("1011", "Moon Miner"), GameScreensTest.published("1012", "Sun Racer"));
        StandInSession.signIn(StandInSession.register("13900000342", "Joe"));
        GameSearchActivity search = Robolectric.buildActivity(GameSearchActivity.class).setup().get();
        ((SearchBar) search.findViewById(R.id.slSearchBar)).getEditTextView().setText("moon");
        RecyclerView results = search.findViewById(R.id.rv_search_game);

        waitFor(() -> {
            results.layout(0, 0, 480, 800);
            return shows(search, "Moon Miner");
        });
        assertFalse(shows(search, "Sun Racer"));
        StandInServer.catalogue("games").removeAll(games);
    }

    /** The game centre's search icon, from the explore tab, opens the game search with its bar on top; a word no game has shows "No results" under it. */
    @Test
    public void theGameSearchHasItsBarOnTopAndSaysNoResultsForAWordNoGameHas() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000343", "Kim"));
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_tab_game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExploreActivity explore = (ExploreActivity) tabs.getLocalActivityManager().getCurrentActivity();
        tapRowOf(explore, explore.getString(R.string.game));
        GameCenterActivity center = open(explore, GameCenterActivity.class);
        center.getNavigationBar().getIvSearch().performClick();
        GameSearchActivity search = open(center, GameSearchActivity.class);
        ((SearchBar) view(search, R.id.slSearchBar)).getEditTextView().setText("Zzyzx");

        waitFor(() -> shows(search, search.getString(R.string.search_no_result)));
        View bar = view(search, R.id.slSearchBar);
        assertTrue(bar.getHeight() > 0 && bar.getBottom() <= view(search, R.id.ll_empty_view).getTop());
    }
}
