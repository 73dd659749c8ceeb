package yx.parrot.im.bot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.nio.charset.StandardCharsets;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;

/** A bot as a user meets it: its profile from the bot plaza. */
@RunWith(RobolectricTestRunner.class)
public class BotScreensTest extends Screens {

    /** The bot the stand-in lists; the app asks for the list once a process. */
    @BeforeClass
    public static void bot() {
        Map<String, Object> bot = new LinkedHashMap<>();
        bot.put("uid", 900002L);
        bot.put("tp", 2);
        bot.put("un", "news_bot");
        bot.put("unk", "News Bot");
        bot.put("des", "Headlines every morning");
        StandInServer.catalogue("bots").add(bot);
    }

    @Test
    public void aBotPickedInThePlazaShowsItsProfile() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000431", "Ola"));
        BotPlazaActivity plaza = Robolectric.buildActivity(BotPlazaActivity.class).setup().get();
        ListView bots = view(plaza, R.id.lvBotList);
        waitFor(() -> shows(plaza, "news_bot"));
        shadowOf(bots).populateItems();
        bots.getChildAt(0).performClick();
        NewBotDetailActivity profile = open(plaza, NewBotDetailActivity.class);

        waitFor(() -> shows(profile, "news_bot"));
    }

    @Test
    public void aBotTurnedOffInThePlazaStaysOffWhenThePlazaOpensAgain() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000434", "Rui"));
        BotPlazaActivity plaza = Robolectric.buildActivity(BotPlazaActivity.class).setup().get();
        waitFor(() -> shows(plaza, "news_bot"));
        Button toggle = shadowOf((ListView) view(plaza, R.id.lvBotList)).findItemContainingText("news_bot").findViewById(R.id.openBot);
        assertEquals("Turn off bot", toggle.getText().toString());
        toggle.performClick();

        BotPlazaActivity again = Robolectric.buildActivity(BotPlazaActivity.class).setup().get();
        waitFor(() -> shows(again, "Turn on bot"));
    }

    @Test
    public void aKeyboardThatComesWithABotMessageShowsItsButtonsInTheChat() throws Exception {
        Account pim = StandInSession.register("13900000432", "Pim");
        Account quiz = StandInSession.register("13900000433", "Quiz Bot");
        StandInSession.befriend(pim, quiz);
        StandInSession.startApp(pim);
        PersonalChatActivity chat = Robolectric.buildActivity(PersonalChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PersonalChatActivity.class).putExtra("INTENT_KEY_USERID", quiz.uid).putExtra("INTENT_KEY_USER_NAME", "Quiz Bot")).setup().get();
        try (Socket botDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(botDevice, quiz);
            botDevice.getOutputStream().write(("{\"TM\":{\"mstuid\":" + pim.uid + ",\"rmtp\":1,\"msgtp\":0,\"uuid\":\"kb-1\","
                    + "\"msg\":\"{\\\"\\\":\\\"Ready?\\\"}\",\"rpkbds\":{\"kbds\":[{\"btn\":[{\"tp\":0,\"t\":\"Next question\"}]}]}}}\n")
                    .getBytes(StandardCharsets.UTF_8));

            waitFor(() -> shows(chat, "Next question"));
        }
    }
}
