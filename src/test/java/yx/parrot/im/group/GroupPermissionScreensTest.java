package yx.parrot.im.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.chat.app.data.codec.message.content.custom.card.ChatRoomCodec;
import com.d.a.l.b.c.a.card.GroupCard;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.api.GroupChatService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.net.Socket;

import parrot.im.utils.MessageConverter;
import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;

/** The owner Ann's group permission switches and what her member Bea then may do; a group card forwarded from a group. */
@RunWith(RobolectricTestRunner.class)
public class GroupPermissionScreensTest extends Screens {
    private static Account ann;
    private static Account bea;
    private static Account dan;

    @BeforeClass
    public static void users() throws Exception {
        StandInSession.freshClient();
        ann = StandInSession.register("13900000751", "Ann");
        bea = StandInSession.register("13900000752", "Bea");
        dan = StandInSession.register("13900000753", "Dan");
        StandInSession.befriend(ann, bea);
        StandInSession.befriend(ann, dan);
    }

    /** Allowing members to edit the group info: Bea's renaming is refused before, accepted after (mic and destruct mode take the same path). */
    @Test
    public void beaRenamesTheGroupOnceAnnLetsMembersEditItsInfo() throws Exception {
        long rid = StandInSession.createGroup(ann, "Club", bea);
        GroupPermissionSetting permissions = permissions(rid);
        assertFalse(succeeds(bea, "yxroom/edt", "{\"rid\":" + rid + ",\"rn\":\"Bea's\"}"));
        view(permissions, R.id.tgAllowMidfyGroupInfo).performClick();
        waitFor(() -> succeeds(bea, "yxroom/edt", "{\"rid\":" + rid + ",\"rn\":\"Bea's\"}"));
    }

    @Test
    public void beaInvitesDanOnceAnnLetsMembersInvite() throws Exception {
        long rid = StandInSession.createGroup(ann, "Crew", bea);
        GroupPermissionSetting permissions = permissions(rid);
        String invite = "{\"rid\":" + rid + ",\"uids\":\"" + dan.uid + "\"}";
        assertFalse(succeeds(bea, "yxrommb/inst", invite));
        view(permissions, R.id.tgAllowInviteUserJoinGroup).performClick();
        waitFor(() -> succeeds(bea, "yxrommb/inst", invite));
    }

    @Test
    public void annUpgradesTheGroupTo2000Members() throws Exception {
        GroupPermissionSetting permissions = permissions(StandInSession.createGroup(ann, "Band", bea));
        view(permissions, R.id.rlUpdateGroupLayout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        tapInDialog(permissions.getString(R.string.update_group_to, 2000));
        tapInDialog(permissions.getString(R.string.ok));
        waitFor(() -> permissions.getString(R.string.update_suc).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A card of the band, received in the club from Bea, forwarded by Ann to Dan carries the band's link. */
    @Test
    public void aGroupCardReceivedInAGroupAndForwardedReachesDan() throws Exception {
        long club = StandInSession.createGroup(ann, "Club", bea);
        long band = StandInSession.createGroup(ann, "Band", bea);
        String hash = MessageUtils.getStringOrEmpty(MessageUtils.parseData(
                StandInSession.post(ann, "yxroom/getinvimu", "{\"rid\":" + band + "}")), "hash");
        try (Socket beaDevice = new Socket("127.0.0.1", StandInServer.socketPort());
             Socket danDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(beaDevice, bea);
            BufferedReader danIn = StandInSession.device(danDevice, dan);
            StandInSession.startApp(ann);
            GroupChatActivity chat = openGroupChat(club);
            String card = ChatRoomCodec.encode(new GroupCard(band, hash, "bring drums", null,
                    ImmutableList.of(new GroupCard.GroupMember(String.valueOf(bea.uid), "Bea")))).toString();
            StandInSession.sendGroupMessage(beaDevice, club, "card-1", 9, card);
            // the chat's forward action on the card as it is stored
            waitFor(() -> GroupChatService.getInstance().findMessage(club, "card-1").isPresent());
            chat.forwardMessage(MessageConverter.toChatMessage(GroupChatService.getInstance().findMessage(club, "card-1").get()));
            ForwardActivity forward = open(chat, ForwardActivity.class);
            tapContact(forward, "Dan");
            tapInDialog(forward.getString(R.string.forward));
            open(forward, PersonalChatActivity.class);
            String sent = StandInSession.nextMessageFrom(danIn, ann).toString();
            assertTrue(sent, sent.contains(hash) && sent.contains("bring drums") && sent.contains(String.valueOf(band)));
        }
    }

    /** Ann's permission screen of the group, its switches bound once the group is read. */
    private static GroupPermissionSetting permissions(long rid) throws Exception {
        StandInSession.connect(ann);
        GroupPermissionSetting permissions = Robolectric.buildActivity(GroupPermissionSetting.class,
                new Intent().putExtra("INTENT_KEY_GROUPID", rid)).setup().get();
        waitFor(() -> ((TextView) view(permissions, R.id.tvCurrentGroupMemberNum)).length() > 0);
        return permissions;
    }

    private static boolean succeeds(Account account, String tag, String json) {
        try {
            return StandInSession.post(account, tag, json).contains("\"r\":0");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
