package yx.parrot.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.chat.message.model.content.types.TextContent;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.session.im.model.push.notify.typing.start.TypingMessage;
import com.lanvevo.core.net.session.im.parser.status.typing.start.StartTypingParser;
import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.cells.message.DateCell;
import yx.parrot.im.chat.chatfile.GroupTabFileActivity;
import yx.parrot.im.chat.chatfile.PrivateTabFileActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.group.GroupDetailsMoreActivity;
import yx.parrot.im.setting.myself.chatsetting.ChatBgPreviewActivity;
import yx.parrot.im.setting.myself.chatsetting.ChatSettingActivity;
import yx.parrot.im.setting.myself.chatsetting.GlobalChatRoomBackgroundSettingActivity;
import yx.parrot.im.setting.myself.chatsetting.IndividualChatRoomBackgroundSettingActivity;

/**
 * A chat room's own screens and modes: the date rows between days, the new-chat picker, its links tab, typing notices, self-destruct mode and the
 * screenshot notice it sends, the background chosen for a group or for all chats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChatRoomScreensTest extends Screens {
    private static StandInSession.Account alice;
    private static StandInSession.Account bob;

    @BeforeClass
    public static void users() throws Exception {
        alice = StandInSession.register("13900000691", "Alice");
        bob = StandInSession.register("13900000692", "Bob");
        StandInSession.befriend(alice, bob);
    }

    /** Signed in and connected as the login screens leave the app. */
    @Before
    public void signedIn() throws Exception {
        StandInSession.startApp(alice);
    }

    @Test
    public void aLinkFromTheOtherUserIsListedInTheChatsLinksTab() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = openChat(bob, "Bob").get();
            StandInSession.sendMessage(bobDevice, alice, "bob-link", 19,
                    "{\"title\":\"Plan\",\"desc\":\"For Monday\",\"url\":\"http://127.0.0.1/plan\"}");
            waitFor(() -> shows(chat, "Plan"));
            // the profile's "chat files" row opens the tabs so
            PrivateTabFileActivity files = Robolectric.buildActivity(PrivateTabFileActivity.class, new Intent(chat, PrivateTabFileActivity.class)
                    .putExtra("INTENT_KEY_ROOM_ID", bob.uid).putExtra("CHAT_LINK_TYPE", "PRIVATE_LINK")).setup().get();
            view(files, R.id.tv_tab3).performClick();
            waitFor(() -> containing(files.getWindow().getDecorView(), "127.0.0.1/plan"));
        }
    }

    @Test
    public void aTextWithAnAddressFromTheOtherUserIsListedInTheChatsLinksTab() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = openChat(bob, "Bob").get();
            StandInSession.sendMessage(bobDevice, alice, "bob-address", 0, "{\"\":\"the agenda: http://127.0.0.1/agenda\"}");
            waitFor(() -> containing(chat.getWindow().getDecorView(), "the agenda"));
            PrivateTabFileActivity files = Robolectric.buildActivity(PrivateTabFileActivity.class, new Intent(chat, PrivateTabFileActivity.class)
                    .putExtra("INTENT_KEY_ROOM_ID", bob.uid).putExtra("CHAT_LINK_TYPE", "PRIVATE_LINK")).setup().get();
            view(files, R.id.tv_tab3).performClick();
            waitFor(() -> containing(files.getWindow().getDecorView(), "127.0.0.1/agenda"));
        }
    }

    @Test
    public void aLinkSentInAGroupIsListedInTheGroupsLinksTab() throws Exception {
        long rid = StandInSession.createGroup(bob, "Readers", alice);
        StandInSession.startApp(alice);
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            GroupChatActivity chat = openGroupChat(rid);
            StandInSession.sendGroupMessage(bobDevice, rid, "bob-glink", 19,
                    "{\"title\":\"Books\",\"desc\":\"For June\",\"url\":\"http://127.0.0.1/books\"}");
            waitFor(() -> shows(chat, "Books"));
            // the group info's "chat files" row opens the tabs so
            GroupTabFileActivity files = Robolectric.buildActivity(GroupTabFileActivity.class, new Intent(chat, GroupTabFileActivity.class)
                    .putExtra("INTENT_KEY_ROOM_ID", rid)).setup().get();
            view(files, R.id.tv_tab3).performClick();
            waitFor(() -> containing(files.getWindow().getDecorView(), "127.0.0.1/books"));
        }
    }

    @Test
    public void aFriendPickedInTheNewChatPickerOpensTheirChat() throws Exception {
        CreateChatActivity picker = Robolectric.setupActivity(CreateChatActivity.class);
        ListView friends = view(picker, R.id.lv_friends);
        View[] row = new View[1];
        waitFor(() -> {
            View item = shadowOf(friends).findItemContainingText("Bob");
            return (row[0] = item == null ? null : item.findViewById(R.id.rlContent)) != null;
        });
        row[0].performClick();
        assertEquals(bob.uid, open(picker, PersonalChatActivity.class).getIntent().getLongExtra("INTENT_KEY_USERID", 0));
    }

    @Test
    public void typingInAChatTellsTheOtherUser() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = openChat(bob, "Bob").get();
            ((EditText) view(chat, R.id.etInputMessage)).setText("h");
            // Bob's app reads the relayed frame as Alice typing in a private chat
            TypingMessage typing = StartTypingParser.parse(StandInSession.next(bobIn, "TP"));
            assertEquals(alice.uid, typing.getUserId());
            assertEquals(ChatType.PRIVATE_CHAT, typing.getChatType());
        }
    }

    @Test
    public void selfDestructModeTurnsOnOnceItsUndoBarIsGoneAndOffAtOnce() throws Exception {
        PersonalChatActivity chat = openChat(bob, "Bob").get();
        EditText input = view(chat, R.id.etInputMessage);
        view(chat, R.id.ivDestruct).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitForLater(() -> chat.getString(R.string.chat_message_will_destruct_after_read).equals(String.valueOf(input.getHint())));
        view(chat, R.id.ivDestruct).performClick();
        waitForLater(() -> chat.getString(R.string.chat_input_hint).equals(String.valueOf(input.getHint())));
    }

    @Test
    public void aBackgroundPickedForAGroupIsTheOneItsChatShowsAndTheOneForAllChatsTheOthers() throws Exception {
        StandInServer.catalogue("backgrounds").add(Map.of("bgid", 1, "pre", "/sdcard/bg/", "suf", "sea.png"));
        StandInServer.catalogue("backgrounds").add(Map.of("bgid", 2, "pre", "/sdcard/bg/", "suf", "hills.png"));
        long trip = StandInSession.createGroup(alice, "Trip", bob);
        GroupDetailsMoreActivity more = Robolectric.buildActivity(GroupDetailsMoreActivity.class,
                new Intent().putExtra("INTENT_KEY_GROUPID", trip)).setup().get();
        view(more, R.id.rl_group_detail_chat_background).performClick();
        pick(open(more, IndividualChatRoomBackgroundSettingActivity.class), "Background 1");
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
        view(settings, R.id.rl_chat_bg).performClick();
        pick(open(settings, GlobalChatRoomBackgroundSettingActivity.class), "Background 2");

        ChatActivity group = openGroupChat(trip);
        ChatActivity personal = openChat(bob, "Bob").get();
        waitFor(() -> "/sdcard/bg/sea.png".equals(ReflectionHelpers.getField(group, "chatBackground")));
        waitFor(() -> "/sdcard/bg/hills.png".equals(ReflectionHelpers.getField(personal, "chatBackground")));
    }

    @Test
    public void aScreenshotTakenInASelfDestructChatIsNoticedToTheOtherUser() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = openChat(bob, "Bob").get();
            view(chat, R.id.ivDestruct).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Bob's app is told the chat self-destructs, and Alice's chat reads it so
            assertEquals(SystemMessageType.SELF_DESTRUCT_MODE_ENABLED.getValue(), ParamsReader.getInt(StandInSession.nextMessageFrom(bobIn, alice), "tp"));
            waitForLater(chat::isMessageSelfDestructModeEnabled);
            // a camera's photo in the media store, which tells the images' observers, is no screenshot
            ChatMediaScreensTest.photoInMediaStore("IMG_0001.png");
            chat.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(shows(chat, chat.getString(R.string.screenshot_token_by_myself)));
            // the system's screenshot lands there too
            ChatMediaScreensTest.photoInMediaStore("Screenshot_0001.png");
            chat.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
            JsonObject notice = StandInSession.nextMessageFrom(bobIn, alice);
            assertEquals(ContentType.SYSTEM.getValue(), ParamsReader.getInt(notice, "msgtp"));
            assertEquals(SystemMessageType.SCREENSHOT_TAKEN.getValue(),
                    ParamsReader.getInt(ParamsFactory.parseParams(ParamsReader.getStringOrEmpty(notice, "msg")), "tp"));
            // Alice's chat shows the notice's words, dated when it was taken
            assertTrue(shows(chat, chat.getString(R.string.screenshot_token_by_myself)));
            assertFalse(shows(chat, new SimpleDateFormat("M/d").format(new Date(-1L))));
        }
    }

    @Test
    public void aChatOfTwoDaysShowsTheSecondDaysDateAboveItsFirstMessage() throws Exception {
        long noon = 1772625600000L; // 4 March 2026, 12:00 UTC
        saveFromBob("day-1", 1, noon, "before");
        saveFromBob("day-2", 2, noon + 24 * 3600_000L, "after");
        PersonalChatActivity chat = openChat(bob, "Bob").get();
        waitFor(() -> shows(chat, "after"));
        ChatMessageAdapter2 rows = chat.getMessageListAdapter();
        int after = rows.indexOf("day-2");
        assertTrue(rows.indexOf("day-1") < after - 1);
        assertTrue(rows.getItem(after - 1) instanceof DateCell);
        assertTrue(shows(chat, "3/5"));
    }

    /** Picking links in the links tab, a tap on the older day's date ticks nothing (the date row has no tick box). */
    @Test
    public void aDayTappedWhilePickingLinksTicksNothing() throws Exception {
        long noon = 1772625600000L; // 4 March 2026, 12:00 UTC
        saveFromBob("link-1", 1, noon, "http://127.0.0.1/first");
        saveFromBob("link-2", 2, noon + 24 * 3600_000L, "http://127.0.0.1/second");
        PrivateTabFileActivity files = Robolectric.buildActivity(PrivateTabFileActivity.class, new Intent(RuntimeEnvironment.getApplication(), PrivateTabFileActivity.class)
                .putExtra("INTENT_KEY_ROOM_ID", bob.uid).putExtra("CHAT_LINK_TYPE", "PRIVATE_LINK")).setup().get();
        view(files, R.id.tv_tab3).performClick();
        ListView links = view(files, R.id.lv_lst_chat);
        // newest day first: its date, its link, then the older day's
        waitFor(() -> links.getCount() == 4);
        files.getRightButton().performClick();
        shadowOf(links).performItemClick(2);
        assertFalse(view(files, R.id.tv_link_forward).isClickable());
    }

    /** A text from Bob as Alice's app stores it, sent at the time. */
    private static void saveFromBob(String uuid, long cursor, long time, String text) {
        ChatStore.getInstance().saveEntity(alice.uid, new ChatMessage2(uuid,
                MessageContentCodec.toContentJson(ChatType.PRIVATE_CHAT, new TextContent(text, null)).toString(),
                ContentType.TEXT.getValue(), cursor, time, MessageStatus.SERVER_RECEIVED, MessageDirection.IN.getValue(),
                "", "", bob.uid, 0, false, -1L, "", "", null, "", null));
    }

    /** Taps the background of the title on the background screen, then "set" in its preview. */
    private static void pick(Activity backgrounds, String title) throws InterruptedException {
        waitFor(() -> shows(backgrounds, title));
        ArrayList<View> rows = new ArrayList<>();
        backgrounds.getWindow().getDecorView().findViewsWithText(rows, title, View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        ChatBgPreviewActivity preview = open(backgrounds, ChatBgPreviewActivity.class);
        view(preview, R.id.tvChatBgSet).performClick();
        assertTrue(backgrounds.isFinishing());
    }

    /** Whether a shown text view holds the text. */
    private static boolean containing(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (containing(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
