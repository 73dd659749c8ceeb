package yx.parrot.im.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.MessageManager;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Optional;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.menu.MessageMenuBuilder;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.widget.AutoLinkTextView;

/** The chat screens' actions on messages: reply, forward, several forwarded after "more", download, a sticker collected, delete and drafts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChatActionsScreensTest extends Screens {
    private static StandInSession.Account alice;
    private static StandInSession.Account bob;
    private static StandInSession.Account carol;

    @BeforeClass
    public static void users() throws Exception {
        alice = StandInSession.register("13900000291", "Alice");
        bob = StandInSession.register("13900000292", "Bob");
        carol = StandInSession.register("13900000293", "Carol");
        StandInSession.befriend(alice, bob);
        StandInSession.befriend(alice, carol);
    }

    @Test
    public void aReplyReachesTheOtherUserQuotingTheirMessage() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = pressTextFromBob(bobDevice, "bob-1", "lunch at noon?");
            tapInDialog(chat.getString(R.string.reply));
            typeAndSend(chat, "or at one");

            JsonObject reply = StandInSession.nextMessageFrom(bobIn, alice);
            JsonObject quote = ParamsReader.getParams(ParamsFactory.parseParams(ParamsReader.getStringOrEmpty(reply, "msg")), "rinfo");
            assertEquals("bob-1", ParamsReader.getStringOrEmpty(quote, "ruuid"));
        }
    }

    @Test
    public void aReplyFromTheOtherUserShowsTheQuotedTextUnderItsSendersName() throws Exception {
        try (Socket carolDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(carolDevice, carol);
            StandInSession.startApp(alice);
            PersonalChatActivity chat = openChat(carol, "Carol").get();
            // as the app's reply codec writes it: the quoted message's sender, uuid, summary and sender's name
            StandInSession.sendMessage(carolDevice, alice, "carol-6", 0, "{\"\":\"at noon then\",\"rinfo\":{\"ruid\":" + carol.uid
                    + ",\"ruuid\":\"carol-0\",\"rcontent\":\"lunch tomorrow?\",\"rname\":\"Carol\",\"rtype\":0}}");
            waitFor(() -> listed(chat, "at noon then"));
            View row = menuView(chat, "at noon then").get();
            while (!(row.getParent() instanceof ListView)) {
                row = (View) row.getParent();
            }
            assertEquals("lunch tomorrow?", ((TextView) row.findViewById(R.id.tvReplyContent)).getText().toString());
            assertEquals("Carol", ((TextView) row.findViewById(R.id.tvReplyName)).getText().toString());
        }
    }

    @Test
    public void aMessageForwardedToAnotherContactReachesThem() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort());
             Socket carolDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            BufferedReader carolIn = StandInSession.device(carolDevice, carol);
            PersonalChatActivity chat = pressTextFromBob(bobDevice, "bob-2", "party on friday");
            tapInDialog(chat.getString(R.string.forward));
            ForwardActivity forward = open(chat, ForwardActivity.class);
            tapContact(forward, "Carol");
            tapInDialog(forward.getString(R.string.forward));
            open(forward, PersonalChatActivity.class);

            assertTrue(StandInSession.nextMessageFrom(carolIn, alice).toString().contains("party on friday"));
        }
    }

    @Test
    public void twoMessagesPickedAfterMoreAreForwardedTogetherFromTheSelectionBar() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort());
             Socket carolDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            BufferedReader carolIn = StandInSession.device(carolDevice, carol);
            StandInSession.startApp(alice);
            StandInSession.sendMessage(bobDevice, alice, "bob-4", 0, "{\"\":\"first of two\"}");
            PersonalChatActivity chat = pressTextFromBob(bobDevice, "bob-5", "second of two");
            waitFor(() -> listed(chat, "first of two"));
            tapInDialog(chat.getString(R.string.more));
            ListView rows = view(chat, R.id.lv_chatting_history);
            int first = rows.getPositionForView(menuView(chat, "first of two").get());
            rows.performItemClick(rows.getChildAt(first - rows.getFirstVisiblePosition()), first, 0);
            ArrayList<View> forward = new ArrayList<>();
            chat.getWindow().getDecorView().findViewsWithText(forward, chat.getString(R.string.forward), View.FIND_VIEWS_WITH_TEXT);
            forward.stream().filter(button -> button.getParent() instanceof ChatBottomMoreBar).findFirst().get().performClick();
            ForwardActivity picker = open(chat, ForwardActivity.class);
            tapContact(picker, "Carol");
            tapInDialog(picker.getString(R.string.forward));
            open(picker, PersonalChatActivity.class);

            String received = StandInSession.nextMessageFrom(carolIn, alice) + " " + StandInSession.nextMessageFrom(carolIn, alice);
            assertTrue(received, received.contains("first of two") && received.contains("second of two"));
        }
    }

    @Test
    public void aMessagePickedAfterMoreIsDeletedFromTheSelectionBar() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = pressTextFromBob(bobDevice, "bob-6", "not for keeping");
            tapInDialog(chat.getString(R.string.more));
            ArrayList<View> delete = new ArrayList<>();
            chat.getWindow().getDecorView().findViewsWithText(delete, chat.getString(R.string.delete), View.FIND_VIEWS_WITH_TEXT);
            delete.stream().filter(button -> button.getParent() instanceof ChatBottomMoreBar && button.isShown()).findFirst().get().performClick();
            tapInDialog(chat.getString(R.string.delete)); // the confirmation
            waitFor(() -> !listed(chat, "not for keeping"));
        }
    }

    @Test
    public void aFileFromAFriendIsDownloadedFromItsMenu() throws Exception {
        String url = StandInSession.post("?name=notes.txt", "meet at nine").replaceAll(".*\"url\":\"([^\"]+)\".*", "$1");
        try (Socket carolDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(carolDevice, carol);
            StandInSession.startApp(alice);
            PersonalChatActivity chat = openChat(carol, "Carol").get();
            StandInSession.sendMessage(carolDevice, alice, "carol-1", 11, "{\"fn\":\"notes.txt\",\"siz\":14,\"url\":\"" + url + "\"}");
            waitFor(() -> shows(chat, "notes.txt"));
            ArrayList<View> names = new ArrayList<>();
            chat.getWindow().getDecorView().findViewsWithText(names, "notes.txt", View.FIND_VIEWS_WITH_TEXT);
            View row = names.get(0);
            while (!(row.getParent() instanceof ListView)) {
                row = (View) row.getParent();
            }
            assertTrue(row.findViewById(R.id.chatRowBubble).performLongClick());
            tapInDialog(chat.getString(R.string.download));

            File downloaded = new File(DownloadManager.getInstance().getLocalPath(url));
            waitFor(downloaded::exists);
            try (InputStream served = new URL(url).openStream()) {
                assertArrayEquals(served.readAllBytes(), Files.readAllBytes(downloaded.toPath()));
            }
        }
    }

    @Test
    public void aStickerFromAFriendIsAddedToTheCollectedOnesFromItsMenu() throws Exception {
        String url = AvatarUrlHelper.toFullUrl("emt/24/3.png");
        try (Socket carolDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(carolDevice, carol);
            StandInSession.startApp(alice);
            PersonalChatActivity chat = openChat(carol, "Carol").get();
            // as the app's sticker codec writes it: the pack under "url", the picture under "desc"
            StandInSession.sendMessage(carolDevice, alice, "carol-2", 6, "{\"url\":\"24\",\"cat_id\":3,\"desc\":\"" + url + "\"}");
            ListView rows = view(chat, R.id.lv_chatting_history);
            View[] sticker = new View[1];
            waitFor(() -> {
                shadowOf(rows).populateItems();
                for (int i = 0; i < rows.getChildCount() && sticker[0] == null; i++) {
                    sticker[0] = rows.getChildAt(i).findViewById(R.id.gmvPlayView);
                }
                return sticker[0] != null;
            });
            assertTrue(sticker[0].performLongClick());
            tapInDialog(chat.getString(R.string.add_custom_sticker));

            waitFor(() -> MessageManager.getInstance().hasSticker(url));
        }
    }

    @Test
    public void copyingAReceivedTextPutsItOnTheClipboard() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = pressTextFromBob(bobDevice, "bob-3", "gate code 4711");
            tapInDialog(chat.getString(R.string.copy));
            ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("gate code 4711", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void aDeletedMessageLeavesTheChat() throws Exception {
        StandInSession.startApp(alice);
        PersonalChatActivity chat = openChat(bob, "Bob").get();
        typeAndSend(chat, "typo");
        ChatMessageAdapter2 rows = chat.getMessageListAdapter();
        // the user deletes it once it shows as sent
        waitFor(() -> listed(chat, "typo") && rows.getItem(rows.getCount() - 1).getMessage().getSendResult() == MessageStatus.SERVER_RECEIVED);
        longPress(chat, "typo");
        tapInDialog(chat.getString(R.string.delete));
        shadowOf(Looper.getMainLooper()).idle();
        tapInDialog(chat.getString(R.string.delete)); // the confirmation
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !shows(chat, "typo"));
        assertFalse(shows(openChat(bob, "Bob").get(), "typo"));
    }

    /** The first message of a new chat shows the day above it; deleted, it takes that date row with it. */
    @Test
    public void theDaysOnlyMessageDeletedTakesItsDateRowWithIt() throws Exception {
        StandInSession.Account eve = StandInSession.register("13900000295", "Eve");
        StandInSession.befriend(alice, eve);
        StandInSession.startApp(alice);
        PersonalChatActivity chat = openChat(eve, "Eve").get();
        typeAndSend(chat, "first words");
        ChatMessageAdapter2 rows = chat.getMessageListAdapter();
        waitFor(() -> listed(chat, "first words") && rows.getItem(rows.getCount() - 1).getMessage().getSendResult() == MessageStatus.SERVER_RECEIVED);
        assertEquals(2, rows.getCount());
        longPress(chat, "first words");
        tapInDialog(chat.getString(R.string.delete));
        shadowOf(Looper.getMainLooper()).idle();
        tapInDialog(chat.getString(R.string.delete)); // the confirmation
        waitFor(() -> rows.getCount() == 0);
    }

    /** Alice's text comes back on her connection as the server's: its row leaves "sending", and its menu's Revoke recalls it from Bob. */
    @Test
    public void aSentTextIsRevokedFromItsMenu() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            assertRevokedFromBob(openChat(bob, "Bob").get(), bobIn, "wrong chat", "RCF");
        }
    }

    /** The same in Alice's group with Bob: her text shows once, leaves "sending", and Revoke recalls it from Bob. */
    @Test
    public void aTextSentInAGroupIsRevokedFromItsMenu() throws Exception {
        long rid = StandInSession.createGroup(alice, "Trip", bob);
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            assertRevokedFromBob(openGroupChat(rid), bobIn, "wrong group", "DLM");
        }
    }

    /** Dan has blocked Alice: her text shows failed in the open chat at once; once he unblocks her, Resend from its menu (the chat opened again) reaches him. */
    @Test
    public void aTextRefusedWhileBlockedFailsAtOnceAndItsResendArrives() throws Exception {
        StandInSession.Account dan = StandInSession.register("13900000294", "Dan");
        StandInSession.befriend(alice, dan);
        StandInSession.post(dan, "yxuser/edblc", "{\"tp\":1,\"tuids\":[" + alice.uid + "]}");
        try (Socket danDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader danIn = StandInSession.device(danDevice, dan);
            StandInSession.startApp(alice);
            PersonalChatActivity chat = openChat(dan, "Dan").get();
            typeAndSend(chat, "are you there");
            ChatMessageAdapter2 rows = chat.getMessageListAdapter();
            waitFor(() -> listed(chat, "are you there") && rows.getItem(rows.getCount() - 1).getMessage().getSendResult() == MessageStatus.FAILED);
            StandInSession.post(dan, "yxuser/edblc", "{\"tp\":2,\"tuids\":[" + alice.uid + "]}");
            PersonalChatActivity again = openChat(dan, "Dan").get();
            waitFor(() -> listed(again, "are you there"));
            longPress(again, "are you there");
            tapInDialog(chat.getString(R.string.resend));
            assertTrue(StandInSession.nextMessageFrom(danIn, alice).toString().contains("are you there"));
        }
    }

    /**
     * Alice sends the text in the open chat; once its one row no longer shows "sending", its menu's Revoke recalls it from Bob's device
     * (the recall reaching it by the label: a private chat's as the recall push, a group's as the DLM) and its row from the chat.
     */
    private static void assertRevokedFromBob(ChatActivity chat, BufferedReader bobIn, String text, String recall) throws Exception {
        typeAndSend(chat, text);
        String uuid = ParamsReader.getStringOrEmpty(StandInSession.nextMessageFrom(bobIn, alice), "uuid");
        ChatMessageAdapter2 rows = chat.getMessageListAdapter();
        waitFor(() -> listed(chat, text) && rows.getItem(rows.indexOf(uuid)).getMessage().getSendResult() == MessageStatus.SERVER_RECEIVED);
        ArrayList<View> shown = new ArrayList<>();
        view(chat, R.id.lv_chatting_history).findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        longPress(chat, text);
        tapInDialog(chat.getString(R.string.revoke));
        assertEquals(uuid, ParamsReader.getStringOrEmpty(StandInSession.next(bobIn, recall), "uuid"));
        waitFor(() -> !listed(chat, text)); // and its row leaves Alice's open chat
    }

    @Test
    public void aDraftLeftInAChatIsThereWhenItOpensAgain() throws Exception {
        StandInSession.startApp(alice);
        ActivityController<PersonalChatActivity> first = openChat(bob, "Bob");
        ((EditText) first.get().findViewById(R.id.etInputMessage)).setText("half a thought");
        first.pause().stop().destroy();
        waitFor(() -> BlacklistManager.getInstance().getDraft(bob.uid).or("").contains("half a thought")); // kept in the background
        PersonalChatActivity again = openChat(bob, "Bob").get();
        waitFor(() -> "half a thought".contentEquals(((EditText) again.findViewById(R.id.etInputMessage)).getText()));
    }

    /**
     * Alice opens her chat with Bob, Bob's device sends her a text as the app does (the content under
     * the blanked key), and she long-presses it once it shows.
     */
    private static PersonalChatActivity pressTextFromBob(Socket bobDevice, String uuid, String text) throws Exception {
        StandInSession.startApp(alice);
        PersonalChatActivity chat = openChat(bob, "Bob").get();
        StandInSession.sendMessage(bobDevice, alice, uuid, 0, "{\"\":\"" + text + "\"}");
        waitFor(() -> listed(chat, text));
        longPress(chat, text);
        return chat;
    }

    /** Whether the chat lists a message of the text. */
    private static boolean listed(Activity chat, String text) {
        return menuView(chat, text).isPresent();
    }

    /** Long-presses the message's text as the user does, which opens its menu. */
    private static void longPress(Activity chat, String text) {
        assertTrue(menuView(chat, text).get().performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text view of the message reading the text, which holds the message's menu. */
    private static Optional<View> menuView(Activity chat, String text) {
        ArrayList<View> found = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().filter(view -> text.equals(((TextView) view).getText().toString().trim())
                && (view instanceof AutoLinkTextView || view.getTag(MessageMenuBuilder.getTagKey()) != null)).findFirst();
    }
}
