package yx.parrot.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.client.core.api.params.ParamsReader;
import com.core.common.protocol.chat.message.payload.action.notice.message.receipt.ReceiptPayload;
import com.core.common.protocol.chat.message.request.action.ReceiptRequest;
import com.core.data.chat.type.ChatType;
import com.d.a.l.b.c.a.d.ChatEvent;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.parser.CountParser;
import com.lanvevo.core.net.im.codec.parser.message.MessageParser;
import com.lanvevo.message.mapping.content.SystemMessageConverter;
import com.selvevik.client.modules.chat.protocol.api.send.RevokeNotice;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.RevokeRemoval;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.mainview.MainTabActivity;

/** A chat with a friend: the user's reading reaches the friend (read receipts); a timed message leaves when its time is up; a recalled one at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FriendChatScreensTest extends Screens {
    private static int users;
    private Account ann;
    private Account ben;
    /** Ben's phone, signed in beside Ann's app, and what reaches it. */
    private Socket benDevice;
    private BufferedReader benIn;

    /** Ann and her friend Ben, newly registered; Ann's app started, Ben's phone connected. */
    @Before
    public void annAndBen() throws Exception {
        users += 2;
        ann = StandInSession.register("139260000" + users, "Ann");
        ben = StandInSession.register("139260001" + users, "Ben");
        StandInSession.befriend(ann, ben);
        StandInSession.startApp(ann);
        benDevice = new Socket("127.0.0.1", StandInServer.socketPort());
        benIn = StandInSession.device(benDevice, ben);
    }

    @After
    public void closeBensPhone() throws IOException {
        benDevice.close();
    }

    @Test
    public void openingAFriendsUnreadTextFromTheChatsTabSendsThemAReadReceipt() throws Exception {
        openFromChatsTab("ben-r1", "are you up");
        waitFor(() -> ready(benIn));
        JsonObject receipt = StandInSession.next(benIn, "MRCF");
        assertEquals(ann.uid, ParamsReader.getLong(receipt, "msuid"));
        assertEquals("ben-r1", ParamsReader.getStringOrEmpty(receipt, "uuid"));
        assertEquals(ChatType.PRIVATE_CHAT, CountParser.parse(receipt).getChatType());
    }

    @Test
    public void aFriendsReadReceiptMarksMySentTextRead() throws Exception {
        PersonalChatActivity chat = openFromChatsTab("ben-r2", "lunch?");
        typeAndSend(chat, "at noon");
        JsonObject sent = StandInSession.nextMessageFrom(benIn, ann);
        waitFor(() -> statusOf(chat, "at noon") == R.drawable.ml_msg_check);
        bensAppReads(sent);
        waitFor(() -> statusOf(chat, "at noon") == R.drawable.ml_chatting_read);
    }

    @Test
    public void selfDestructModeSwitchedInAChatIsSwitchedInTheFriendsChatAndBack() throws Exception {
        PersonalChatActivity chat = openFromChatsTab("ben-m1", "hi");
        EditText input = view(chat, R.id.etInputMessage);
        view(chat, R.id.ivDestruct).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // his app gets the notice that Ann turned it on
        ChatEvent on = SystemMessageConverter.convertSystemMessage(MessageParser.parsePrivateMessage(StandInSession.nextMessageFrom(benIn, ann)));
        assertEquals(SystemMessageType.SELF_DESTRUCT_MODE_ENABLED, on.getEventType());
        waitForLater(() -> chat.getString(R.string.chat_message_will_destruct_after_read).equals(String.valueOf(input.getHint())));
        // his app turns it off
        StandInSession.post(ben, "yxprirm/change", "{\"fuid\":" + ann.uid + ",\"esd\":0}");
        waitForLater(() -> chat.getString(R.string.chat_input_hint).equals(String.valueOf(input.getHint())));
    }

    @Test
    public void aFriendsTextWithASelfDestructTimeLeavesTheOpenChatWhenItsTimeIsUp() throws Exception {
        PersonalChatActivity chat = openChat(ben, "Ben").get();
        // his app's text sent in self-destruct mode: its time under "sdt"
        benDevice.getOutputStream().write(("{\"TM\":{\"mstuid\":" + ann.uid + ",\"rmtp\":1,\"msgtp\":0,\"uuid\":\"ben-d1\",\"sdt\":20,"
                + "\"msg\":\"{\\\"\\\":\\\"burn this\\\"}\"}}\n").getBytes(StandardCharsets.UTF_8));
        waitFor(() -> shows(chat, "burn this"));
        // while its countdown runs, its menu offers no Forward
        longPressRowOf(chat, "burn this");
        assertTrue(inDialog(chat.getString(R.string.delete)));
        assertFalse(inDialog(chat.getString(R.string.forward)));
        leaves(chat, "burn this");
    }

    /** Ben's text sent through a bot's inline query ("viabot") shows in Ann's chat under whom it came from. */
    @Test
    public void aFriendsTextSentThroughABotShowsWhomItCameFrom() throws Exception {
        PersonalChatActivity chat = openFromChatsTab("ben-b0", "hi");
        benDevice.getOutputStream().write(("{\"TM\":{\"mstuid\":" + ann.uid + ",\"rmtp\":1,\"msgtp\":0,\"uuid\":\"ben-b1\",\"viabot\":{\"buid\":"
                + ben.uid + "},\"msg\":\"{\\\"\\\":\\\"found it\\\"}\"}}\n").getBytes(StandardCharsets.UTF_8));
        waitFor(() -> shows(chat, "found it"));
        assertTrue(shows(chat, chat.getString(R.string.come_form) + "Ben"));
    }

    @Test
    public void myTimedTextLeavesMyChatWhenItsTimeIsUpAfterTheFriendReadIt() throws Exception {
        PersonalChatActivity chat = openFromChatsTab("ben-m2", "hi");
        view(chat, R.id.ivDestruct).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitForLater(chat::isMessageSelfDestructModeEnabled);
        StandInSession.nextMessageFrom(benIn, ann);
        typeAndSend(chat, "burn mine");
        JsonObject sent = StandInSession.nextMessageFrom(benIn, ann);
        assertEquals(20, ParamsReader.getInt(sent, "sdt"));
        waitFor(() -> statusOf(chat, "burn mine") == R.drawable.ml_msg_check);
        bensAppReads(sent);
        leaves(chat, "burn mine");
    }

    /** Ben recalls his text (the DLM his app sends): it leaves Ann's open chat, and the chat opened again has it no more. */
    @Test
    public void aTextTheFriendRecallsLeavesTheOpenChatAndStaysGone() throws Exception {
        PersonalChatActivity chat = openFromChatsTab("ben-x1", "wrong chat");
        waitFor(() -> shows(chat, "wrong chat"));
        StandInSession.send(benDevice, new RevokeNotice(new RevokeRemoval(ann.uid, 0L, "ben-x1", System.currentTimeMillis(),
                String.valueOf(ben.uid), ChatType.PRIVATE_CHAT)));
        waitFor(() -> !shows(chat, "wrong chat"));
        assertFalse(shows(openChat(ben, "Ben").get(), "wrong chat"));
    }

    /** A text from another friend while Ben's chat is open: the chat's title shows the count of unread messages. */
    @Test
    public void aTextFromAnotherFriendShowsTheUnreadCountInTheOpenChat() throws Exception {
        Account cy = StandInSession.register("139260002" + users, "Cy");
        StandInSession.befriend(ann, cy);
        PersonalChatActivity chat = openChat(ben, "Ben").get();
        try (Socket cyDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(cyDevice, cy);
            StandInSession.sendMessage(cyDevice, ann, "cy-u1", 0, "{\"\":\"are you there\"}");
            TextView badge = view(chat, R.id.tvNewMessageNumber);
            waitFor(() -> badge.isShown() && "1".contentEquals(badge.getText()));
        }
    }

    @Test
    public void aChatOpenedFromTheChatsTabDraws() throws Exception {
        draw(openFromChatsTab("ben-d2", "look"));
    }

    /** His app read the message: its receipt (MRCF) names it. */
    private void bensAppReads(JsonObject message) throws Exception {
        StandInSession.send(benDevice, new ReceiptRequest(new ReceiptPayload(ben.uid, ParamsReader.getLong(message, "mscs"),
                ParamsReader.getStringOrEmpty(message, "uuid"), ann.uid, "ben-phone", ChatType.PRIVATE_CHAT)));
    }

    /** Ben's text of the uuid on Ann's chats tab, and his chat opened from its row there. */
    private PersonalChatActivity openFromChatsTab(String uuid, String text) throws Exception {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_tab_chat).performClick();
        Activity chats = tabs.getLocalActivityManager().getCurrentActivity();
        StandInSession.sendMessage(benDevice, ann, uuid, 0, "{\"\":\"" + text + "\"}");
        waitFor(() -> shows(chats, "Ben"));
        ListView rows = view(chats, R.id.lv_lst_chat);
        shadowOf(rows).performItemClick(shadowOf(rows).findIndexOfItemContainingText("Ben"));
        return open(chats, PersonalChatActivity.class);
    }

    /** The drawable the status icon of the chat's row showing the text was made from. */
    private static int statusOf(Activity chat, String text) {
        ListView rows = view(chat, R.id.lv_chatting_history);
        shadowOf(rows).populateItems();
        ImageView status = shadowOf(rows).findItemContainingText(text).findViewById(R.id.chatRowStatusIcon);
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    private static boolean ready(BufferedReader device) {
        try {
            return device.ready();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
