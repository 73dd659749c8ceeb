package app.parrot.im.message;

import static app.parrot.im.message.ConversationMenuScreensTest.longPress;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.mainview.MainTabActivity;

/** The rows of the chats tab: what the long-press menu does to them, and which chats get one. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTabRowsScreensTest extends Screens {

    @Test
    public void ignoringAFriendsUnreadMessagesClearsTheRowsCountAndTheTabsBadge() throws Exception {
        Account ann = StandInSession.register("13926000001", "Ann");
        Account ben = StandInSession.register("13926000002", "Ben");
        StandInSession.befriend(ann, ben);
        MainTabActivity tabs = chatsTab(ann);
        Activity chats = tabs.getLocalActivityManager().getCurrentActivity();
        View badge = tabs.findViewById(R.id.tvNewMessageNumber);
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(benDevice, ben);
            StandInSession.sendMessage(benDevice, ann, "ben-1", 0, "{\"\":\"one\"}");
            StandInSession.sendMessage(benDevice, ann, "ben-2", 0, "{\"\":\"two\"}");
            waitFor(() -> shows(chats, chats.getString(R.string.unread_count_format, 2)) && badge.isShown());
        }
        longPress(view(chats, R.id.lv_lst_chat), "Ben");
        tapInDialog(chats.getString(R.string.message_ingore_unread));
        waitFor(() -> shows(chats, "two") && !badge.isShown());
    }

    @Test
    public void deletingOnlyAGroupsRowDropsItUntilItsNextMessage() throws Exception {
        Account ann = StandInSession.register("13926000003", "Ann");
        Account ben = StandInSession.register("13926000004", "Ben");
        long rid = StandInSession.createGroup(ann, "Crew", ben);
        Activity chats = chatsTab(ben).getLocalActivityManager().getCurrentActivity();
        try (Socket annDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(annDevice, ann);
            StandInSession.sendGroupMessage(annDevice, rid, "crew-1", 0, "{\"\":\"hi\"}");
            waitFor(() -> shows(chats, "Crew"));
            longPress(view(chats, R.id.lv_lst_chat), "Crew");
            tapInDialog(chats.getString(R.string.only_delete_dialog));
            waitFor(() -> !shows(chats, "Crew"));
            StandInSession.sendGroupMessage(annDevice, rid, "crew-2", 0, "{\"\":\"back\"}");
            waitFor(() -> shows(chats, "Crew"));
        }
    }

    /** The account's main tabs, signed in, on the chats tab. */
    private static MainTabActivity chatsTab(Account account) throws Exception {
        StandInSession.startApp(account);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_tab_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }
}
