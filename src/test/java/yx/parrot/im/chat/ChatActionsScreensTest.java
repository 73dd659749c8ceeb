package yx.parrot.im.chat;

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
import android.widget.TextView;

import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Optional;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.menu.MessageMenuBuilder;
import yx.parrot.im.widget.AutoLinkTextView;

/** The chat screens' actions on messages: reply, forward, delete and drafts. */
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
        waitFor(() -> listed(chat, "typo"));
        longPress(chat, "typo");
        tapInDialog(chat.getString(R.string.delete));
        shadowOf(Looper.getMainLooper()).idle();
        tapInDialog(chat.getString(R.string.delete)); // the confirmation
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !shows(chat, "typo"));
        assertFalse(shows(openChat(bob, "Bob").get(), "typo"));
    }

    @Test
    public void aDraftLeftInAChatIsThereWhenItOpensAgain() throws Exception {
        StandInSession.startApp(alice);
        ActivityController<PersonalChatActivity> first = openChat(bob, "Bob");
        ((EditText) first.get().findViewById(R.id.etInputMessage)).setText("half a thought");
        first.pause().stop().destroy();
        Thread.sleep(500);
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
