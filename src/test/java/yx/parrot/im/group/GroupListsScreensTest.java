package yx.parrot.im.group;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.facade.api.GroupManager;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Screens;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.group.groupinfo.InviteGroupMembersActivity;
import yx.parrot.im.mainview.MainTabActivity;

/** The member lists of a group's screens: its admins, and its members after an invite. */
@RunWith(RobolectricTestRunner.class)
public class GroupListsScreensTest extends Screens {

    /** The admin list that Ann opens from the group's details and permissions names Bea, its admin, and not Cid, a plain member. */
    @Test
    public void theAdminListShowsTheAdminsOnly() throws Exception {
        Account ann = StandInSession.register("13900000296", "Ann");
        Account bea = StandInSession.register("13900000297", "Bea");
        long crew = StandInSession.createGroup(ann, "Crew", bea, StandInSession.register("13900000298", "Cid"));
        StandInSession.post(ann, "yxrommb/addadmn", "{\"rid\":" + crew + ",\"uids\":\"" + bea.uid + "\"}");
        StandInSession.startApp(ann);
        waitFor(() -> GroupManager.getInstance().isMember(crew));
        NewGroupDetailActivity details = Robolectric.buildActivity(NewGroupDetailActivity.class, group(crew)).setup().get();
        waitFor(() -> shows(details, "Cid"));
        details.getRightButton().performClick();
        GroupDetailsMoreActivity more = open(details, GroupDetailsMoreActivity.class);
        view(more, R.id.rl_group_detail_competence_mangaement).performClick();
        GroupPermissionSetting permissions = open(more, GroupPermissionSetting.class);
        view(permissions, R.id.rlSettingManager).performClick();
        SetGroupManagerActivity admins = open(permissions, SetGroupManagerActivity.class);
        waitFor(() -> shows(admins, "Bea"));
        assertFalse(shows(admins, "Cid"));
    }

    /** Ann invites her friend Dan from the group's details, which then list him among the members. */
    @Test
    public void theDetailsListTheFriendAnnInvited() throws Exception {
        Account ann = StandInSession.register("13900000299", "Ann");
        Account dan = StandInSession.register("13900000300", "Dan");
        StandInSession.befriend(ann, dan);
        long band = StandInSession.createGroup(ann, "Band");
        StandInSession.startApp(ann);
        waitFor(() -> GroupManager.getInstance().isMember(band));
        NewGroupDetailActivity details = Robolectric.buildActivity(NewGroupDetailActivity.class, group(band)).setup().get();
        view(details, R.id.rl_group_info_invite).performClick();
        InviteGroupMembersActivity invite = open(details, InviteGroupMembersActivity.class);
        waitFor(() -> shows(invite, "Dan"));
        shadowOf((ListView) view(invite, R.id.lv_friends)).findItemContainingText("Dan").findViewById(R.id.rlContent).performClick();
        invite.getNavigationBar().getRightMenuBar().findViewById(R.id.tvCreateGroup).performClick();
        waitFor(invite::isFinishing);
        waitFor(() -> shows(details, "Dan"));
    }

    /** A push for the group, tapped, opens its chat from the main tabs under the group's name. */
    @Test
    public void aGroupChatOpenedFromAPushShowsTheGroupsName() throws Exception {
        Account ann = StandInSession.register("13900000278", "Ann");
        long club = StandInSession.createGroup(ann, "Club");
        StandInSession.startApp(ann);
        waitFor(() -> GroupManager.getInstance().isMember(club));
        MiPushMessage push = new MiPushMessage();
        push.setContent("{\"referid\":" + club + ",\"rmtp\":0}");
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainTabActivity.class).putExtra("key_message", push)).setup().get();
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        while (opened.getComponent() == null) { // past the system screens the tabs may ask for
            opened = shadowOf(tabs).getNextStartedActivity();
        }
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, opened).setup().get();
        waitFor(() -> "Club".contentEquals(((TextView) view(chat, R.id.tvChatTitle)).getText()));
    }

    private static Intent group(long rid) {
        return new Intent().putExtra("INTENT_KEY_GROUPID", rid);
    }
}
