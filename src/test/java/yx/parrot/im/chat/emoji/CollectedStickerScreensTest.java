package yx.parrot.im.chat.emoji;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.api.MessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.net.Socket;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.widget.RoundedImageView;

/** A received picture kept among the collected stickers and sent again from their tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CollectedStickerScreensTest extends Screens {

    @Test
    public void aPictureAddedToTheCollectedStickersIsSentFromTheirTab() throws Exception {
        StandInSession.Account alice = StandInSession.register("13900000493", "Alice");
        StandInSession.Account bob = StandInSession.register("13900000494", "Bob");
        StandInSession.befriend(alice, bob);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = StandInSession.upload("wave.png", png.toByteArray());
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            PersonalChatActivity chat = openChat(bob, "Bob").get();
            StandInSession.sendMessage(bobDevice, alice, "bob-wave", 1, "{\"url\":\"" + url + "\",\"fid\":\"\"}");
            ListView rows = view(chat, R.id.lv_chatting_history);
            View[] picture = new View[1];
            waitFor(() -> {
                shadowOf(rows).populateItems();
                for (int i = 0; i < rows.getChildCount() && picture[0] == null; i++) {
                    picture[0] = rows.getChildAt(i).findViewById(R.id.ivPictureView);
                }
                return picture[0] != null && ((RoundedImageView) picture[0]).isImageLoaded();
            });
            assertTrue(picture[0].performLongClick());
            tapInDialog(chat.getString(R.string.add_custom_sticker));
            waitFor(() -> MessageManager.getInstance().hasSticker(url));

            StickerScreensTest.stickerTab(chat, 1);
            GridView[] collected = new GridView[1];
            waitFor(() -> (collected[0] = StickerScreensTest.grid(view(chat, R.id.viewpageEmotion), "wave.png")) != null);
            shadowOf(collected[0]).performItemClick(StickerScreensTest.place(collected[0], "wave.png"));
            shadowOf(Looper.getMainLooper()).idle();

            JsonObject sent = StandInSession.nextMessageFrom(bobIn, alice);
            assertTrue(sent.toString(), sent.toString().contains(url));
        }
    }
}
