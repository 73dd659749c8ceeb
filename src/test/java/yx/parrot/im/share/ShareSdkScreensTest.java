package yx.parrot.im.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.net.Socket;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.widget.dialog.ShareDialog;

/**
 * What another app shares through the app's share SDK, which starts the share screen itself. In a JVM of its own: run after
 * ShareScreensTest's shares in the same JVM, the chat that opens sent nothing (as for ShareImageScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSdkScreensTest extends Screens {

    /** A link another app hands the share screen through its SDK (title, description, address) reaches Bea as a link message. */
    @Test
    public void aLinkSharedThroughTheSdkReachesBea() throws Exception {
        Account ann = StandInSession.register("13900000067", "Ann");
        Account bea = StandInSession.register("13900000068", "Bea");
        StandInSession.befriend(ann, bea);
        try (Socket beaDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader beaIn = StandInSession.device(beaDevice, bea);
            StandInSession.startApp(ann);
            ToShareLaunchActivity pick = Robolectric.buildActivity(ToShareLaunchActivity.class, new Intent()
                    .putExtra("INTENT_OUT_INTENT_TITLE", "Tide tables").putExtra("INTENT_OUT_INTENT_DESC", "This week's tides")
                    .putExtra("INTENT_OUT_INTENT_LINK_URL", "http://127.0.0.1/tides")).setup().get();
            tapContact(pick, "Bea");
            ((ShareDialog) ShadowDialog.getLatestDialog()).getSendButton().performClick();
            open(pick, PersonalChatActivity.class);

            JsonObject shared = StandInSession.nextMessageFrom(beaIn, ann);
            assertEquals(ContentType.LINK.getValue(), ParamsReader.getInt(shared, "msgtp"));
            assertTrue(shared.toString(), shared.toString().contains("127.0.0.1/tides") && shared.toString().contains("Tide tables"));
        }
    }
}
