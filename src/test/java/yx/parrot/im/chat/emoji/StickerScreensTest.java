package yx.parrot.im.chat.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import com.app.client.core.api.params.ParamsReader;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.file.download.cache.DownloadCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;

/** The default sticker pack: its pictures come from the app's own zip, its tab in the chat's panel sends its stickers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StickerScreensTest extends Screens {
    private static StandInSession.Account alice;
    private static StandInSession.Account bob;

    @BeforeClass
    public static void users() throws Exception {
        alice = StandInSession.register("13900000491", "Alice");
        bob = StandInSession.register("13900000492", "Bob");
        StandInSession.befriend(alice, bob);
        // the default pack (24) as the operators publish it, named as its pictures sit in the app's zip
        List<Object> emts = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            emts.add(Map.of("id", i, "name", "s" + i, "thumb", "emt/24/" + i + "_s.png", "img", "emt/24/" + i + ".png", "file", "emt/24/" + i + ".png"));
        }
        StandInServer.catalogue("emoticons").add(Map.of("uid", 24L, "name", "emt/24/1_s.png", "emts", emts));
    }

    @Test
    public void theDefaultPackShowsInThePanelAndAStickerPickedFromItReachesTheFriend() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            String second = AvatarUrlHelper.toFullUrl("emt/24/2_s.png");
            // unpacked from the app's zip where the panel looks for a picture before fetching it
            waitFor(() -> DownloadCache.getInstance().contains(second));
            PersonalChatActivity chat = openChat(bob, "Bob").get();
            stickerTab(chat, 2);
            GridView[] pack = new GridView[1];
            waitFor(() -> (pack[0] = grid(view(chat, R.id.viewpageEmotion), second)) != null);
            shadowOf(pack[0]).performItemClick(place(pack[0], second));
            shadowOf(Looper.getMainLooper()).idle();

            JsonObject sticker = StandInSession.nextMessageFrom(bobIn, alice);
            assertEquals(6, ParamsReader.getLong(sticker, "msgtp"));
            assertTrue(sticker.toString(), sticker.toString().contains("emt/24/2.png"));
        }
    }

    /** Opens the chat's sticker panel at its tab: emojis, collected, the pack, the shop. */
    static void stickerTab(PersonalChatActivity chat, int tab) throws InterruptedException {
        // the chat sets its input panels up 200 ms after it opened
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        view(chat, R.id.llShowEmotions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatBottomHorizontalScrollView tabs = view(chat, R.id.hzlvBottomBar);
        // the shop's tab comes last, after those of the packs
        waitFor(() -> tabs.getItemView(tab + 1) != null);
        tabs.getItemView(tab).performClick();
    }

    /** The page of the panel with a sticker that shows the picture (its address ends so). */
    static GridView grid(ViewGroup pager, String picture) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof GridView && place((GridView) pager.getChildAt(i), picture) >= 0) {
                return (GridView) pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Where on the page the sticker showing the picture sits; -1 when it is not there. */
    static int place(GridView grid, String picture) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (String.valueOf(grid.getAdapter().getItem(i)).endsWith(picture)) {
                return i;
            }
        }
        return -1;
    }
}
