package yx.parrot.im.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.facade.api.GroupManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.Screens;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.globalaudio.util.AudioRoomState;
import yx.parrot.im.chat.groupchat.GroupChatActivity;

/** The club of the owner Ann as its members see it: what they learn while Ann changes it. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberScreensTest extends Screens {
    private static Account ann;
    private static Account bea;
    private static Account cid;
    private static Account dan;
    private static Account eve;
    private static long club;

    @BeforeClass
    public static void club() throws Exception {
        ann = StandInSession.register("13900000641", "Ann");
        bea = StandInSession.register("13900000642", "Bea");
        cid = StandInSession.register("13900000643", "Cid");
        dan = StandInSession.register("13900000644", "Dan");
        eve = StandInSession.register("13900000645", "Eve");
        club = StandInSession.createGroup(ann, "Club", bea, cid, dan, eve);
    }

    /** Ann removes Cid while Bea has the club's chat open: the chat tells her so, still does once she opens it again, and her app loads the members again without him. */
    @Test
    public void beaLearnsThatAnnRemovedCid() throws Exception {
        StandInSession.startApp(bea);
        MemberCacheManager.getInstance().clearMembers(club); // loaded afresh, so no earlier answer is still on its way
        GroupManager.getInstance().syncGroupMembers(club, true, null);
        waitFor(() -> GroupManager.getInstance().getMemberIds(club).contains(cid.uid));
        GroupChatActivity chat = openGroupChat(club);
        StandInSession.post(ann, "yxrommb/kck", "{\"rid\":" + club + ",\"tuid\":" + cid.uid + "}");
        String notice = RuntimeEnvironment.getApplication().getString(R.string.member_kicked_out_of_group_system_message)
                .replace("#1", "Cid").replace("#2", "Ann");
        waitFor(() -> shows(chat, notice));
        waitFor(() -> GroupManager.getInstance().getMemberIds(club).contains(bea.uid)
                && !GroupManager.getInstance().getMemberIds(club).contains(cid.uid));
        chat.finish();
        GroupChatActivity again = openGroupChat(club);
        waitFor(() -> shows(again, notice));
    }

    /** Ann removes Cid from their trip before Bea's app has loaded its members: the notice still names him, as it carries his name. */
    @Test
    public void theNoticeNamesTheRemovedMemberBeasAppNeverLoaded() throws Exception {
        long trip = StandInSession.createGroup(ann, "Trip", bea, cid);
        StandInSession.startApp(bea);
        MemberCacheManager.getInstance().clearMembers(trip);
        StandInSession.post(ann, "yxrommb/kck", "{\"rid\":" + trip + ",\"tuid\":" + cid.uid + "}");
        GroupChatActivity chat = openGroupChat(trip);
        waitFor(() -> shows(chat, RuntimeEnvironment.getApplication().getString(R.string.member_kicked_out_of_group_system_message)
                .replace("#1", "Cid").replace("#2", "Ann")));
    }

    /** Kim, whose name holds markup, leaves Ann's band: Bea's chat tells her so with the name as Kim typed it. */
    @Test
    public void theNoticeShowsTheNameOfAMemberWhoLeftAsTyped() throws Exception {
        Account kim = StandInSession.register("13900000646", "Kim <i>K</i>");
        long band = StandInSession.createGroup(ann, "Band", bea, kim);
        StandInSession.startApp(bea);
        StandInSession.post(kim, "yxrommb/exit", "{\"rid\":" + band + "}");
        GroupChatActivity chat = openGroupChat(band);
        waitFor(() -> shows(chat, RuntimeEnvironment.getApplication().getString(R.string.quit_group_system_message)
                .replace("#1", "Kim <i>K</i>")));
    }

    /** Bea, an admin, mutes Dan for an hour from the club's details; his row's sheet then offers to lift it, which she does. */
    @Test
    public void beaMutesDanForAnHourAndLiftsIt() throws Exception {
        StandInSession.post(ann, "yxrommb/addadmn", "{\"rid\":" + club + ",\"uids\":\"" + bea.uid + "\"}");
        StandInSession.startApp(bea);
        GroupManager.getInstance().syncGroupMembers(club, true, null);
        waitFor(() -> GroupManager.getInstance().isGroupAdmin(club, bea.uid));
        NewGroupDetailActivity details = Robolectric.buildActivity(NewGroupDetailActivity.class,
                new Intent().putExtra("INTENT_KEY_GROUPID", club)).setup().get();
        waitFor(() -> shows(details, "Dan"));
        danRow(details).performLongClick();
        tapInDialog(details.getString(R.string.prohibit_speak));
        tapInDialog(details.getString(R.string.mute_one_hour));
        waitFor(() -> details.getString(R.string.prohibit_speak_success).equals(ShadowToast.getTextOfLatestToast()));
        danRow(details).performLongClick();
        tapInDialog(details.getString(R.string.not_forbidden_to_speak));
        waitFor(() -> details.getString(R.string.success_lifted).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View danRow(NewGroupDetailActivity details) {
        return shadowOf((ListView) view(details, R.id.lv_group_info_member)).findItemContainingText("Dan").findViewById(R.id.rlContent);
    }

    /** With everyone stopped talking, Eve, a plain member, is told the club's voice room is for its admins, and it stays shut. */
    @Test
    public void theVoiceRoomIsForAdminsOnceAnnMutesEveryone() throws Exception {
        StandInSession.post(ann, "yxroom/edt", "{\"rid\":" + club + ",\"erma\":1}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        StandInSession.startApp(eve);
        waitFor(() -> GroupManager.getInstance().isAllMuted(club));
        GroupChatActivity chat = openGroupChat(club);
        tapPlusMenu(chat, R.string.mute);
        assertEquals(chat.getString(R.string.admin_only_audio_chat), ShadowToast.getTextOfLatestToast());
        assertNotEquals(club, AudioRoomState.getInstance().getRoomId());
    }

    /** Bea names herself in the club from its details; back on them, the details show the name. */
    @Test
    public void beaGoesByANicknameInTheClub() throws Exception {
        StandInSession.startApp(bea);
        ActivityController<NewGroupDetailActivity> details = Robolectric.buildActivity(NewGroupDetailActivity.class,
                new Intent().putExtra("INTENT_KEY_GROUPID", club)).setup();
        view(details.get(), R.id.rl_group_info_mynickname).performClick();
        GroupRemarkNameSettingActivity naming = open(details.get(), GroupRemarkNameSettingActivity.class);
        ((EditText) view(naming, R.id.et_ModifyText)).setText("Bea Bee");
        naming.getRightButton().performClick();
        waitFor(naming::isFinishing);
        details.pause().stop().restart().start().resume();
        waitFor(() -> "Bea Bee".contentEquals(((TextView) view(details.get(), R.id.tv_group_info_mynickname)).getText()));
    }
}
