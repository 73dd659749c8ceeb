package yx.parrot.im.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.setting.myself.ExploreActivity;
import yx.parrot.im.utils.click.ClickUtils;
import yx.parrot.im.chat.groupchat.GroupChatActivity;

/** A bot as a user meets it: its profile from the bot plaza. */
@RunWith(RobolectricTestRunner.class)
public class BotScreensTest extends Screens {

    /** An inline bot, on its own device in the test that asks it. */
    private static Account sky;
    /** A bot that greets a user whose chat with it holds nothing yet. */
    private static Account tao;
    /** Two bots with one-word names, which "@" and the name mention in a group. */
    private static Account ivo;
    private static Account zed;

    /** The bots the stand-in lists; the app asks for the list once a process. */
    @BeforeClass
    public static void bot() throws Exception {
        Map<String, Object> bot = new LinkedHashMap<>();
        bot.put("uid", 900002L);
        bot.put("tp", 2);
        bot.put("un", "news_bot");
        bot.put("unk", "News Bot");
        bot.put("des", "Headlines every morning");
        StandInServer.catalogue("bots").add(bot);
        sky = StandInSession.register("13900000435", "Sky Bot");
        StandInServer.catalogue("bots").add(new LinkedHashMap<>(Map.of("uid", sky.uid, "tp", 2, "un", "sky_bot", "unk", "Sky Bot")));
        tao = StandInSession.register("13900000441", "Tao Bot");
        StandInServer.catalogue("bots").add(new LinkedHashMap<>(Map.of("uid", tao.uid, "tp", 2, "un", "tao_bot", "unk", "Tao Bot",
                "wmsg", "Hello, I am Tao. Ask me anything.")));
        ivo = StandInSession.register("13900000444", "Ivo");
        StandInServer.catalogue("bots").add(new LinkedHashMap<>(Map.of("uid", ivo.uid, "tp", 2, "un", "ivo_bot", "unk", "Ivo")));
        zed = StandInSession.register("13900000445", "Zed");
        StandInServer.catalogue("bots").add(new LinkedHashMap<>(Map.of("uid", zed.uid, "tp", 2, "un", "zed_bot", "unk", "Zed")));
    }

    /** Each test taps as in a fresh process: the app's guard against double taps forgets the last tap of an earlier test. */
    @Before
    public void forgetTheLastTap() {
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", -500L);
    }

    @Test
    public void aBotInThePlazaShowsItsNameAndDescriptionThereAndInItsProfile() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000431", "Ola"));
        BotPlazaActivity plaza = plazaFromTheExploreTab();
        waitFor(() -> shows(plaza, "News Bot"));
        View row = shadowOf((ListView) view(plaza, R.id.lvBotList)).findItemContainingText("News Bot");
        assertEquals("Headlines every morning", ((TextView) row.findViewById(R.id.tvDesc)).getText().toString());
        row.performClick();
        NewBotDetailActivity profile = open(plaza, NewBotDetailActivity.class);

        waitFor(() -> shows(profile, "News Bot") && shows(profile, "Headlines every morning"));
    }

    @Test
    public void aBotIsOffUntilTurnedOnInThePlazaAndStaysAsTurnedThere() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000434", "Rui"));
        BotPlazaActivity plaza = Robolectric.buildActivity(BotPlazaActivity.class).setup().get();
        waitFor(() -> shows(plaza, "News Bot"));
        Button toggle = toggle(plaza);
        assertEquals(plaza.getString(R.string.open_bot), toggle.getText().toString());
        toggle.performClick();
        assertEquals(PersonalChatActivity.class.getName(), shadowOf(plaza).getNextStartedActivity().getComponent().getClassName());

        BotPlazaActivity again = Robolectric.buildActivity(BotPlazaActivity.class).setup().get();
        waitFor(() -> shows(again, again.getString(R.string.close_bot)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps closer than 500 ms apart count once
        toggle(again).performClick();
        BotPlazaActivity third = Robolectric.buildActivity(BotPlazaActivity.class).setup().get();
        waitFor(() -> shows(third, third.getString(R.string.open_bot)));
    }

    /** The bot plaza, opened from the main tabs' Explore tab, its last row. */
    private static BotPlazaActivity plazaFromTheExploreTab() throws InterruptedException {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_tab_game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExploreActivity explore = (ExploreActivity) tabs.getLocalActivityManager().getCurrentActivity();
        ViewGroup rows = explore.findViewById(R.id.explore_container);
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.rlContent).performClick();
        return open(explore, BotPlazaActivity.class);
    }

    /** The news bot's turn on / turn off button in the plaza. */
    private static Button toggle(BotPlazaActivity plaza) {
        return shadowOf((ListView) view(plaza, R.id.lvBotList)).findItemContainingText("News Bot").findViewById(R.id.openBot);
    }

    @Test
    public void aBotsChatOpenedFromItsProfileShowsTheKeyboardTheBotSends() throws Exception {
        Account pim = StandInSession.register("13900000432", "Pim");
        StandInSession.startApp(pim);
        BotPlazaActivity plaza = Robolectric.buildActivity(BotPlazaActivity.class).setup().get();
        waitFor(() -> shows(plaza, "Sky Bot"));
        shadowOf((ListView) view(plaza, R.id.lvBotList)).findItemContainingText("Sky Bot").performClick();
        NewBotDetailActivity profile = open(plaza, NewBotDetailActivity.class);
        waitFor(() -> shows(profile, "sky_bot"));
        view(profile, R.id.btn_info_add_friends).performClick();
        PersonalChatActivity chat = open(profile, PersonalChatActivity.class);
        try (Socket botDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(botDevice, sky);
            botDevice.getOutputStream().write(("{\"TM\":{\"mstuid\":" + pim.uid + ",\"rmtp\":1,\"msgtp\":0,\"uuid\":\"kb-1\","
                    + "\"msg\":\"{\\\"\\\":\\\"Ready?\\\"}\",\"rpkbds\":{\"kbds\":[{\"btn\":[{\"tp\":0,\"t\":\"Next question\"}]}]}}}\n")
                    .getBytes(StandardCharsets.UTF_8));

            waitFor(() -> shows(chat, "Next question"));
        }
        assertFalse(chat.isFinishing());
    }

    @Test
    public void aBotsEmptyChatOpenedFromTheExploreTabShowsTheBotsWelcome() throws Exception {
        StandInSession.startApp(StandInSession.register("13900000442", "Uma"));
        BotPlazaActivity plaza = plazaFromTheExploreTab();
        waitFor(() -> shows(plaza, "Tao Bot"));
        shadowOf((ListView) view(plaza, R.id.lvBotList)).findItemContainingText("Tao Bot").performClick();
        NewBotDetailActivity profile = open(plaza, NewBotDetailActivity.class);
        waitFor(() -> shows(profile, "tao_bot"));
        view(profile, R.id.btn_info_add_friends).performClick();
        PersonalChatActivity chat = open(profile, PersonalChatActivity.class);

        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the row comes half a second after the bot is known
            return shows(chat, "Hello, I am Tao. Ask me anything.");
        });
    }

    /** With the box empty, the chat of a bot turned on in the plaza shows the command button, and a tap on it starts a command. */
    @Test
    public void aBotsChatOffersTheCommandButtonWhichStartsACommand() throws Exception {
        StandInSession.startApp(StandInSession.register("13900000443", "Val"));
        BotPlazaActivity plaza = Robolectric.buildActivity(BotPlazaActivity.class).setup().get();
        waitFor(() -> shows(plaza, "Tao Bot"));
        shadowOf((ListView) view(plaza, R.id.lvBotList)).findItemContainingText("Tao Bot").findViewById(R.id.openBot).performClick();
        PersonalChatActivity chat = open(plaza, PersonalChatActivity.class);

        waitFor(() -> view(chat, R.id.ivOrderMode).isShown());
        view(chat, R.id.ivOrderMode).performClick();
        assertEquals("/", ((EditText) view(chat, R.id.etInputMessage)).getText().toString());
    }

    @Test
    public void aGroupWithABotOffersTheBotInThePlusMenu() throws Exception {
        Account xia = StandInSession.register("13900000439", "Xia");
        long rid = StandInSession.createGroup(StandInSession.register("13900000440", "Yan"), "Quiz night", xia, sky);
        StandInSession.startApp(xia);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GroupChatActivity chat = openGroupChat(rid);
        waitFor(() -> ContactManager.getInstance().getBotContact(sky.uid).isPresent());
        Thread.sleep(600); // the input has read the group's bots again

        tapPlusMenu(chat, R.string.bot);
        shadowOf(Looper.getMainLooper()).idle();
        // the list of the group's bots, Sky Bot's row without a picture
        ArrayList<View> rows = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, "Sky Bot", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(rows.isEmpty());
    }

    /** In a group, "@" and a bot's name turns the input into a bot's input only for a bot among the group's members. */
    @Test
    public void aBotMentionedInAGroupIsOneOfTheGroupsBots() throws Exception {
        Account wen = StandInSession.register("13900000446", "Wen");
        long rid = StandInSession.createGroup(StandInSession.register("13900000447", "Xu"), "Book club", wen, ivo);
        StandInSession.startApp(wen);
        BotPlazaActivity plaza = plazaFromTheExploreTab();
        waitFor(() -> shows(plaza, "Zed") && ContactManager.getInstance().getBotContact(zed.uid).isPresent());
        GroupChatActivity chat = openGroupChat(rid);
        waitFor(() -> GroupManager.getInstance().getMemberIds(rid).contains(ivo.uid));
        EditText input = view(chat, R.id.etInputMessage);
        waitFor(() -> {
            input.setText("@Ivo hi");
            return view(chat, R.id.btnCancelLoadingLayout).isShown();
        });

        Thread.sleep(150); // the input reads a change only 100 ms after the last one it read
        input.setText("@Zed hi");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(chat, R.id.btnSend).getVisibility());
        assertEquals(View.GONE, view(chat, R.id.btnCancelLoadingLayout).getVisibility());
    }

    @Test
    public void aResultAnInlineBotGivesInAChatIsSentToThePeerWhenPicked() throws Exception {
        Account una = StandInSession.register("13900000436", "Una");
        Account vic = StandInSession.register("13900000437", "Vic");
        StandInSession.befriend(una, vic);
        StandInSession.startApp(una);
        BotPlazaActivity plaza = Robolectric.buildActivity(BotPlazaActivity.class).setup().get();
        waitFor(() -> shows(plaza, "Sky Bot"));
        // only a bot the user turned on answers a mention
        shadowOf((ListView) view(plaza, R.id.lvBotList)).findItemContainingText("Sky Bot").findViewById(R.id.openBot).performClick();
        try (Socket skyDevice = new Socket("127.0.0.1", StandInServer.socketPort());
             Socket vicDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader skyIn = StandInSession.device(skyDevice, sky);
            BufferedReader vicIn = StandInSession.device(vicDevice, vic);
            PersonalChatActivity chat = openChat(vic, "Vic").get();
            ((EditText) view(chat, R.id.etInputMessage)).setText("@sky_bot oslo");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> ready(skyIn));
            JsonObject query = StandInSession.next(skyIn, "IBQ");
            assertEquals("oslo", ParamsReader.getStringOrEmpty(query, "msg"));
            skyDevice.getOutputStream().write(("{\"IBQ\":{\"mstuid\":" + una.uid + ",\"ibquuid\":\"" + ParamsReader.getStringOrEmpty(query, "ibquuid")
                    + "\",\"rstp\":0,\"rs\":[{\"id\":\"1\",\"txt\":\"Sunny in Oslo\"}],\"nxtofs\":0}}\n").getBytes(StandardCharsets.UTF_8));
            waitFor(() -> shows(chat, "Sunny in Oslo"));
            ArrayList<View> result = new ArrayList<>();
            chat.getWindow().getDecorView().findViewsWithText(result, "Sunny in Oslo", View.FIND_VIEWS_WITH_TEXT);
            result.get(0).performClick();

            assertTrue(ParamsReader.getStringOrEmpty(StandInSession.nextMessageFrom(vicIn, una), "msg").contains("Sunny in Oslo"));
        }
    }

    private static boolean ready(BufferedReader device) {
        try {
            return device.ready();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
