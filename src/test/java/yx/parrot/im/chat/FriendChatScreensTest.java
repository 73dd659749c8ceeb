package yx.parrot.im.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.client.core.api.params.ParamsReader;
import com.core.common.protocol.chat.message.payload.action.notice.message.receipt.ReceiptPayload;
import com.core.common.protocol.chat.message.request.action.ReceiptRequest;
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
import java.nio.charset.StandardCharsets;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.mainview.MainTabActivity;

/** A chat with a friend: the user's reading reaches the friend (read receipts); a timed message leaves when its time is up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FriendChatScreensTest extends Screens {

    @Test
    public void openingAFriendsUnreadTextFromTheChatsTabSendsThemAReadReceipt() throws Exception {
        Account ann = StandInSession.register("13926000021", "Ann");
        Account ben = signedInWithFriend(ann, "13926000022");
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader benIn = StandInSession.device(benDevice, ben);
            openFromChatsTab(benDevice, ann, "ben-r1", "are you up");
            waitFor(() -> ready(benIn));
            JsonObject receipt = StandInSession.next(benIn, "MRCF");
            assertEquals(ann.uid, ParamsReader.getLong(receipt, "msuid"));
            assertEquals("ben-r1", ParamsReader.getStringOrEmpty(receipt, "uuid"));
            assertEquals(ChatType.PRIVATE_CHAT, CountParser.parse(receipt).getChatType());
        }
    }

    @Test
    public void aFriendsReadReceiptMarksMySentTextRead() throws Exception {
        Account ann = StandInSession.register("13926000023", "Ann");
        Account ben = signedInWithFriend(ann, "13926000024");
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader benIn = StandInSession.device(benDevice, ben);
            PersonalChatActivity chat = openFromChatsTab(benDevice, ann, "ben-r2", "lunch?");
            typeAndSend(chat, "at noon");
            JsonObject sent = StandInSession.nextMessageFrom(benIn, ann);
            waitFor(() -> statusOf(chat, "at noon") == R.drawable.ml_msg_check);
            // his app read it: its receipt names the message
            StandInSession.send(benDevice, new ReceiptRequest(new ReceiptPayload(ben.uid, ParamsReader.getLong(sent, "mscs"),
                    ParamsReader.getStringOrEmpty(sent, "uuid"), ann.uid, "ben-phone", ChatType.PRIVATE_CHAT)));
            waitFor(() -> statusOf(chat, "at noon") == R.drawable.ml_chatting_read);
        }
    }

    @Test
    public void aFriendsTextWithASelfDestructTimeLeavesTheOpenChatWhenItsTimeIsUp() throws Exception {
        Account ann = StandInSession.register("13926000031", "Ann");
        Account ben = signedInWithFriend(ann, "13926000032");
        PersonalChatActivity chat = openChat(ben, "Ben").get();
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(benDevice, ben);
            // his app's text sent in self-destruct mode: its time under "sdt"
            benDevice.getOutputStream().write(("{\"TM\":{\"mstuid\":" + ann.uid + ",\"rmtp\":1,\"msgtp\":0,\"uuid\":\"ben-d1\",\"sdt\":20,"
                    + "\"msg\":\"{\\\"\\\":\\\"burn this\\\"}\"}}\n").getBytes(StandardCharsets.UTF_8));
            waitFor(() -> shows(chat, "burn this"));
        }
        // the chat's countdown (20 seconds unless the chat sets another) runs out
        for (int i = 0; i < 120 && shows(chat, "burn this"); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> !shows(chat, "burn this"));
    }

    /** The account signed in, with its friend Ben (registered under the number) on the stand-in. */
    private static Account signedInWithFriend(Account account, String benMid) throws Exception {
        Account ben = StandInSession.register(benMid, "Ben");
        StandInSession.befriend(account, ben);
        StandInSession.startApp(account);
        return ben;
    }

    /** Ben's text of the uuid on the account's chats tab, and his chat opened from its row there. */
    private static PersonalChatActivity openFromChatsTab(Socket benDevice, Account account, String uuid, String text) throws Exception {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_tab_chat).performClick();
        Activity chats = tabs.getLocalActivityManager().getCurrentActivity();
        StandInSession.sendMessage(benDevice, account, uuid, 0, "{\"\":\"" + text + "\"}");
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
