package yx.parrot.im.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.chat.app.data.codec.message.content.custom.card.ChatRoomCodec;
import com.d.a.l.b.c.a.card.GroupCard;
import com.google.common.collect.ImmutableList;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.GroupManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.net.Socket;
import java.time.Duration;

import parrot.im.utils.MessageConverter;
import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.group.groupinfo.InviteGroupMembersActivity;

/** The owner Ann's group permission switches and what her member Bea then may do; a group card forwarded from a group to a friend and into a group. */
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
        Switch edit = view(permissions, R.id.tgAllowMidfyGroupInfo);
        assertEquals(permissions.getString(R.string.group_permission_edit_info), edit.getText().toString());
        edit.performClick();
        waitFor(() -> succeeds(bea, "yxroom/edt", "{\"rid\":" + rid + ",\"rn\":\"Bea's\"}"));
        noticeReachesAnn(rid);
    }

    @Test
    public void beaInvitesDanOnceAnnLetsMembersInvite() throws Exception {
        long rid = StandInSession.createGroup(ann, "Crew", bea);
        GroupPermissionSetting permissions = permissions(rid);
        String invite = "{\"rid\":" + rid + ",\"uids\":\"" + dan.uid + "\"}";
        assertFalse(succeeds(bea, "yxrommb/inst", invite));
        view(permissions, R.id.tgAllowInviteUserJoinGroup).performClick();
        waitFor(() -> succeeds(bea, "yxrommb/inst", invite));
        noticeReachesAnn(rid);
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
            ForwardActivity forward = forwardBandCard(beaDevice, club, band, hash);
            tapContact(forward, "Dan");
            tapInDialog(forward.getString(R.string.forward));
            open(forward, PersonalChatActivity.class);
            String sent = StandInSession.nextMessageFrom(danIn, ann).toString();
            assertTrue(sent, sent.contains(hash) && sent.contains("bring drums") && sent.contains(String.valueOf(band)) && sent.contains("band.png"));
        }
    }

    /** The card of the band forwarded by Ann into the choir, picked among her groups, reaches Bea with the band's avatar. */
    @Test
    public void aGroupCardForwardedIntoAGroupKeepsItsAvatar() throws Exception {
        long choir = StandInSession.createGroup(ann, "Choir", bea);
        long band = StandInSession.createGroup(ann, "Band", bea);
        try (Socket beaDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader beaIn = StandInSession.device(beaDevice, bea);
            ForwardActivity forward = forwardBandCard(beaDevice, choir, band, "h2");
            pickGroup(forward, "Choir");
            tapInDialog(forward.getString(R.string.forward));
            open(forward, GroupChatActivity.class);
            String sent = StandInSession.nextMessageFrom(beaIn, ann).toString();
            assertTrue(sent, sent.contains("h2") && sent.contains("band.png"));
        }
    }

    /**
     * Bea sends the band's card (its link hash, notice, avatar and Bea among its members) in the group as
     * her app does; Ann, in the group's chat, forwards it as it is stored: the picker that opens.
     */
    private static ForwardActivity forwardBandCard(Socket beaDevice, long rid, long band, String hash) throws Exception {
        StandInSession.startApp(ann);
        GroupChatActivity chat = openGroupChat(rid);
        StandInSession.sendGroupMessage(beaDevice, rid, "card-" + hash, 9, ChatRoomCodec.encode(new GroupCard(band, hash,
                "bring drums", "band.png", ImmutableList.of(new GroupCard.GroupMember(String.valueOf(bea.uid), "Bea")))).toString());
        waitFor(() -> GroupChatService.getInstance().findMessage(rid, "card-" + hash).isPresent());
        chat.forwardMessage(MessageConverter.toChatMessage(GroupChatService.getInstance().findMessage(rid, "card-" + hash).get()));
        return open(chat, ForwardActivity.class);
    }

    /** The mic switch kept by the stand-in and message-top kept here both show on when Ann reopens the screen; the others stay off. */
    @Test
    public void annsSwitchesShowOnWhenSheReopensThePermissions() throws Exception {
        long rid = StandInSession.createGroup(ann, "Club", bea);
        StandInSession.freshClient();
        StandInSession.startApp(ann);
        waitFor(() -> GroupManager.getInstance().isMember(rid));
        GroupPermissionSetting first = permissions(rid);
        // Bea's word reaches Ann's app behind the syncs it asked for as it started, which are then in (none resets the switches later)
        try (Socket beaDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(beaDevice, bea);
            StandInSession.sendGroupMessage(beaDevice, rid, "bea-hi", 0, "{\"\":\"hi\"}");
            waitFor(() -> GroupChatService.getInstance().findMessage(rid, "bea-hi").isPresent());
        }
        view(first, R.id.tgAllowMemberMicrophone).performClick();
        view(first, R.id.tgGroupMessageTop).performClick();
        waitFor(() -> GroupManager.getInstance().getChatState(rid).isPinned());
        GroupPermissionSetting again = permissions(rid);
        assertTrue(on(again, R.id.tgAllowMemberMicrophone));
        assertTrue(on(again, R.id.tgGroupMessageTop));
        assertFalse(on(again, R.id.tgAllowInviteUserJoinGroup));
        assertFalse(on(again, R.id.tgAllowMidfyGroupInfo));
    }

    /** Bea's client learns from the sync that the crew lets members invite and the band does not: invite opens for the crew only. */
    @Test
    public void beaMayInviteOnlyWhereAnnLetsMembersInvite() throws Exception {
        long crew = StandInSession.createGroup(ann, "Crew", bea);
        long band = StandInSession.createGroup(ann, "Band", bea);
        StandInSession.post(ann, "yxroom/edtromij", "{\"rid\":" + crew + ",\"eijr\":\"1\"}");
        StandInSession.startApp(bea);
        waitFor(() -> GroupManager.getInstance().isMember(band));
        NewGroupDetailActivity bandDetails = details(band);
        view(bandDetails, R.id.rl_group_info_invite).performClick();
        assertEquals(bandDetails.getString(R.string.allow_invite_user_join_group_tips), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps closer than half a second count once
        NewGroupDetailActivity crewDetails = details(crew);
        view(crewDetails, R.id.rl_group_info_invite).performClick();
        open(crewDetails, InviteGroupMembersActivity.class);
    }

    /** Bea's app, running, is told the crew changed when Ann lets members invite, syncs, and lets Bea invite without a new sign-in. */
    @Test
    public void beasRunningAppLearnsThatAnnLetsMembersInvite() throws Exception {
        long crew = StandInSession.createGroup(ann, "Crew", bea);
        StandInSession.startApp(bea);
        waitFor(() -> GroupManager.getInstance().isMember(crew));
        assertFalse(GroupPermissions.canInviteMembers(crew));
        StandInSession.post(ann, "yxroom/edtromij", "{\"rid\":" + crew + ",\"eijr\":\"1\"}");
        waitFor(() -> GroupPermissions.canInviteMembers(crew));
    }

    /** Fast join, turned on in the group's details, shows on when Ann opens them again. */
    @Test
    public void fastJoinShowsOnWhenAnnReopensTheDetails() throws Exception {
        long rid = StandInSession.createGroup(ann, "Club", bea);
        StandInSession.startApp(ann);
        GroupManager.getInstance().syncGroupMembers(rid, true, null);
        waitFor(() -> GroupManager.getInstance().isOwner(rid, ann.uid));
        NewGroupDetailActivity first = details(rid);
        view(first, R.id.sb_group_info_allow_join_group).performClick();
        waitFor(() -> view(first, R.id.rl_group_info_share_link).isShown());
        assertTrue(on(details(rid), R.id.sb_group_info_allow_join_group));
    }

    private static boolean on(Activity screen, int id) {
        return ((Switch) view(screen, id)).isChecked();
    }

    /** The group's details as the app opens them: the room id in the intent. */
    static NewGroupDetailActivity details(long rid) {
        return Robolectric.buildActivity(NewGroupDetailActivity.class, new Intent().putExtra("INTENT_KEY_GROUPID", rid)).setup().get();
    }

    /** Ann's permission screen of the group, its switches bound once the group is read. */
    /** Ann's app has the group's notice of Bea's change and has handled what it posted on its main thread (nothing is left for the next test). */
    private static void noticeReachesAnn(long rid) throws InterruptedException {
        waitFor(() -> !ConversationManager.getInstance().loadMessagePage(rid, Long.MAX_VALUE, 10, 0).isEmpty());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static GroupPermissionSetting permissions(long rid) throws Exception {
        StandInSession.startApp(ann);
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
