package yx.parrot.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.android.cache.AccountPrefs;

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
import java.nio.charset.StandardCharsets;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.menu.MessageMenuBuilder;
import yx.parrot.im.service.MessageService;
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
            send(chat, "or at one");

            JsonObject reply = StandInSession.next(bobIn, "TM");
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
            view(forward, R.id.tv_tab2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            waitFor(() -> shows(forward, "Carol"));
            row(forward.getWindow().getDecorView(), "Carol").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            tapButtonInDialog(forward.getString(R.string.forward));
            open(forward, PersonalChatActivity.class);

            JsonObject forwarded = StandInSession.next(carolIn, "TM");
            assertEquals(alice.uid, ParamsReader.getLong(forwarded, "msuid"));
            assertTrue(forwarded.toString().contains("party on friday"));
        }
    }

    @Test
    public void aDeletedMessageLeavesTheChat() throws Exception {
        signIn(alice);
        PersonalChatActivity chat = openChat(bob).get();
        send(chat, "typo");
        waitFor(() -> listed(chat, "typo"));
        longPress(chat, "typo");
        tapInDialog(chat.getString(R.string.delete));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !shows(chat, "typo"));
        assertFalse(shows(openChat(bob).get(), "typo"));
    }

    @Test
    public void aDraftLeftInAChatIsThereWhenItOpensAgain() throws Exception {
        signIn(alice);
        ActivityController<PersonalChatActivity> first = openChat(bob);
        ((EditText) first.get().findViewById(R.id.etInputMessage)).setText("half a thought");
        first.pause().stop().destroy();
        Thread.sleep(500);
        PersonalChatActivity again = openChat(bob).get();
        waitFor(() -> "half a thought".contentEquals(((EditText) again.findViewById(R.id.etInputMessage)).getText()));
    }

    /**
     * Alice opens her chat with Bob, Bob's device sends her a text as the app does (the content under
     * the blanked key), and she long-presses it once it shows.
     */
    private static PersonalChatActivity pressTextFromBob(Socket bobDevice, String uuid, String text) throws Exception {
        signIn(alice);
        PersonalChatActivity chat = openChat(bob).get();
        bobDevice.getOutputStream().write(("{\"TM\":{\"mstuid\":" + alice.uid + ",\"rmtp\":1,\"msgtp\":0,\"uuid\":\"" + uuid
                + "\",\"msg\":\"{\\\"\\\":\\\"" + text + "\\\"}\"}}\n").getBytes(StandardCharsets.UTF_8));
        waitFor(() -> listed(chat, text));
        longPress(chat, text);
        return chat;
    }

    /** The clickable row around the text view reading the text. */
    private static View row(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isShown() && v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the button of the text in the dialog on top. */
    private static void tapButtonInDialog(String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.hasOnClickListeners() && text.contentEquals(((TextView) view).getText())) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Alice signed in as the app runs: its message service started and the long connection open. */
    private static void signIn(StandInSession.Account account) throws Exception {
        StandInSession.signIn(account);
        AccountPrefs.setLoggedIn(true);
        Robolectric.buildService(MessageService.class).create();
        StandInSession.connect(account);
    }

    private static ActivityController<PersonalChatActivity> openChat(StandInSession.Account with) {
        return Robolectric.buildActivity(PersonalChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalChatActivity.class)
                        .putExtra("INTENT_KEY_USERID", with.uid).putExtra("INTENT_KEY_USER_NAME", "Bob")).setup();
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.etInputMessage)).setText(text);
        chat.findViewById(R.id.btnSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the chat lists a message of the text. */
    private static boolean listed(Activity chat, String text) {
        return menuView(chat.getWindow().getDecorView(), text) != null;
    }

    /** Long-presses the message's text as the user does, which opens its menu. */
    private static void longPress(Activity chat, String text) {
        assertTrue(menuView(chat.getWindow().getDecorView(), text).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View menuView(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)
                && (view instanceof AutoLinkTextView || view.getTag(MessageMenuBuilder.getTagKey()) != null)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = menuView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
