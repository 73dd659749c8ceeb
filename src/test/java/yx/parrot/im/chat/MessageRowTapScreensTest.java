package yx.parrot.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.messenger.core.sdk.service.message.MessageUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.Socket;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat.location.GoogleMapActivity;
import yx.parrot.im.game.GameCenterActivity;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.player.VideoPlayActivity;
import yx.parrot.im.setting.myself.help.WebLoadActivity;

/** A received message row, tapped in the chat, opens what it holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MessageRowTapScreensTest extends Screens {
    private static Account amy;
    private static Account bo;

    @BeforeClass
    public static void friends() throws Exception {
        amy = StandInSession.register("13900000331", "Amy");
        bo = StandInSession.register("13900000332", "Bo");
        StandInSession.befriend(amy, bo);
    }

    @Test
    public void aPlaceTappedShowsOnTheMap() throws Exception {
        PersonalChatActivity chat = received(ContentType.LOCATION, "{\"latitude\":22.54,\"longitude\":114.06,\"\":\"Civic Center\",\"desc\":\"Fuzhong 3rd Rd\"}", "Civic Center");
        Intent map = shadowOf(chat).getNextStartedActivity();
        assertEquals(GoogleMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(22.54, map.getDoubleExtra("Latitude", 0), 0);
        assertEquals("Civic Center%Fuzhong 3rd Rd", map.getStringExtra("address"));
    }

    @Test
    public void aFileTappedIsFetchedAndThenOpened() throws Exception {
        String url = StandInSession.upload("notes.txt", "meet at nine".getBytes());
        PersonalChatActivity chat = received(ContentType.FILE, "{\"fn\":\"notes.txt\",\"siz\":12,\"url\":\"" + url + "\"}", "notes.txt");
        File fetched = new File(DownloadManager.getInstance().getLocalPath(url));
        waitFor(fetched::exists);
        tapRow(chat, "notes.txt");
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
    }

    @Test
    public void aVideoTappedPlaysOnAScreenThatDraws() throws Exception {
        String url = StandInSession.upload("trip.mp4", new byte[]{0, 0, 0, 24});
        PersonalChatActivity chat = received(ContentType.VIDEO, "{\"url\":\"" + url + "\",\"cnt\":5}", null);
        draw(open(chat, VideoPlayActivity.class));
    }

    @Test
    public void aGroupCardTappedJoinsTheGroup() throws Exception {
        long club = StandInSession.createGroup(bo, "Club");
        StandInSession.post(bo, "yxroom/edtromij", "{\"rid\":" + club + ",\"eijr\":1}");
        String hash = MessageUtils.getStringOrEmpty(MessageUtils.parseData(
                StandInSession.post(bo, "yxroom/getinvimu", "{\"rid\":" + club + "}")), "hash");
        PersonalChatActivity chat = received(ContentType.GROUP_CARD, "{\"rid\":" + club + ",\"hash\":\"" + hash + "\",\"rn\":\"Club\",\"jml\":[]}", "Club");
        waitFor(() -> inDialog(chat.getString(R.string.join_in)));
        tapInDialog(chat.getString(R.string.join_in));
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(chat).getNextStartedActivity()) != null);
        assertEquals(GroupChatActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(club, opened[0].getLongExtra(GroupChatActivity.INTENT_KEY_GROUPID, 0));
    }

    @Test
    public void aSharedGameTappedOpensInTheGameCentre() throws Exception {
        PersonalChatActivity chat = received(ContentType.SHARE_INNER_GAME, "{\"\":\"g7\"}", "g7");
        Intent centre = shadowOf(chat).getNextStartedActivity();
        assertEquals(GameCenterActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals("g7", centre.getStringExtra("EXTRA_APP_ID"));
    }

    @Test
    public void aLinkTappedOpensItsPage() throws Exception {
        PersonalChatActivity chat = arrived(ContentType.LINK, "{\"title\":\"Menu\",\"desc\":\"Lunch\",\"url\":\"http://127.0.0.1/menu\"}", "Menu");
        tapRowOf(chat, "Lunch");
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebLoadActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/menu", page.getStringExtra("EXTRA_LOAD_URL"));
    }

    @Test
    public void aPokeShowsItsShake() throws Exception {
        PersonalChatActivity chat = arrived(ContentType.PREDEFINED, "{\"type\":0}", null);
        ListView rows = view(chat, R.id.lv_chatting_history);
        shadowOf(rows).populateItems();
        assertTrue(((ImageView) rows.findViewById(R.id.pokeView)).getDrawable() instanceof AnimationDrawable);
    }

    /** Amy's app has her chat with Bo open when his message arrives; its row (the one showing the text, or the last) is tapped. */
    private static PersonalChatActivity received(ContentType type, String content, String shown) throws Exception {
        PersonalChatActivity chat = arrived(type, content, shown);
        tapRow(chat, shown);
        return chat;
    }

    /** Amy's app has her chat with Bo open when his message arrives. */
    private static PersonalChatActivity arrived(ContentType type, String content, String shown) throws Exception {
        try (Socket boDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(boDevice, bo);
            StandInSession.startApp(amy);
            PersonalChatActivity chat = openChat(bo, "Bo").get();
            StandInSession.sendMessage(boDevice, amy, "bo-" + type, type.getValue(), content);
            waitFor(() -> chat.getChattingAdapter().indexOf("bo-" + type) >= 0 && (shown == null || shows(chat, shown)));
            return chat;
        }
    }
}
