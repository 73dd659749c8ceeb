package yx.parrot.im.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.Screens.open;
import static standin.server.Screens.shows;
import static standin.server.Screens.view;
import static standin.server.Screens.waitFor;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.client.base.core.app.session.manager.SessionStateManager;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.facade.api.GroupManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import parrot.im.contact.ContactsActivity;
import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.SetGroupChatNameActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.contact.search.SearchHomeActivity;
import yx.parrot.im.group.groupinfo.GroupMemberActivity;
import yx.parrot.im.group.groupinfo.InviteGroupMembersActivity;
import yx.parrot.im.widget.dialog.ConfirmDialog;

/** The group screens of the owner Ann, whose friends Bea, Cid and Dan come with the long connection's sync. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {
    private static Account ann;
    private static Account bea;
    private static Account cid;
    private static Account dan;
    private static Account eve;
    private static Account fay;
    private static long club;

    @BeforeClass
    public static void registerFriends() throws Exception {
        StandInSession.freshClient();
        StandInSession.start();
        ann = StandInSession.register("13900000091", "Ann");
        bea = StandInSession.register("13900000092", "Bea");
        cid = StandInSession.register("13900000093", "Cid");
        dan = StandInSession.register("13900000094", "Dan");
        eve = StandInSession.register("13900000095", "Eve");
        fay = StandInSession.register("13900000096", "Fay");
        for (Account friend : new Account[] {bea, cid, dan}) {
            StandInSession.befriend(ann, friend);
        }
        club = MessageUtils.getLong(MessageUtils.parseData(StandInSession.post(ann, "yxroom/cret",
                "{\"rn\":\"Club\",\"uids\":\"" + bea.uid + "," + cid.uid + "\"}")), "");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
        StandInSession.freshClient();
    }

    @Test
    public void annCreatesAGroupWithBea() throws Exception {
        StandInSession.connect(ann);
        CreateGroupChatActivity create = Robolectric.buildActivity(CreateGroupChatActivity.class).setup().get();
        ListView friends = view(create, R.id.lvGroups);
        waitFor(() -> shows(create, "Bea"));
        shadowOf(friends).findItemContainingText("Bea").findViewById(R.id.rlContent).performClick();
        create.getRightButton().performClick();
        SetGroupChatNameActivity naming = open(create, SetGroupChatNameActivity.class);
        ((EditText) view(naming, R.id.et_name)).setText("Hikers");
        naming.getRightButton().performClick();
        Intent[] chat = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(naming).getNextStartedActivity()) != null; ) {
                chat[0] = GroupChatActivity.class.getName().equals(next.getComponent().getClassName()) ? next : chat[0];
            }
            return chat[0] != null;
        });
        long rid = chat[0].getLongExtra("INTENT_KEY_GROUPID", 0);
        String members = StandInSession.post(bea, "yxrommb/mebli", "{\"rid\":" + rid + "}");
        assertTrue(members, members.contains("Hikers") && members.contains("\"unk\":\"Bea\"") && !members.contains("Cid"));
    }

    @Test
    public void annRenamesTheGroup() throws Exception {
        StandInSession.connect(ann);
        ChangeGroupNameActivity rename = Robolectric.buildActivity(ChangeGroupNameActivity.class, clubIntent()
                .putExtra("INTENT_KEY_GROUPNAME", "Club")).setup().get();
        ((EditText) view(rename, R.id.edt_change_group_name)).setText("Peaks");
        rename.getRightButton().performClick();
        waitFor(rename::isFinishing);
        assertTrue(members().contains("\"rn\":\"Peaks\""));
    }

    @Test
    public void annRemovesCidFromTheMemberList() throws Exception {
        GroupMemberActivity list = clubScreen(GroupMemberActivity.class, R.id.lvGroupMembers, "Cid", true);
        tap(list.getString(R.string.remove_from_group));
        tap(list.getString(R.string.confirm_choose));
        waitFor(() -> !members().contains("Cid"));
    }

    @Test
    public void annInvitesDan() throws Exception {
        InviteGroupMembersActivity invite = clubScreen(InviteGroupMembersActivity.class, R.id.lv_friends, "Dan", false);
        invite.getNavigationBar().getRightMenuBar().findViewById(R.id.tvCreateGroup).performClick();
        waitFor(invite::isFinishing);
        assertTrue(members().contains("\"unk\":\"Dan\""));
    }

    @Test
    public void annMakesBeaAnAdmin() throws Exception {
        AddGroupManagerActivity add = clubScreen(AddGroupManagerActivity.class, R.id.lvGroups, "Bea", false);
        add.getRightButton().performClick();
        tap(add.getString(R.string.ok));
        waitFor(() -> edits(bea));
    }

    @Test
    public void theGlobalSearchFindsAFriend() throws Exception {
        StandInSession.connect(ann);
        SearchHomeActivity search = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        search.getSearchBar().getEditTextView().setText("Dan");
        waitFor(() -> shows(search, "Dan"));
        assertFalse(shows(search, "Cid"));
    }

    @Test
    public void annQuitsAGroup() throws Exception {
        long trip = MessageUtils.getLong(MessageUtils.parseData(StandInSession.post(ann, "yxroom/cret",
                "{\"rn\":\"Trip\",\"uids\":\"" + bea.uid + "\"}")), "");
        StandInSession.connect(ann);
        GroupDetailsMoreActivity more = Robolectric.buildActivity(GroupDetailsMoreActivity.class,
                new Intent().putExtra("INTENT_KEY_GROUPID", trip)).setup().get();
        view(more, R.id.btn_group_detail_drop_out).performClick();
        tap(more.getString(R.string.ok));
        waitFor(more::isFinishing);
        String members = StandInSession.post(bea, "yxrommb/mebli", "{\"rid\":" + trip + "}");
        assertTrue(members, members.contains("\"unk\":\"Bea\"") && !members.contains("\"unk\":\"Ann\""));
    }

    @Test
    public void annMutesEveryone() throws Exception {
        StandInSession.connect(ann);
        GroupPermissionSetting permissions = Robolectric.buildActivity(GroupPermissionSetting.class, clubIntent()).setup().get();
        waitFor(() -> ((TextView) view(permissions, R.id.tvCurrentGroupMemberNum)).length() > 0);
        view(permissions, R.id.tgProhibialltalk).performClick();
        // once the server has muted the group the members' own permissions are switched off
        waitFor(() -> !view(permissions, R.id.tgAllowMemberMicrophone).isEnabled());
    }

    @Test
    public void eveJoinsByScanningTheClubsCode() throws Exception {
        String link = MessageUtils.getStringOrEmpty(MessageUtils.parseData(
                StandInSession.post(ann, "yxroom/getinvimu", "{\"rid\":" + club + "}")), "url");
        StandInSession.signIn(eve);
        ActivityController<?> tabs = Screens.scanned(link);
        confirmJoining();
        waitFor(() -> members().contains("\"unk\":\"Eve\""));
        tabs.pause().stop().destroy();
    }

    /** Ann lets anyone join by link and copies it; Fay, back in the app with it copied, joins. */
    @Test
    public void fayJoinsWithTheLinkAnnCopied() throws Exception {
        StandInSession.connect(ann);
        GroupManager.getInstance().syncGroupMembers(club, true, null);
        waitFor(() -> GroupManager.getInstance().isOwner(club, ann.uid));
        ActivityController<NewGroupDetailActivity> details = Robolectric.buildActivity(NewGroupDetailActivity.class, clubIntent()).setup();
        view(details.get(), R.id.sb_group_info_allow_join_group).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.get().getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps closer together count as one
            view(details.get(), R.id.rl_group_info_fast_in_group).performClick();
            return clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/g/");
        });
        details.destroy();
        // Fay's phone: the text came to her clipboard from elsewhere, so it is not a link this phone copied
        PreferenceStore.setLastCopiedText(null);
        StandInSession.signIn(fay);
        Robolectric.buildActivity(ContactsActivity.class).setup();
        SessionStateManager.getInstance().pause();
        SessionStateManager.getInstance().resume();
        confirmJoining();
        waitFor(() -> members().contains("\"unk\":\"Fay\""));
    }

    /** Taps "join" in the dialog that offers the group a link leads to. */
    private static void confirmJoining() throws InterruptedException {
        ConfirmDialog[] join = new ConfirmDialog[1];
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ConfirmDialog && (join[0] = (ConfirmDialog) d).isShowing()));
        join[0].getConfirmButton().performClick();
    }

    private static boolean edits(Account manager) {
        try {
            return StandInSession.post(manager, "yxroom/edt", "{\"rid\":" + club + ",\"pt\":\"p\"}").contains("\"r\":0");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String members() {
        try {
            return StandInSession.post(ann, "yxrommb/mebli", "{\"rid\":" + club + "}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Intent clubIntent() {
        return new Intent().putExtra("INTENT_KEY_GROUPID", club);
    }

    /** Taps the text in the dialog on top (an action sheet row or a confirmation button). */
    private static void tap(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Opens a screen of the club once its members are loaded (as the group's chat and details load
     * them), waits for the user's row in the list and taps it (a long press when asked).
     */
    private static <T extends Activity> T clubScreen(Class<T> type, int list, String user, boolean longPress)
            throws Exception {
        StandInSession.connect(ann);
        GroupManager.getInstance().syncGroupMembers(club, true, null);
        waitFor(() -> GroupManager.getInstance().getMemberIds(club).contains(bea.uid));
        T screen = Robolectric.buildActivity(type, clubIntent()).setup().get();
        waitFor(() -> shows(screen, user));
        View row = shadowOf((ListView) view(screen, list)).findItemContainingText(user).findViewById(R.id.rlContent);
        if (longPress) {
            row.performLongClick();
        } else {
            row.performClick();
        }
        return screen;
    }
}
