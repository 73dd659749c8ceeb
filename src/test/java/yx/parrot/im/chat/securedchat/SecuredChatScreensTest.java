package yx.parrot.im.chat.securedchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.client.core.api.params.ParamsReader;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.kit.core.model.chat.ChatSignal;
import com.lanvevo.android.security.rsa.KeyCodec;
import com.lanvevo.android.security.rsa.RsaKeyPair;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.core.net.api.socket.payload.outgoing.chat.signal.transport.TransportPacket;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.lanvevo.f.o.a.c.d.b.a.c.transport.TransportPacketB;
import com.selvevik.client.modules.chat.protocol.api.send.RevokeNotice;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.RevokeRemoval;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessageAdapter2;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.personal.NewSecuredDetailActivity;
import yx.parrot.im.personal.SecuredKeyActivity;

/** A secured chat: picked from the secured contact list, the room agreed with the other device, a text sent, recalled and deleted in it, the peer typing, the key on its profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SecuredChatScreensTest extends Screens {
    /** Bob's app's public key, as its SRREP hands it over. */
    private static final String KEY = KeyCodec.encode(RsaKeyPair.generate().getPublicKey());
    private static StandInSession.Account alice;
    private static StandInSession.Account bob;

    @BeforeClass
    public static void users() throws Exception {
        alice = StandInSession.register("13900000391", "Alice");
        bob = StandInSession.register("13900000392", "Bob");
        StandInSession.befriend(alice, bob);
    }

    @Test
    public void aTextInASecuredChatReachesTheOtherUser() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            SecuredChatActivity chat = openSecuredChat(bobDevice, bobIn);
            typeAndSend(chat, "for your eyes only");

            JsonObject text = StandInSession.nextMessageFrom(bobIn, alice);
            assertTrue(ParamsReader.getStringOrEmpty(ParamsReader.getParams(text, "msg"), "enct").contains("for your eyes only"));
            // it went with its uuid: Alice's one row of it leaves "sending", it is there when the chat opens again, and Recall takes it back
            String uuid = ParamsReader.getStringOrEmpty(text, "uuid");
            ChatMessageAdapter2 rows = chat.getMessageListAdapter();
            waitFor(() -> !uuid.isEmpty() && rows.indexOf(uuid) >= 0
                    && rows.getItem(rows.indexOf(uuid)).getMessage().getSendResult() == MessageStatus.SERVER_RECEIVED);
            ArrayList<View> shown = new ArrayList<>();
            view(chat, R.id.lv_chatting_history).findViewsWithText(shown, "for your eyes only", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, shown.size());
            SecuredChatActivity again = Robolectric.buildActivity(SecuredChatActivity.class, chat.getIntent()).setup().get();
            waitFor(() -> shows(again, "for your eyes only"));
            // its menu's Recall takes it back from Bob by its uuid, and from Alice's open chat and the chat opened again
            longPressRowOf(chat, "for your eyes only");
            tapInDialog(chat.getString(R.string.revoke));
            assertEquals(uuid, ParamsReader.getStringOrEmpty(StandInSession.next(bobIn, "RCF"), "uuid"));
            leavesForGood(chat, "for your eyes only");
        }
    }

    /** Alice deletes Bob's secured text from its menu: the chat opened again has it no more. */
    @Test
    public void aTextDeletedInASecuredChatStaysGone() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            SecuredChatActivity chat = openSecuredChat(bobDevice, StandInSession.device(bobDevice, bob));
            bobsSecuredText(bobDevice, "bob-s3", "delete me");
            waitFor(() -> shows(chat, "delete me"));
            longPressRowOf(chat, "delete me");
            tapInDialog(chat.getString(R.string.delete));
            shadowOf(Looper.getMainLooper()).idle();
            tapInDialog(chat.getString(R.string.delete)); // the confirmation
            leavesForGood(chat, "delete me");
        }
    }

    /** Bob recalls one of his two secured texts (the DLM his app sends): it leaves Alice's open chat and the chat opened again; the other stays. */
    @Test
    public void aSecuredTextThePeerRecallsLeavesTheOpenChatAndTheOtherStays() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            SecuredChatActivity chat = openSecuredChat(bobDevice, StandInSession.device(bobDevice, bob));
            bobsSecuredText(bobDevice, "bob-s4", "still here");
            bobsSecuredText(bobDevice, "bob-s5", "taken back");
            waitFor(() -> shows(chat, "still here") && shows(chat, "taken back"));
            StandInSession.send(bobDevice, new RevokeNotice(new RevokeRemoval(alice.uid, 0L, "bob-s5", System.currentTimeMillis(),
                    String.valueOf(bob.uid), ChatType.SECURED_PRIVATE_CHAT)));
            SecuredChatActivity again = leavesForGood(chat, "taken back");
            assertTrue(shows(chat, "still here"));
            waitFor(() -> shows(again, "still here"));
        }
    }

    @Test
    public void thePeerTypingShowsUnderTheSecuredChatsTitle() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            SecuredChatActivity chat = openSecuredChat(bobDevice, StandInSession.device(bobDevice, bob));
            TextView typing = view(chat, R.id.tvTyping);
            // the typing packet his app's chat manager sends in their chat
            StandInSession.send(bobDevice, new TransportPacketB(new TransportPacket(bob.uid, alice.uid, new ChatSignal())));
            waitFor(() -> typing.isShown() && typing.getText().toString().startsWith(chat.getString(R.string.typing)));
        }
    }

    @Test
    public void theKeyOfASecuredChatShowsOnTheKeyScreenOfItsProfile() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            SecuredChatActivity chat = openSecuredChat(bobDevice, StandInSession.device(bobDevice, bob));
            view(chat, R.id.ll_foucs).performClick();
            NewSecuredDetailActivity profile = open(chat, NewSecuredDetailActivity.class);
            view(profile, R.id.rl_info_secured_key).performClick();
            SecuredKeyActivity key = open(profile, SecuredKeyActivity.class);
            String secret = DestructModeManager.getInstance().getSecretKey(room).get();
            assertTrue(secret.matches("[0-9a-f]{64}") && shows(key, secret));
        }
    }

    @Test
    public void bobsReplyInTheSecuredChatShowsThereAndTheChatsTabListsTheChat() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            SecuredChatActivity chat = openSecuredChat(bobDevice, StandInSession.device(bobDevice, bob));
            bobsSecuredText(bobDevice, "bob-s1", "only you");
            waitFor(() -> shows(chat, "only you"));
            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            tabs.findViewById(R.id.main_tab_chat).performClick();
            Activity chats = tabs.getLocalActivityManager().getCurrentActivity();
            waitFor(() -> shows(chats, "Bob"));
            ListView rows = view(chats, R.id.lv_lst_chat);
            shadowOf(rows).performItemClick(shadowOf(rows).findIndexOfItemContainingText("Bob"));
            assertEquals(room, open(chats, SecuredChatActivity.class).getIntent().getLongExtra("INTENT_KEY_ROOM_ID", 0));
        }
    }

    /** Alice deletes the secured chat from its row's menu on the chats tab: picking Bob again asks for a new room. */
    @Test
    public void aSecuredChatDeletedFromTheChatsTabIsAskedForAnew() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            SecuredChatActivity chat = openSecuredChat(bobDevice, bobIn);
            bobsSecuredText(bobDevice, "bob-s6", "deleted soon");
            waitFor(() -> shows(chat, "deleted soon"));
            deleteBobsChatFromTheChatsTab();
            SecuredListActivity list = Robolectric.buildActivity(SecuredListActivity.class).setup().get();
            waitFor(() -> shows(list, "Bob"));
            shadowOf((ListView) view(list, R.id.lv_friends)).findItemContainingText("Bob").performClick();
            StandInSession.next(bobIn, "SRREQ"); // a new room is asked for; the deleted one is not opened
        }
    }

    /** The secured chat deleted while its profile is open: the profile asks for a room anew, and once left it shows no timeout. */
    @Test
    public void aRoomAskedForFromTheProfileOfADeletedSecuredChatTimesOutNoMoreOnceTheProfileIsLeft() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            SecuredChatActivity chat = openSecuredChat(bobDevice, bobIn);
            bobsSecuredText(bobDevice, "bob-s7", "deleted soon");
            waitFor(() -> shows(chat, "deleted soon"));
            view(chat, R.id.ll_foucs).performClick();
            Intent[] asked = new Intent[1];
            waitFor(() -> (asked[0] = shadowOf(chat).getNextStartedActivity()) != null);
            ActivityController<NewSecuredDetailActivity> profile = Robolectric.buildActivity(NewSecuredDetailActivity.class, asked[0]).setup();
            deleteBobsChatFromTheChatsTab();

            view(profile.get(), R.id.rl_info_send_secured_chat).performClick();
            StandInSession.next(bobIn, "SRREQ");
            profile.get().onBackPressed();
            profile.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            assertFalse(ShadowToast.showedToast(chat.getString(R.string.secured_create_time_out)));
        }
    }

    /** Alice turns the secured chat's self-destruct mode on: Bob's app gets the notice, their timed texts go with and keep their time; his app turns it off, and her chat follows. */
    @Test
    public void selfDestructModeSwitchedInASecuredChatIsSwitchedInThePeersChatAndBack() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            SecuredChatActivity chat = openSecuredChat(bobDevice, bobIn);
            EditText input = view(chat, R.id.etInputMessage);
            view(chat, R.id.ivDestruct).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            JsonObject on = StandInSession.nextMessageFrom(bobIn, alice);
            assertEquals(room, ParamsReader.getLong(on, "msrid"));
            assertEquals(SystemMessageType.SELF_DESTRUCT_MODE_ENABLED.getValue(), ParamsReader.getInt(on, "tp"));
            waitForLater(() -> chat.getString(R.string.chat_message_will_destruct_after_read).equals(String.valueOf(input.getHint())));
            // her text goes with its time (sdt), and his timed text leaves her chat when its time is up
            typeAndSend(chat, "burn after reading");
            assertEquals(20, ParamsReader.getInt(StandInSession.nextMessageFrom(bobIn, alice), "sdt"));
            bobDevice.getOutputStream().write(("{\"TM\":{\"mstuid\":" + alice.uid + ",\"msrid\":" + room + ",\"rmtp\":3,\"msgtp\":0,\"sdt\":20,"
                    + "\"uuid\":\"bob-s2\",\"msg\":{\"enct\":\"{\\\"\\\":\\\"burnt soon\\\"}\"}}}\n").getBytes(StandardCharsets.UTF_8));
            waitFor(() -> shows(chat, "burnt soon"));
            leaves(chat, "burnt soon");
            StandInSession.post(bob, "yxscrom/change", "{\"srid\":" + room + ",\"esd\":0}");
            waitForLater(() -> chat.getString(R.string.chat_input_hint).equals(String.valueOf(input.getHint())));
        }
    }

    private static long room;

    /** Alice deletes the chat with Bob from its row's menu on the chats tab. */
    private static void deleteBobsChatFromTheChatsTab() throws Exception {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_tab_chat).performClick();
        Activity chats = tabs.getLocalActivityManager().getCurrentActivity();
        waitFor(() -> shows(chats, "Bob"));
        ListView rows = view(chats, R.id.lv_lst_chat);
        int row = shadowOf(rows).findIndexOfItemContainingText("Bob");
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        tapInDialog(chats.getString(R.string.delete_history_and_dialog));
        tapInDialog(chats.getString(R.string.dialog_title_right_delete_fr_str));
        waitFor(() -> !shows(chats, "Bob"));
    }

    /** His app's secured text of the uuid in the room: its content under "enct" (crypto is off). */
    private static void bobsSecuredText(Socket bobDevice, String uuid, String text) throws Exception {
        bobDevice.getOutputStream().write(("{\"TM\":{\"mstuid\":" + alice.uid + ",\"msrid\":" + room + ",\"rmtp\":3,\"msgtp\":0,"
                + "\"uuid\":\"" + uuid + "\",\"msg\":{\"enct\":\"{\\\"\\\":\\\"" + text + "\\\"}\"}}}\n").getBytes(StandardCharsets.UTF_8));
    }

    /** The text leaves the open chat, and the chat opened again, which is returned, has it no more. */
    private static SecuredChatActivity leavesForGood(SecuredChatActivity chat, String text) throws InterruptedException {
        waitFor(() -> !shows(chat, text));
        SecuredChatActivity again = Robolectric.buildActivity(SecuredChatActivity.class, chat.getIntent()).setup().get();
        assertFalse(shows(again, text));
        return again;
    }

    /** Alice picks Bob in the secured contact list; Bob's device agrees to the room the stand-in numbers, handing over its key. */
    private static SecuredChatActivity openSecuredChat(Socket bobDevice, BufferedReader bobIn) throws Exception {
        StandInSession.startApp(alice);
        SecuredListActivity list = Robolectric.buildActivity(SecuredListActivity.class).setup().get();
        waitFor(() -> shows(list, "Bob"));
        shadowOf((ListView) view(list, R.id.lv_friends)).findItemContainingText("Bob").performClick();
        long rid = room = ParamsReader.getLong(StandInSession.next(bobIn, "SRREQ"), "rid");
        bobDevice.getOutputStream().write(("{\"SRREP\":{\"mstuid\":" + alice.uid + ",\"rid\":" + rid + ",\"pbk\":\"" + KEY + "\"}}\n")
                .getBytes(StandardCharsets.UTF_8));
        return open(list, SecuredChatActivity.class);
    }
}
