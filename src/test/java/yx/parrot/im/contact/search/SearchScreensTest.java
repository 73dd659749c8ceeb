package yx.parrot.im.contact.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.lanvevo.facade.api.AppStateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;
import java.util.ArrayList;

import parrot.im.contact.ContactsActivity;
import yx.parrot.im.game.GameCenterActivity;
import yx.parrot.im.game.GameSearchActivity;
import yx.parrot.im.group.MyGroupsActivity;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;

/** The searches the screens offer (the contacts tab's global search, the search buttons of the lists, the friend-request search) and the new-request badge. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest extends Screens {

    /**
     * From the contacts tab Ann finds her chat with Bea by a word Bea wrote (after a word that finds nothing, whose "No results" then goes), and
     * her group by its name; laid out on the phone's screen, "No results" and the results have their height below the search bar.
     */
    @Test
    public void theContactsTabsSearchFindsAChatByItsWordsAndAGroupByItsName() throws Exception {
        Account ann = StandInSession.register("13900000281", "Ann");
        Account bea = StandInSession.register("13900000282", "Bea");
        StandInSession.befriend(ann, bea);
        StandInSession.createGroup(ann, "Hikers", bea);
        SearchHomeActivity search = searchOnceFriendWrote(ann, bea, "see you at the pier");
        EditText keyword = search.getSearchBar().getEditTextView();
        String none = search.getString(R.string.search_no_result);
        keyword.setText("quay");
        waitFor(() -> shows(search, none));
        assertTrue(laidOutHeight(search, R.id.tv_search_empty) > 0);
        keyword.setText("pier");
        waitFor(() -> shows(search, "Bea") && !shows(search, none));
        assertTrue(laidOutHeight(search, R.id.lv_result) > 0);
        keyword.setText("Hik");
        waitFor(() -> shows(search, "Hikers"));
    }

    /** The contacts tab's search lists Ann's friend Bella, with whom she has a chat, once: not again among the strangers the server finds, as Bellamy is. */
    @Test
    public void theContactsTabsSearchListsAFriendWithAChatOnce() throws Exception {
        Account ann = StandInSession.register("13900000301", "Ann");
        Account bella = StandInSession.register("13900000302", "Bella");
        StandInSession.register("13900000303", "Bellamy");
        StandInSession.befriend(ann, bella);
        SearchHomeActivity search = searchOnceFriendWrote(ann, bella, "hello");
        search.getSearchBar().getEditTextView().setText("Bella");
        waitFor(() -> shows(search, "Bellamy"));
        ArrayList<View> named = new ArrayList<>();
        search.getWindow().getDecorView().findViewsWithText(named, "Bella", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, named.stream().filter(view -> view.isShown() && !(view instanceof EditText) && "Bella".contentEquals(((TextView) view).getText())).count());
    }

    /** My groups and the game centre show the search button of their bar, which opens their search. */
    @Test
    public void myGroupsAndTheGameCentreOpenTheirSearch() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000283", "Ann"));
        MyGroupsActivity groups = Robolectric.buildActivity(MyGroupsActivity.class).setup().get();
        tapSearch(groups);
        open(groups, SearchGroupActivity.class);
        GameCenterActivity games = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        tapSearch(games);
        assertEquals(GameSearchActivity.class.getName(), shadowOf(games).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Ann looks for Gil among the friend requests she got. No screen opens the request search: New contact, its
     * only caller, keeps its bar's search button hidden (its first-commit isSearchVisible answers false).
     */
    @Test
    public void theRequestSearchFindsGilsRequestByHisName() throws Exception {
        Account ann = StandInSession.register("13900000284", "Ann");
        for (String[] user : new String[][] {{"13900000285", "Gil"}, {"13900000286", "Hal"}}) {
            StandInSession.post(StandInSession.register(user[0], user[1]), "yxct/app", "{\"tuid\":" + ann.uid + "}");
        }
        StandInSession.signIn(ann);
        ApplyContactSearchActivity search = Robolectric.buildActivity(ApplyContactSearchActivity.class).setup().get();
        waitFor(() -> search.applies.size() == 2);
        search.getSearchBar().getEditTextView().setText("gil");
        waitFor(() -> shows(search, "Gil"));
        assertFalse(shows(search, "Hal"));
    }

    /** Gil asks Ann to be friends while her app runs: the contacts tab of her main tabs counts one new request. */
    @Test
    public void aFriendRequestShowsOnTheContactsTabsBadge() throws Exception {
        Account ann = StandInSession.register("13900000279", "Ann");
        StandInSession.startApp(ann);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        StandInSession.post(StandInSession.register("13900000280", "Gil"), "yxct/app", "{\"tuid\":" + ann.uid + "}");
        TextView badge = view(tabs, R.id.main_tab_contact).findViewById(R.id.tvNewMessageNumber);
        waitFor(() -> badge.isShown() && "1".contentEquals(badge.getText()));
    }

    /** The search Ann opens from her contacts tab once her friend's text reached her app. */
    private static SearchHomeActivity searchOnceFriendWrote(Account ann, Account friend, String text) throws Exception {
        StandInSession.startApp(ann);
        try (Socket friendDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(friendDevice, friend);
            StandInSession.sendMessage(friendDevice, ann, "u-" + friend.uid, ContentType.TEXT.getValue(), "{\"\":\"" + text + "\"}");
            waitFor(() -> !AppStateService.getInstance().getSnapshot().getRecords().isEmpty());
        }
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        tapSearch(contacts);
        return open(contacts, SearchHomeActivity.class);
    }

    /** The height of the screen's view once the screen is laid out on a phone's screen of 720 by 1200 pixels. */
    private static int laidOutHeight(Activity screen, int id) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1200);
        return view(screen, id).getHeight();
    }

    /** Taps the search button that the screen's bar shows. */
    private static void tapSearch(ShanLiaoActivityWithBack screen) {
        assertTrue(screen.getNavigationBar().getIvSearch().isShown());
        screen.getNavigationBar().getIvSearch().performClick();
    }
}
