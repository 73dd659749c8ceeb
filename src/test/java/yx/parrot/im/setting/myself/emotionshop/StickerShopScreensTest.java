package yx.parrot.im.setting.myself.emotionshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvevo.facade.api.MessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.setting.myself.MySettingActivity;

/** The sticker shop, opened from the me tab: the packs on offer, one added with a tap. */
@RunWith(RobolectricTestRunner.class)
public class StickerShopScreensTest extends Screens {

    @Test
    public void aPackOfferedInTheShopIsAddedWithATapAndJoinsTheStickerPanel() throws Exception {
        StandInServer.catalogue("emoticons").add(Map.of("uid", 31L, "name", "emt/31/1_s.png", "title", "Cats",
                "emts", List.of(Map.of("id", 1, "name", "c1", "thumb", "emt/31/1_s.png", "img", "emt/31/1.png", "file", "emt/31/1.png"))));
        StandInSession.signIn(StandInSession.register("13900000341", "Meg"));
        MySettingActivity me = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        ViewGroup rows = me.findViewById(R.id.setting_container);
        rows.getChildAt(rows.getChildCount() - 2).findViewById(R.id.rlContent).performClick();
        EmotionShopActivity shop = open(me, EmotionShopActivity.class);
        waitFor(() -> shows(shop, "Cats") && shows(shop, shop.getString(R.string.add)));

        shadowOf((ListView) view(shop, R.id.lvPacks)).performItemClick(0);
        waitFor(() -> shows(shop, shop.getString(R.string.added)));
        // the pack the chat's sticker panel lays out its tabs from
        assertEquals(31, MessageManager.getInstance().getStickerBots().get(0).getBotId());
    }
}
