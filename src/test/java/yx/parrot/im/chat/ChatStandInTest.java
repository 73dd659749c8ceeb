package yx.parrot.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.client.core.api.params.ParamsReader;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonObject;

import app.parrot.im.message.ChatConversationListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.groupchat.GroupChatActivity;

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
            PersonalChatActivity chat = openChat(bob, "Bob");
            typeAndSend(chat, "hello Bob");

            JsonObject text = StandInSession.next(bobIn, "TM");
            assertEquals(alice.uid, ParamsReader.getLong(text, "msuid"));
            assertTrue(text.toString().contains("hello Bob"));
        }
    }

    @Test
    public void aTextFromTheOtherUserShowsInTheOpenChat() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            PersonalChatActivity chat = openChat(bob, "Bob");
            textFromBob(bobDevice, "b-1", "hi Alice");
            waitFor(() -> shows(chat.getWindow().getDecorView(), "hi Alice"));
        }
    }

    @Test
    public void aTextFromTheOtherUserIsListedUnreadInTheChatsTab() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            ChatConversationListActivity chats = Robolectric.setupActivity(ChatConversationListActivity.class);
            textFromBob(bobDevice, "b-2", "are you there");
            waitFor(() -> shows(chats.getWindow().getDecorView(), chats.getString(R.string.unread_count_format, 1)));
            assertTrue(shows(chats.getWindow().getDecorView(), "Bob"));
        }
    }

    @Test
    public void aTextTypedInAGroupChatReachesTheOtherMember() throws Exception {
        long rid = MessageUtils.getLong(MessageUtils.parseData(StandInSession.post(alice, "yxroom/cret",
                "{\"rn\":\"Team\",\"uids\":\"" + bob.uid + "\"}")), "");
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                            .putExtra(GroupChatActivity.INTENT_KEY_GROUPID, rid)).setup().get();
            typeAndSend(chat, "hello Team");

            JsonObject text = StandInSession.next(bobIn, "TM");
            assertEquals(rid, ParamsReader.getLong(text, "msrid"));
            assertEquals(alice.uid, ParamsReader.getLong(text, "msuid"));
            assertTrue(text.toString().contains("hello Team"));
        }
    }

    private static void typeAndSend(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.etInputMessage)).setText(text);
        chat.findViewById(R.id.btnSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Bob's device sends Alice a text as the app does (the content under the blanked key). */
    private static void textFromBob(Socket bobDevice, String uuid, String text) throws Exception {
        bobDevice.getOutputStream().write(("{\"TM\":{\"mstuid\":" + alice.uid + ",\"rmtp\":1,\"msgtp\":0,\"uuid\":\"" + uuid
                + "\",\"msg\":\"{\\\"\\\":\\\"" + text + "\\\"}\"}}\n").getBytes(StandardCharsets.UTF_8));
    }

    private static PersonalChatActivity openChat(StandInSession.Account with, String name) {
        return Robolectric.buildActivity(PersonalChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalChatActivity.class)
                        .putExtra("INTENT_KEY_USERID", with.uid).putExtra("INTENT_KEY_USER_NAME", name)).setup().get();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
