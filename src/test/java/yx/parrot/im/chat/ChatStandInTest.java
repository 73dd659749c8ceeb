package yx.parrot.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

import app.parrot.im.message.ChatConversationListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;

/** The chat screens: a text typed in a chat reaches the other user's device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChatStandInTest extends Screens {
    private static StandInSession.Account alice;
    private static StandInSession.Account bob;

    @BeforeClass
    public static void registerUsers() throws Exception {
        alice = StandInSession.register("13900000091", "Alice");
        bob = StandInSession.register("13900000092", "Bob");
        StandInSession.befriend(alice, bob);
    }

    @Test
    public void aTextTypedInAPersonalChatReachesTheOtherUser() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            ActivityController<PersonalChatActivity> chat = openChat(bob, "Bob");
            typeAndSend(chat.get(), "hello Bob");

            assertTrue(StandInSession.nextMessageFrom(bobIn, alice).toString().contains("hello Bob"));
            chat.pause().stop().destroy(); // left, so what Bob sends next stays unread
        }
    }

    @Test
    public void aTextFromTheOtherUserShowsInTheOpenChat() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            PersonalChatActivity chat = openChat(bob, "Bob").get();
            StandInSession.sendMessage(bobDevice, alice, "b-1", 0, "{\"\":\"hi Alice\"}");
            waitFor(() -> shows(chat, "hi Alice"));
            // the row tells when it came (within this minute or the last)
            SimpleDateFormat time = new SimpleDateFormat(chat.getString(R.string.time_passed_detailed_time_chatrow_format));
            long now = System.currentTimeMillis();
            assertTrue(shows(chat, time.format(new Date(now))) || shows(chat, time.format(new Date(now - 60000))));
        }
    }

    @Test
    public void aTextFromTheOtherUserIsListedUnreadInTheChatsTab() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            ChatConversationListActivity chats = Robolectric.setupActivity(ChatConversationListActivity.class);
            StandInSession.sendMessage(bobDevice, alice, "b-2", 0, "{\"\":\"are you there\"}");
            waitFor(() -> shows(chats, chats.getString(R.string.unread_count_format, 1)));
            assertTrue(shows(chats, "Bob"));
        }
    }

    @Test
    public void aTextTypedInAGroupChatReachesTheOtherMember() throws Exception {
        long rid = StandInSession.createGroup(alice, "Team", bob);
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            typeAndSend(openGroupChat(rid), "hello Team");

            JsonObject text = StandInSession.nextMessageFrom(bobIn, alice);
            assertEquals(rid, ParamsReader.getLong(text, "msrid"));
            assertTrue(text.toString().contains("hello Team"));
        }
    }
}
