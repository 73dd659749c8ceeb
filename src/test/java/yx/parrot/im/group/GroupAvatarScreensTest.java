package yx.parrot.im.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.facade.api.GroupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import standin.server.Screens;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.widget.image.CustomRoundImage;

/** The owner Ann changes her group's avatar from its details. */
@RunWith(RobolectricTestRunner.class)
public class GroupAvatarScreensTest extends Screens {

    /** A picture Ann picks from the album for the club's avatar is uploaded, becomes the club's picture on the stand-in and shows in its details. */
    @Test
    public void thePictureAnnPicksBecomesTheClubsAvatar() throws Exception {
        StandInSession.freshClient();
        Account ann = StandInSession.register("13900000761", "Ann");
        Account bea = StandInSession.register("13900000762", "Bea");
        StandInSession.befriend(ann, bea);
        long club = StandInSession.createGroup(ann, "Club", bea);
        StandInSession.startApp(ann);
        GroupManager.getInstance().syncGroupMembers(club, true, null);
        waitFor(() -> GroupManager.getInstance().isOwner(club, ann.uid));
        NewGroupDetailActivity details = GroupPermissionScreensTest.details(club);
        view(details, R.id.rl_group_info_change_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_album).performClick();
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("club", ".png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String[] pt = new String[1];
        waitFor(() -> !(pt[0] = picture(ann, club)).isEmpty());
        try (InputStream in = new URL(pt[0]).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        // the club's details opened again show it
        waitFor(() -> GroupManager.getInstance().getChatState(club).getAvatar().isPresent());
        CustomRoundImage avatar = view(GroupPermissionScreensTest.details(club), R.id.iv_group_info_avatar);
        assertEquals(AvatarUrlHelper.getFullUrl(pt[0]), avatar.getURL());
    }

    /** The group's picture as the stand-in hands it out with the member list. */
    private static String picture(Account member, long rid) {
        try {
            return MessageUtils.getStringOrEmpty(MessageUtils.parseData(StandInSession.post(member, "yxrommb/mebli", "{\"rid\":" + rid + "}")), "pt");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
