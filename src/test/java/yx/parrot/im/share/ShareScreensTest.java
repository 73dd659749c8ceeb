package yx.parrot.im.share;

import static org.robolectric.Shadows.shadowOf;
import static standin.server.Screens.open;
import static standin.server.Screens.shows;
import static standin.server.Screens.view;
import static standin.server.Screens.waitFor;

import android.content.Intent;
import android.view.View;

import org.junit.BeforeClass;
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
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.login.ShareActivity;
import yx.parrot.im.widget.dialog.ShareDialog;

/** What another app shares into the app: picked a friend for, it reaches the friend's device. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest extends Screens {
    private static Account ann;
    private static Account bea;

    @BeforeClass
    public static void registerFriends() throws Exception {
        ann = StandInSession.register("13900000061", "Ann");
        bea = StandInSession.register("13900000062", "Bea");
        StandInSession.befriend(ann, bea);
    }

    @Test
    public void aTextSharedFromAnotherAppReachesBea() throws Exception {
        try (Socket beaDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader beaIn = StandInSession.device(beaDevice, bea);
            StandInSession.startApp(ann);
            ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_SEND)
                    .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this")).setup().get();
            ToShareLaunchActivity pick = open(share, ToShareLaunchActivity.class);
            view(pick, R.id.tv_tab2).performClick();
            View[] row = new View[1];
            waitFor(() -> (row[0] = contactRow(view(pick, R.id.vp), "Bea")) != null);
            row[0].performClick();
            ShareDialog[] confirm = new ShareDialog[1];
            waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ShareDialog && (confirm[0] = (ShareDialog) d).isShowing()));
            confirm[0].getSendButton().performClick();
            open(pick, PersonalChatActivity.class);
            waitForFrame(beaIn, "look at this");
        }
    }
}
