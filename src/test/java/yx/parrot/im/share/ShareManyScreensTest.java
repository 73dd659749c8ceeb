package yx.parrot.im.share;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.client.core.api.params.ParamsReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.chat.ChatMediaScreensTest;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.login.ShareActivity;
import yx.parrot.im.widget.dialog.ShareDialog;

/** Several pictures another app shares at once (in a JVM of its own, as ShareImageScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class ShareManyScreensTest extends Screens {

    @Test
    public void twoPicturesSharedFromAnotherAppReachBeaAsPictures() throws Exception {
        Account ann = StandInSession.register("13900000287", "Ann");
        Account bea = StandInSession.register("13900000288", "Bea");
        StandInSession.befriend(ann, bea);
        ArrayList<Uri> pictures = new ArrayList<>(Arrays.asList(ChatMediaScreensTest.photoInMediaStore("cove.png"),
                ChatMediaScreensTest.photoInMediaStore("reef.png")));
        try (Socket beaDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader beaIn = StandInSession.device(beaDevice, bea);
            ShareScreensTest.sharedToBea(ann, new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png")
                    .putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures));
            for (int i = 0; i < pictures.size(); i++) {
                assertEquals(ContentType.IMAGE.getValue(), ParamsReader.getInt(StandInSession.nextMessageFrom(beaIn, ann), "msgtp"));
            }
        }
    }

    /** The same two pictures shared into a group Ann picks among her groups reach Bea, a member, as pictures. */
    @Test
    public void twoPicturesSharedIntoAGroupReachItsMember() throws Exception {
        Account ann = StandInSession.register("13900000289", "Ann");
        Account bea = StandInSession.register("13900000290", "Bea");
        StandInSession.createGroup(ann, "Divers", bea);
        ArrayList<Uri> pictures = new ArrayList<>(Arrays.asList(ChatMediaScreensTest.photoInMediaStore("kelp.png"),
                ChatMediaScreensTest.photoInMediaStore("wreck.png")));
        try (Socket beaDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader beaIn = StandInSession.device(beaDevice, bea);
            StandInSession.startApp(ann);
            ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_SEND_MULTIPLE)
                    .setType("image/png").putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures)).setup().get();
            ToShareLaunchActivity pick = open(share, ToShareLaunchActivity.class);
            pickGroup(pick, "Divers");
            ((ShareDialog) ShadowDialog.getLatestDialog()).getSendButton().performClick();
            open(pick, GroupChatActivity.class);
            for (int i = 0; i < pictures.size(); i++) {
                assertEquals(ContentType.IMAGE.getValue(), ParamsReader.getInt(StandInSession.nextMessageFrom(beaIn, ann), "msgtp"));
            }
        }
    }
}
