package yx.parrot.im.chat;

import static org.junit.Assert.assertEquals;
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

import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.d.b.b.a.o.json.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.chatfile.PrivateTabFileActivity;
import yx.parrot.im.group.GroupDetailsMoreActivity;
import yx.parrot.im.setting.myself.chatsetting.ChatBgPreviewActivity;
import yx.parrot.im.setting.myself.chatsetting.ChatSettingActivity;
import yx.parrot.im.setting.myself.chatsetting.GlobalChatRoomBackgroundSettingActivity;
import yx.parrot.im.setting.myself.chatsetting.IndividualChatRoomBackgroundSettingActivity;

/**
 * A chat room's own screens and modes: the new-chat picker, its links tab, typing notices, self-destruct mode and the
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
            // as the app's link codec writes it: the address under "title"
            StandInSession.sendMessage(bobDevice, alice, "bob-link", 19,
                    "{\"title\":\"http://127.0.0.1/plan\",\"desc\":\"Plan\",\"url\":\"For Monday\"}");
            waitFor(() -> shows(chat, "Plan"));
            // the profile's "chat files" row opens the tabs so
            PrivateTabFileActivity files = Robolectric.buildActivity(PrivateTabFileActivity.class, new Intent(chat, PrivateTabFileActivity.class)
                    .putExtra("INTENT_KEY_ROOM_ID", bob.uid).putExtra("CHAT_LINK_TYPE", "PRIVATE_LINK")).setup().get();
            view(files, R.id.tv_tab3).performClick();
            waitFor(() -> containing(files.getWindow().getDecorView(), "127.0.0.1/plan"));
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
            assertEquals(alice.uid, ParamsReader.getLong(StandInSession.next(bobIn, "TP"), "msuid"));
        }
    }

    @Test
    public void selfDestructModeTurnsOnOnceItsUndoBarIsGoneAndOffAtOnce() throws Exception {
        PersonalChatActivity chat = openChat(bob, "Bob").get();
        EditText input = view(chat, R.id.etInputMessage);
        view(chat, R.id.ivDestruct).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(chat.getString(R.string.chat_message_will_destruct_after_read), String.valueOf(input.getHint()));
        view(chat, R.id.ivDestruct).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(chat.getString(R.string.chat_input_hint), String.valueOf(input.getHint()));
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
            // the system's screenshot lands in the media store, which tells the images' observers
            chat.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
            JsonObject notice = StandInSession.nextMessageFrom(bobIn, alice);
            assertEquals(ContentType.SYSTEM.getValue(), ParamsReader.getInt(notice, "msgtp"));
            assertEquals(SystemMessageType.SCREENSHOT_TAKEN.getValue(),
                    ParamsReader.getInt(ParamsFactory.parseParams(ParamsReader.getStringOrEmpty(notice, "msg")), "tp"));
        }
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
