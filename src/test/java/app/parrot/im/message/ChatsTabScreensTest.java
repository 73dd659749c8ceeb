package app.parrot.im.message;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.mainview.MainTabActivity;

/** The chats tab as messages reach the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTabScreensTest extends Screens {

    @Test
    public void aStrangersUnreadMessageCountsOnTheChatsBadge() throws Exception {
        MainTabActivity tabs = withAStrangersMessage("13900000395", "13900000396");
        waitFor(() -> "1".contentEquals(((TextView) tabs.findViewById(R.id.tvNewMessageNumber)).getText()));
    }

    @Test
    public void aStrangersChatSitsInTheStrangerFolderThatItsRowOpens() throws Exception {
        Activity chats = withAStrangersMessage("13900000401", "13900000402").getLocalActivityManager().getCurrentActivity();
        assertFalse(shows(chats, "Dan"));
        ListView rows = view(chats, R.id.lv_lst_chat);
        shadowOf(rows).performItemClick(shadowOf(rows).findIndexOfItemContainingText(chats.getString(R.string.stranger)));
        StrangerChatConversationListActivity folder = open(chats, StrangerChatConversationListActivity.class);
        waitFor(() -> shows(folder, "Dan"));
    }

    /** Ann's tabs on the chats tab once Dan, not her contact, sent her a text: its row is the stranger folder's. */
    private static MainTabActivity withAStrangersMessage(String annMid, String danMid) throws Exception {
        StandInSession.Account ann = StandInSession.register(annMid, "Ann");
        StandInSession.Account dan = StandInSession.register(danMid, "Dan");
        StandInSession.startApp(ann);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_tab_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try (Socket danDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(danDevice, dan);
            StandInSession.sendMessage(danDevice, ann, "dan-" + danMid, 0, "{\"\":\"hi ann\"}");
            waitFor(() -> shows(tabs.getLocalActivityManager().getCurrentActivity(), tabs.getString(R.string.stranger)));
        }
        return tabs;
    }
}
