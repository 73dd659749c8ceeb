package yx.parrot.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.a.l.b.c.a.card.BotUserCard;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.message.codec.card.ContactCardCodec;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;

/** The chat screens' other message types: an emoji from the panel and a poke sent; links, addresses with a preview and wallet notices that arrive. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MessageTypesScreensTest extends Screens {
    private static StandInSession.Account alice;
    private static StandInSession.Account bob;
    private static StandInSession.Account carol;

    @BeforeClass
    public static void users() throws Exception {
        alice = StandInSession.register("13900000481", "Alice");
        bob = StandInSession.register("13900000482", "Bob");
        carol = StandInSession.register("13900000483", "Carol");
        StandInSession.befriend(alice, bob);
        StandInSession.befriend(alice, carol);
    }

    @Test
    public void aDoubleTapOnTheChatPokesTheFriend() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = aliceChatsWithBob();
            View list = view(chat, R.id.lv_chatting_history);
            tap(list, 0);
            tap(list, 150);

            JsonObject poke = StandInSession.nextMessageFrom(bobIn, alice);
            assertEquals(7, ParamsReader.getLong(poke, "msgtp"));
            assertEquals(0, ParamsReader.getLong(ParamsFactory.parseParams(ParamsReader.getStringOrEmpty(poke, "msg")), "type"));
            assertFalse(shows(chat, new SimpleDateFormat("M/d").format(new Date(-1L)))); // its row is dated today
        }
    }

    @Test
    public void aLinkFromTheOtherUserShowsItsTitleInTheChat() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = aliceChatsWithBob();
            StandInSession.sendMessage(bobDevice, alice, "bob-link", 19,
                    "{\"title\":\"Trail map\",\"desc\":\"Routes for Sunday\",\"url\":\"http://127.0.0.1/trails\"}");
            waitFor(() -> shows(chat, "Trail map") && shows(chat, "Routes for Sunday"));
            // a tap on it opens its address
            ArrayList<View> title = new ArrayList<>();
            chat.getWindow().getDecorView().findViewsWithText(title, "Trail map", View.FIND_VIEWS_WITH_TEXT);
            View row = title.get(0);
            while (!(row.getParent() instanceof ListView)) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.rlContentFrame).performClick();
            assertEquals("http://127.0.0.1/trails", shadowOf(chat).getNextStartedActivity().getStringExtra("EXTRA_LOAD_URL"));
        }
    }

    @Test
    public void aTextWithAnAddressFromTheOtherUserShowsThePagesPreview() throws Exception {
        HttpServer web = trailGuide();
        try (Socket carolDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(carolDevice, carol);
            StandInSession.startApp(alice);
            PersonalChatActivity chat = openChat(carol, "Carol").get();
            StandInSession.sendMessage(carolDevice, alice, "carol-address", 0,
                    "{\"\":\"see http://127.0.0.1:" + web.getAddress().getPort() + "/trails\"}");
            waitFor(() -> shows(chat, "Trail guide"));
        } finally {
            web.stop(0);
        }
    }

    @Test
    public void aTextWithAnAddressTheUserSendsShowsThePagesPreviewInHerOwnRow() throws Exception {
        HttpServer web = trailGuide();
        try {
            PersonalChatActivity chat = aliceChatsWithBob();
            typeAndSend(chat, "see http://127.0.0.1:" + web.getAddress().getPort() + "/trails");
            waitFor(() -> shows(chat, "Trail guide"));
        } finally {
            web.stop(0);
        }
    }

    @Test
    public void aTextWithAnAddressWithoutItsSchemeIsSentAndShown() throws Exception {
        PersonalChatActivity chat = aliceChatsWithBob();
        typeAndSend(chat, "see httpbin.org");
        waitFor(() -> shows(chat, "see httpbin.org"));
    }

    /** A web page titled "Trail guide" at /trails of a local address. */
    private static HttpServer trailGuide() throws Exception {
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/trails", exchange -> {
            byte[] page = "<html><head><title>Trail guide</title></head></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        web.start();
        return web;
    }

    @Test
    public void aWalletNoticeOfATransferShowsItsAmountInTheChat() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = aliceChatsWithBob();
            StandInSession.sendMessage(bobDevice, alice, "bob-wallet", 21,
                    "{\"WtNotification\":{\"type\":2,\"status\":102,\"money\":320,\"apply_at\":1700000000000}}");
            waitFor(() -> shows(chat, chat.getString(R.string.wallet_notify_title_transf_normal))
                    && shows(chat, chat.getString(R.string.x_rmb, "3.20")));
        }
    }

    /** A failed withdrawal's notice names the account it was paid to, by its bank and last four digits. */
    @Test
    public void aWalletNoticeOfAFailedWithdrawalNamesItsAccount() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = aliceChatsWithBob();
            StandInSession.sendMessage(bobDevice, alice, "bob-withdrawal", 21, "{\"WtNotification\":{\"type\":3,\"status\":206,"
                    + "\"money\":500,\"apply_at\":1700000000000,\"args\":{\"bank_name\":\"Lake Bank\",\"cash_account\":\"6222001234\"}}}");
            waitFor(() -> shows(chat, "Lake Bank(1234)"));
        }
    }

    @Test
    public void anEmojiPickedFromThePanelIsSentInTheText() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = aliceChatsWithBob();
            // the chat sets its input panels up 200 ms after it opened
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            view(chat, R.id.llShowEmotions).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // the panel's first page, the grid of emojis
            GridView emojis = (GridView) ((ViewGroup) view(chat, R.id.viewpageEmotion)).getChildAt(0);
            shadowOf(emojis).performItemClick(0);
            String typed = ((EditText) view(chat, R.id.etInputMessage)).getText().toString();
            view(chat, R.id.btnSend).performClick();

            JsonObject text = StandInSession.nextMessageFrom(bobIn, alice);
            assertFalse(typed.isEmpty());
            assertTrue(text.toString(), text.toString().contains(typed));
        }
    }

    /** A bot's card Bob shares: Alice's row names the bot, and its add button asks the bot, not user 0, to be her contact. */
    @Test
    public void aBotCardFromTheOtherUserNamesTheBotAndItsAddButtonAsksTheBot() throws Exception {
        StandInSession.Account bot = StandInSession.register("13900000484", "Dew Bot");
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = aliceChatsWithBob();
            // as Bob's app writes a bot's card: its name, user name and picture all go under the blanked key "", the last one written stays
            StandInSession.sendMessage(bobDevice, alice, "bob-bot-card", 17,
                    ContactCardCodec.buildContactCard(new BotUserCard(bot.uid, "dew_bot", "Dew Bot", "")).toString());
            ChatMessageAdapter2 rows = chat.getChattingAdapter();
            waitFor(() -> rows.indexOf("bob-bot-card") >= 0);
            View row = rows.getView(rows.indexOf("bob-bot-card"), null, null);
            assertEquals("dew_bot", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
            row.findViewById(R.id.llAddContact).performClick();

            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the request's progress, until its answer

            assertTrue(StandInSession.post(bot, "yxct/getapl", "{}").contains("\"fuid\":" + alice.uid));
        }
    }

    /** Alice's app, running and connected, opens her chat with Bob. */
    private static PersonalChatActivity aliceChatsWithBob() throws Exception {
        StandInSession.startApp(alice);
        return openChat(bob, "Bob").get();
    }

    /** A finger's tap on the view at the given time (ms). */
    private static void tap(View view, long at) {
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
