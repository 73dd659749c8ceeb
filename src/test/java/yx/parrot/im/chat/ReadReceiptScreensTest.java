package yx.parrot.im.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.app.client.core.api.params.ParamsReader;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.parser.CountParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.mainview.MainTabActivity;

/** Read receipts between a user and a friend: the user's reading reaches the friend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ReadReceiptScreensTest extends Screens {

    @Test
    public void openingAFriendsUnreadTextFromTheChatsTabSendsThemAReadReceipt() throws Exception {
        Account ann = StandInSession.register("13926000021", "Ann");
        Account ben = StandInSession.register("13926000022", "Ben");
        StandInSession.befriend(ann, ben);
        StandInSession.startApp(ann);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_tab_chat).performClick();
        Activity chats = tabs.getLocalActivityManager().getCurrentActivity();
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader benIn = StandInSession.device(benDevice, ben);
            StandInSession.sendMessage(benDevice, ann, "ben-r1", 0, "{\"\":\"are you up\"}");
            waitFor(() -> shows(chats, "Ben"));
            ListView rows = view(chats, R.id.lv_lst_chat);
            shadowOf(rows).performItemClick(shadowOf(rows).findIndexOfItemContainingText("Ben"));
            open(chats, PersonalChatActivity.class);
            waitFor(() -> ready(benIn));
            JsonObject receipt = StandInSession.next(benIn, "MRCF");
            assertEquals(ann.uid, ParamsReader.getLong(receipt, "msuid"));
            assertEquals("ben-r1", ParamsReader.getStringOrEmpty(receipt, "uuid"));
            assertEquals(ChatType.PRIVATE_CHAT, CountParser.parse(receipt).getChatType());
        }
    }

    private static boolean ready(BufferedReader device) {
        try {
            return device.ready();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
