package yx.parrot.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.kit.core.model.chat.ChatSignal;
import com.lanvevo.core.net.api.socket.payload.outgoing.chat.signal.stream.StreamPacket;
import com.lanvevo.core.net.api.socket.payload.outgoing.chat.signal.transport.TransportPacket;
import com.lanvevo.f.o.a.c.d.b.a.c.stream.StreamPacketB;
import com.lanvevo.f.o.a.c.d.b.a.c.transport.TransportPacketB;
import com.lanvevo.facade.api.GroupManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.net.Socket;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.groupchat.GroupChatActivity;

/** What a chat shows of the others in it: the friend typing under the title, the group's members offered after an "@". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PresenceScreensTest extends Screens {
    private static StandInSession.Account alice;
    private static StandInSession.Account bob;
    private static StandInSession.Account cid;
    private static long rid;

    @BeforeClass
    public static void users() throws Exception {
        alice = StandInSession.register("13900000931", "Alice");
        bob = StandInSession.register("13900000932", "Bob");
        cid = StandInSession.register("13900000933", "Cid");
        StandInSession.befriend(alice, bob);
        StandInSession.befriend(alice, cid);
        rid = StandInSession.createGroup(alice, "Crew", bob, cid);
    }

    @Test
    public void theFriendTypingShowsUnderTheChatsTitleUntilHeStops() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            PersonalChatActivity chat = openChat(bob, "Bob").get();
            TextView typing = view(chat, R.id.tvTyping);
            // the typing packets his app's chat manager sends in their chat
            StandInSession.send(bobDevice, new TransportPacketB(new TransportPacket(bob.uid, alice.uid, new ChatSignal())));
            waitFor(() -> typing.isShown() && typing.getText().toString().startsWith(chat.getString(R.string.typing)));
            StandInSession.send(bobDevice, new StreamPacketB(new StreamPacket(bob.uid, alice.uid, new ChatSignal())));
            waitFor(() -> !typing.isShown());
        }
    }

    @Test
    public void anAtOffersTheGroupsMembersAndThePickedOneGetsTheMention() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            GroupChatActivity chat = openGroupChat(rid);
            // the chat asks for the group's members as it opens
            waitFor(() -> GroupManager.getInstance().getMemberIds(rid).size() == 3);
            EditText input = view(chat, R.id.etInputMessage);
            // typed: the cursor after the "@"
            input.setText("@");
            input.setSelection(1);
            ListView offered = view(chat, R.id.lvResult);
            waitFor(() -> offered.isShown() && shadowOf(offered).findItemContainingText("Cid") != null);
            tapRowOf(chat, "Bob");
            assertEquals("@Bob ", input.getText().toString());
            typeAndSend(chat, input.getText() + "lunch?");
            JsonObject text = StandInSession.nextMessageFrom(bobIn, alice);
            assertTrue(text.toString().contains("@Bob lunch?"));
            // the text names the picked member for the readers' apps
            assertEquals(String.valueOf(bob.uid), ParamsReader.getString(text, "atuid"));
            assertFalse(ParamsReader.getBoolean(text, "atall"));
            // the owner's "everyone" goes to all
            input.setText("@");
            input.setSelection(1);
            waitFor(() -> offered.isShown() && shadowOf(offered).findItemContainingText(chat.getString(R.string.at_all)) != null);
            tapRowOf(chat, chat.getString(R.string.at_all));
            typeAndSend(chat, input.getText() + "meeting");
            assertTrue(ParamsReader.getBoolean(StandInSession.nextMessageFrom(bobIn, alice), "atall"));
        }
    }

    @Test
    public void theMembersOfferedAfterAnAtGoAwayWhenTheAtIsDeletedQuickly() throws Exception {
        StandInSession.startApp(alice);
        ActivityController<GroupChatActivity> opened = Robolectric.buildActivity(GroupChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra(GroupChatActivity.INTENT_KEY_GROUPID, rid)).setup();
        GroupChatActivity chat = opened.get();
        waitFor(() -> GroupManager.getInstance().getMemberIds(rid).size() == 3);
        EditText input = view(chat, R.id.etInputMessage);
        // typed a key at a time
        input.setText("hi ");
        Thread.sleep(150);
        input.append("@");
        ListView offered = view(chat, R.id.lvResult);
        waitFor(() -> offered.isShown() && shadowOf(offered).findItemContainingText("Cid") != null);
        Thread.sleep(150);
        input.append("B");
        waitFor(() -> shadowOf(offered).findItemContainingText("Bob") != null && shadowOf(offered).findItemContainingText("Cid") == null);
        Thread.sleep(150);
        // two backspaces in a row: the "@" is gone before the search for what is left runs
        input.getText().delete(4, 5);
        input.getText().delete(3, 4);
        waitFor(() -> !offered.isShown());
        opened.pause().stop().destroy(); // left: its input takes no pick made in a later chat
    }
}
