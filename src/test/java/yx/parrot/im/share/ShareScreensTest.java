package yx.parrot.im.share;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.net.Socket;

import standin.server.StandInServer;
import standin.server.Screens;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.login.ShareActivity;
import yx.parrot.im.widget.dialog.ShareDialog;

/** What another app shares into the app: picked a friend for, it reaches the friend's device. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest extends Screens {

    @Test
    public void aTextSharedFromAnotherAppReachesBea() throws Exception {
        Account ann = StandInSession.register("13900000061", "Ann");
        Account bea = StandInSession.register("13900000062", "Bea");
        StandInSession.befriend(ann, bea);
        try (Socket beaDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader beaIn = StandInSession.device(beaDevice, bea);
            StandInSession.startApp(ann);
            ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_SEND)
                    .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this")).setup().get();
            ToShareLaunchActivity pick = open(share, ToShareLaunchActivity.class);
            tapContact(pick, "Bea");
            ShareDialog[] confirm = new ShareDialog[1];
            waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ShareDialog && (confirm[0] = (ShareDialog) d).isShowing()));
            confirm[0].getSendButton().performClick();
            open(pick, PersonalChatActivity.class);
            assertTrue(StandInSession.nextMessageFrom(beaIn, ann).toString().contains("look at this"));
        }
    }
}
