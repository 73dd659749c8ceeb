package yx.parrot.im.chat.securedchat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;

/** A secured chat: picked from the secured contact list, the room agreed with the other device, a text sent in it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SecuredChatScreensTest extends Screens {

    @Test
    public void aTextInASecuredChatReachesTheOtherUser() throws Exception {
        StandInSession.Account alice = StandInSession.register("13900000391", "Alice");
        StandInSession.Account bob = StandInSession.register("13900000392", "Bob");
        StandInSession.befriend(alice, bob);
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            SecuredListActivity list = Robolectric.buildActivity(SecuredListActivity.class).setup().get();
            waitFor(() -> shows(list, "Bob"));
            shadowOf((ListView) view(list, R.id.lv_friends)).findItemContainingText("Bob").performClick();

            long rid = ParamsReader.getLong(StandInSession.next(bobIn, "SRREQ"), "rid");
            bobDevice.getOutputStream().write(("{\"SRREP\":{\"mstuid\":" + alice.uid + ",\"rid\":" + rid + "}}\n")
                    .getBytes(StandardCharsets.UTF_8));
            SecuredChatActivity chat = open(list, SecuredChatActivity.class);
            typeAndSend(chat, "for your eyes only");

            JsonObject text = StandInSession.nextMessageFrom(bobIn, alice);
            assertTrue(ParamsReader.getStringOrEmpty(ParamsReader.getParams(text, "msg"), "enct").contains("for your eyes only"));
        }
    }
}
