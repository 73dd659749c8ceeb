package yx.parrot.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.chat.message.model.content.types.TextContent;
import com.chat.message.codec.storage.json.content.payload.ReplyCodec;
import com.lanvevo.android.info.VibrationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.net.Socket;
import java.nio.charset.StandardCharsets;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.mainview.MainTabActivity;

/** A shake that arrives wakes the app (its own class: the app's local broadcasts stay with the first test's app). */
@RunWith(RobolectricTestRunner.class)
public class ReceivedShakeScreensTest extends Screens {

    @Test
    public void aShakeFromAFriendWakesTheAppWithItsWords() throws Exception {
        StandInSession.Account ann = StandInSession.register("13900000611", "Ann");
        StandInSession.Account bob = StandInSession.register("13900000612", "Bob");
        StandInSession.befriend(ann, bob);
        StandInSession.startApp(ann);
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            // Bob's shake as the server hands it on: a vibration message (type 4) of the kind "user shakes user" (tp 3)
            String words = ReplyCodec.encode(new TextContent("wake up", null)).toString().replace("\"", "\\\"");
            bobDevice.getOutputStream().write(("{\"TM\":{\"mstuid\":" + ann.uid + ",\"rmtp\":1,\"msgtp\":4,\"tp\":3,"
                    + "\"uuid\":\"bob-shake\",\"msg\":\"" + words + "\"}}\n").getBytes(StandardCharsets.UTF_8));

            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            waitFor(() -> app.peekNextStartedActivity() != null);
            Intent woken = app.getNextStartedActivity();
            assertEquals(MainTabActivity.class.getName(), woken.getComponent().getClassName());
            assertTrue(woken.getBooleanExtra("INTENT_KEY_VIBRATE", false));
            VibrationInfo shake = VibrationInfo.parse(woken.getStringExtra("INTENT_KEY_STRING"));
            assertEquals("wake up", shake.getText());
            assertEquals(bob.uid, shake.getFromId());
        }
    }
}
