package app.parrot.im.message;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
        StandInSession.Account alice = StandInSession.register("13900000395", "Alice");
        StandInSession.Account carol = StandInSession.register("13900000396", "Carol");
        StandInSession.startApp(alice);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_tab_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try (Socket carolDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(carolDevice, carol);
            StandInSession.sendMessage(carolDevice, alice, "carol-1", 0, "{\"\":\"hello there\"}");
            waitFor(() -> "1".contentEquals(((TextView) tabs.findViewById(R.id.tvNewMessageNumber)).getText()));
            waitFor(() -> shows(tabs.getLocalActivityManager().getCurrentActivity(), "Carol"));
        }
    }
}
