package yx.parrot.im.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.Socket;
import java.nio.charset.StandardCharsets;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;

/** Self-destructing messages: a message that carries its time (sdt) goes from the chat when the time is up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SelfDestructScreensTest extends Screens {

    @Test
    public void aFriendsTextWithASelfDestructTimeLeavesTheOpenChatWhenItsTimeIsUp() throws Exception {
        Account ann = StandInSession.register("13926000031", "Ann");
        Account ben = StandInSession.register("13926000032", "Ben");
        StandInSession.befriend(ann, ben);
        StandInSession.startApp(ann);
        PersonalChatActivity chat = openChat(ben, "Ben").get();
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(benDevice, ben);
            // his app's text sent in self-destruct mode: its time under "sdt"
            benDevice.getOutputStream().write(("{\"TM\":{\"mstuid\":" + ann.uid + ",\"rmtp\":1,\"msgtp\":0,\"uuid\":\"ben-d1\",\"sdt\":20,"
                    + "\"msg\":\"{\\\"\\\":\\\"burn this\\\"}\"}}\n").getBytes(StandardCharsets.UTF_8));
            waitFor(() -> shows(chat, "burn this"));
        }
        // the chat's countdown (20 seconds unless the chat sets another) runs out
        for (int i = 0; i < 120 && shows(chat, "burn this"); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> !shows(chat, "burn this"));
    }
}
