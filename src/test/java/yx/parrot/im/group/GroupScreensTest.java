package yx.parrot.im.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.Screens.open;
import static standin.server.Screens.longPressRowOf;
import static standin.server.Screens.shows;
import static standin.server.Screens.tapInDialog;
import static standin.server.Screens.tapRowOf;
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
import android.widget.Switch;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.client.base.core.app.session.manager.SessionStateManager;
import com.core.data.chat.type.ChatType;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.chat.manager.conversation.pin.PinCache;
import com.d.a.l.l.NotifyMode;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource.SourceType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;

import parrot.im.contact.ContactsActivity;
import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.SetGroupChatNameActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat.sharecard.ShareCardToOthersActivity;
import yx.parrot.im.contact.search.SearchGroupActivity;
import yx.parrot.im.contact.search.SearchGroupMemberActivity;
import yx.parrot.im.contact.search.SearchHomeActivity;
import yx.parrot.im.group.groupinfo.GroupMemberActivity;
import yx.parrot.im.group.groupinfo.InviteGroupMembersActivity;
import yx.parrot.im.personal.NewPersonDetailActivity;
import yx.parrot.im.widget.dialog.ConfirmDialog;

/** The group screens of the owner Ann, whose friends Bea, Cid and Dan come with the long connection's sync. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest extends Screens {
    private static Account ann;
    private static Account bea;
    private static Account cid;
    private static Account dan;
    private static Account eve;
    private static Account fay;
    private static Account gus;
    private static long club;

    @BeforeClass
    public static void registerFriends() throws Exception {
        StandInSession.freshClient();
        ann = StandInSession.register("13900000091", "Ann");
        bea = StandInSession.register("13900000092", "Bea");
        cid = StandInSession.register("13900000093", "Cid");
        dan = StandInSession.register("13900000094", "Dan");
        eve = StandInSession.register("13900000095", "Eve");
        fay = StandInSession.register("13900000096", "Fay");
        gus = StandInSession.register("13900000097", "Gus");
        for (Account friend : new Account[] {bea, cid, dan}) {
            StandInSession.befriend(ann, friend);
        }
        club = MessageUtils.getLong(MessageUtils.parseData(StandInSession.post(ann, "yxroom/cret",
                "{\"rn\":\"Club\",\"uids\":\"" + bea.uid + "," + cid.uid + "\"}")), "");
        groupWithDan("Band");
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.freshClient();
    }

    @Test
    public void annCreatesAGroupWithBea() throws Exception {
        long rid = createdWithBea("Hikers");
        String members = StandInSession.post(bea, "yxrommb/mebli", "{\"rid\":" + rid + "}");
        assertTrue(members, members.contains("Hikers") && members.contains("\"unk\":\"Bea\"") && !members.contains("Cid"));
    }

    /** The group Ann creates comes with the sync that follows: its permissions show the stand-in's switches, all off. */
    @Test
    public void aNewGroupsPermissionsShowWhatTheStandInHolds() throws Exception {
        long rid = createdWithBea("Rowers");
        waitFor(() -> GroupManager.getInstance().isMember(rid));
        GroupPermissionSetting permissions = Robolectric.buildActivity(GroupPermissionSetting.class,
                new Intent().putExtra("INTENT_KEY_GROUPID", rid)).setup().get();
        waitFor(() -> ((TextView) view(permissions, R.id.tvCurrentGroupMemberNum)).length() > 0);
        for (int id : new int[] {R.id.tgAllowMemberMicrophone, R.id.tgAllowMidfyGroupInfo, R.id.tgAllowOpenDestroyModel, R.id.tgAllowInviteUserJoinGroup}) {
            assertFalse(((Switch) view(permissions, id)).isChecked());
        }
    }

    /** Ann picks Bea in the new group screens and names the group: the id of the group chat that opens. */
    private static long createdWithBea(String name) throws Exception {
        StandInSession.startApp(ann);
        CreateGroupChatActivity create = Robolectric.buildActivity(CreateGroupChatActivity.class).setup().get();
        ListView friends = view(create, R.id.lvGroups);
        waitFor(() -> shows(create, "Bea"));
        shadowOf(friends).findItemContainingText("Bea").findViewById(R.id.rlContent).performClick();
        create.getRightButton().performClick();
        SetGroupChatNameActivity naming = open(create, SetGroupChatNameActivity.class);
        ((EditText) view(naming, R.id.et_name)).setText(name);
        naming.getRightButton().performClick();
        Intent[] chat = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(naming).getNextStartedActivity()) != null; ) {
                chat[0] = GroupChatActivity.class.getName().equals(next.getComponent().getClassName()) ? next : chat[0];
            }
            return chat[0] != null;
        });
        return chat[0].getLongExtra("INTENT_KEY_GROUPID", 0);
    }

    /** The new name reaches the server and My groups, which listed the old one. */
    @Test
    public void annRenamesTheGroup() throws Exception {
        StandInSession.startApp(ann);
        waitFor(() -> shows(Robolectric.buildActivity(MyGroupsActivity.class).setup().get(), "Club"));
        ChangeGroupNameActivity rename = Robolectric.buildActivity(ChangeGroupNameActivity.class, clubIntent()
                .putExtra("INTENT_KEY_GROUPNAME", "Club")).setup().get();
        ((EditText) view(rename, R.id.edt_change_group_name)).setText("Peaks");
        rename.getRightButton().performClick();
        waitFor(rename::isFinishing);
        assertTrue(members().contains("\"rn\":\"Peaks\""));
        MyGroupsActivity mine = Robolectric.buildActivity(MyGroupsActivity.class).setup().get();
        waitFor(() -> shows(mine, "Peaks"));
    }

    /** Bea, a plain member of Ann's group, is refused renaming it; Done, tapped again at once, stays there to retry. */
    @Test
    public void beaRefusedARenameCanTapDoneAgain() throws Exception {
        long hikers = MessageUtils.getLong(MessageUtils.parseData(StandInSession.post(ann, "yxroom/cret",
                "{\"rn\":\"Hikers\",\"uids\":\"" + bea.uid + "\"}")), "");
        StandInSession.startApp(bea);
        ChangeGroupNameActivity rename = Robolectric.buildActivity(ChangeGroupNameActivity.class, new Intent()
                .putExtra("INTENT_KEY_GROUPID", hikers).putExtra("INTENT_KEY_GROUPNAME", "Hikers")).setup().get();
        ((EditText) view(rename, R.id.edt_change_group_name)).setText("Beas");
        rename.getRightButton().performClick();
        waitFor(() -> rename.getRightButton().getTextView().isEnabled());
        rename.getRightButton().performClick();
        assertTrue(rename.getRightButton().getTextView().isEnabled());
    }

    @Test
    public void annRemovesCidFromTheMemberList() throws Exception {
        GroupMemberActivity list = clubScreen(GroupMemberActivity.class, "Cid", true);
        tap(list.getString(R.string.remove_from_group));
        tap(list.getString(R.string.confirm_choose));
        waitFor(() -> !members().contains("Cid"));
    }

    @Test
    public void annInvitesDan() throws Exception {
        InviteGroupMembersActivity invite = clubScreen(InviteGroupMembersActivity.class, "Dan", false);
        invite.getNavigationBar().getRightMenuBar().findViewById(R.id.tvCreateGroup).performClick();
        waitFor(invite::isFinishing);
        assertTrue(members().contains("\"unk\":\"Dan\""));
    }

    @Test
    public void annMakesBeaAnAdmin() throws Exception {
        AddGroupManagerActivity add = clubScreen(AddGroupManagerActivity.class, "Bea", false);
        add.getRightButton().performClick();
        tap(add.getString(R.string.ok));
        waitFor(() -> edits(bea, club));
    }

    @Test
    public void theGlobalSearchFindsAFriend() throws Exception {
        StandInSession.startApp(ann);
        SearchHomeActivity search = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        search.getSearchBar().getEditTextView().setText("Dan");
        waitFor(() -> shows(search, "Dan"));
        assertFalse(shows(search, "Cid"));
    }

    @Test
    public void annQuitsAGroup() throws Exception {
        long trip = MessageUtils.getLong(MessageUtils.parseData(StandInSession.post(ann, "yxroom/cret",
                "{\"rn\":\"Trip\",\"uids\":\"" + bea.uid + "\"}")), "");
        StandInSession.startApp(ann);
        GroupDetailsMoreActivity more = Robolectric.buildActivity(GroupDetailsMoreActivity.class,
                new Intent().putExtra("INTENT_KEY_GROUPID", trip)).setup().get();
        view(more, R.id.btn_group_detail_drop_out).performClick();
        tap(more.getString(R.string.ok));
        waitFor(more::isFinishing);
        String members = StandInSession.post(bea, "yxrommb/mebli", "{\"rid\":" + trip + "}");
        assertTrue(members, members.contains("\"unk\":\"Bea\"") && !members.contains("\"unk\":\"Ann\""));
    }

    /** The switch of the club's "more" screen pins it where the chat list reads its pins. */
    @Test
    public void annPinsTheClubOnTopFromItsMoreScreen() throws Exception {
        StandInSession.startApp(ann);
        GroupDetailsMoreActivity more = Robolectric.buildActivity(GroupDetailsMoreActivity.class, clubIntent()).setup().get();
        view(more, R.id.sb_group_detail_top_most).performClick();
        assertTrue(PinCache.getInstance().isPinned(ChatType.GROUP_CHAT, club));
    }

    @Test
    public void annClearsTheClubsMessagesFromItsMoreScreen() throws Exception {
        try (Socket beaDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(beaDevice, bea);
            StandInSession.startApp(ann);
            StandInSession.sendGroupMessage(beaDevice, club, "bea-more", 0, "{\"\":\"hi\"}");
            waitFor(() -> !ConversationManager.getInstance().loadMessagePage(club, Long.MAX_VALUE, 10, 0).isEmpty());
        }
        GroupDetailsMoreActivity more = Robolectric.buildActivity(GroupDetailsMoreActivity.class, clubIntent()).setup().get();
        view(more, R.id.rl_group_detail_delete_message).performClick();
        tap(more.getString(R.string.dialog_title_right_clear_msg));
        waitFor(() -> ConversationManager.getInstance().loadMessagePage(club, Long.MAX_VALUE, 10, 0).isEmpty());
    }

    /** Bea, a member, has the club's messages shake only, from its details. */
    @Test
    public void beaHasTheClubShakeOnly() throws Exception {
        StandInSession.startApp(bea);
        NewGroupDetailActivity details = Robolectric.buildActivity(NewGroupDetailActivity.class, clubIntent()).setup().get();
        view(details, R.id.rl_group_info_shock).performClick();
        String shakeOnly = details.getString(R.string.vibrate_type_only_shake);
        tapInDialog(shakeOnly);
        waitFor(() -> shakeOnly.contentEquals(((TextView) view(details, R.id.tv_group_info_shock)).getText()));
        assertEquals(NotifyMode.JUST_VIBRATE, GroupManager.getInstance().getChatState(club).getNotifyMode().get());
    }

    /** The details of Ann's group with Dan say how many members it has. */
    @Test
    public void aGroupsDetailsShowHowManyMembersItHas() throws Exception {
        long duo = groupWithDan("Duo");
        StandInSession.startApp(ann);
        NewGroupDetailActivity details = Robolectric.buildActivity(NewGroupDetailActivity.class,
                new Intent().putExtra("INTENT_KEY_GROUPID", duo)).setup().get();
        waitFor(() -> shows(details, "Dan"));
        String members = ((TextView) view(details, R.id.tv_group_info_number)).getText().toString();
        assertTrue(members, members.contains("2"));
    }

    @Test
    public void annMutesEveryone() throws Exception {
        StandInSession.startApp(ann);
        GroupPermissionSetting permissions = Robolectric.buildActivity(GroupPermissionSetting.class, clubIntent()).setup().get();
        waitFor(() -> ((TextView) view(permissions, R.id.tvCurrentGroupMemberNum)).length() > 0);
        view(permissions, R.id.tgProhibialltalk).performClick();
        // once the server has muted the group the members' own permissions are switched off
        waitFor(() -> !view(permissions, R.id.tgAllowMemberMicrophone).isEnabled());
    }

    @Test
    public void eveJoinsByScanningTheClubsCode() throws Exception {
        StandInSession.post(ann, "yxroom/edtromij", "{\"rid\":" + club + ",\"eijr\":\"1\"}");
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
        StandInSession.startApp(ann);
        GroupManager.getInstance().syncGroupMembers(club, true, null);
        waitFor(() -> GroupManager.getInstance().isOwner(club, ann.uid));
        ActivityController<NewGroupDetailActivity> details = Robolectric.buildActivity(NewGroupDetailActivity.class, clubIntent()).setup();
        letAnyoneJoin(details.get());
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

    @Test
    public void annTakesDanOffTheCrewsAdmins() throws Exception {
        long crew = groupWithDan("Crew");
        StandInSession.post(ann, "yxrommb/addadmn", "{\"rid\":" + crew + ",\"uids\":\"" + dan.uid + "\"}");
        StandInSession.startApp(ann);
        GroupManager.getInstance().syncGroupMembers(crew, true, null);
        waitFor(() -> GroupManager.getInstance().getMemberIds(crew).contains(dan.uid));
        SetGroupManagerActivity admins = Robolectric.buildActivity(SetGroupManagerActivity.class,
                new Intent().putExtra("INTENT_KEY_GROUPID", crew)).setup().get();
        waitFor(() -> shows(admins, "Dan"));
        shadowOf((ListView) view(admins, R.id.lstManager)).findItemContainingText("Dan").findViewById(R.id.cancel_admin).performClick();
        waitFor(() -> !edits(dan, crew));
    }

    /** Ann's groups as the long connection's sync brings them; a tap on one opens its chat. */
    @Test
    public void myGroupsListsTheGroupsAnnIsIn() throws Exception {
        StandInSession.startApp(ann);
        MyGroupsActivity mine = Robolectric.buildActivity(MyGroupsActivity.class).setup().get();
        waitFor(() -> shows(mine, "Band"));
        tapRowOf(mine, "Band");
        open(mine, GroupChatActivity.class);
    }

    /** A group Ann quits from the menu of its row in My groups is no longer listed when she opens My groups again. */
    @Test
    public void aGroupAnnQuitsFromMyGroupsStaysOutOfIt() throws Exception {
        StandInSession.post(ann, "yxroom/cret", "{\"rn\":\"Hike\",\"uids\":\"" + bea.uid + "\"}");
        StandInSession.startApp(ann);
        MyGroupsActivity mine = Robolectric.buildActivity(MyGroupsActivity.class).setup().get();
        waitFor(() -> shows(mine, "Hike"));
        longPressRowOf(mine, "Hike");
        tapInDialog(mine.getString(R.string.group_exit));
        tapInDialog(mine.getString(R.string.quit));
        waitFor(() -> !shows(mine, "Hike"));
        MyGroupsActivity again = Robolectric.buildActivity(MyGroupsActivity.class).setup().get();
        waitFor(() -> shows(again, "Band"));
        assertFalse(shows(again, "Hike"));
    }

    @Test
    public void searchingGroupsFindsAnnsGroupByName() throws Exception {
        StandInSession.startApp(ann);
        SearchGroupActivity search = Robolectric.buildActivity(SearchGroupActivity.class).setup().get();
        search.getSearchBar().getEditTextView().setText("Ban");
        waitFor(() -> shows(search, "Band"));
        assertFalse(shows(search, "Club"));
    }

    @Test
    public void searchingTheClubsMembersFindsBea() throws Exception {
        StandInSession.startApp(ann);
        GroupManager.getInstance().syncGroupMembers(club, true, null);
        waitFor(() -> GroupManager.getInstance().getMemberIds(club).contains(bea.uid));
        SearchGroupMemberActivity search = Robolectric.buildActivity(SearchGroupMemberActivity.class,
                SearchGroupMemberActivity.newIntent(RuntimeEnvironment.getApplication(), club)).setup().get();
        search.getSearchBar().getEditTextView().setText("Be");
        waitFor(() -> shows(search, "Bea"));
        assertFalse(shows(search, "Ann"));
    }

    /** Ann shares her friend Bea's card from Bea's profile with Dan. */
    @Test
    public void beasCardSharedFromHerProfileReachesDan() throws Exception {
        try (Socket danDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader danIn = StandInSession.device(danDevice, dan);
            StandInSession.startApp(ann);
            waitFor(() -> MessageQueryFacade.getInstance().isFriend(bea.uid) && MessageQueryFacade.getInstance().isFriend(dan.uid));
            NewPersonDetailActivity profile = Robolectric.buildActivity(NewPersonDetailActivity.class, NewPersonDetailActivity.getStartIntent(
                    RuntimeEnvironment.getApplication(), bea.uid, "Bea", SourceType.USER_ID)).setup().get();
            view(profile, R.id.rl_share_ta_personal_card).performClick();
            ShareCardToOthersActivity share = open(profile, ShareCardToOthersActivity.class);
            view(share, R.id.tv_tab2).performClick();
            waitFor(() -> shows(share, "Dan"));
            shadowOf(share.listView).findItemContainingText("Dan").findViewById(R.id.rlContent).performClick();
            ArrayList<View> buttons = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, share.getString(R.string.share), View.FIND_VIEWS_WITH_TEXT);
            buttons.stream().filter(b -> share.getString(R.string.share).contentEquals(((TextView) b).getText())).findFirst().get().performClick();
            open(share, PersonalChatActivity.class);
            String card = StandInSession.nextMessageFrom(danIn, ann).toString();
            assertTrue(card, card.contains(String.valueOf(bea.uid)));
        }
    }

    @Test
    public void annSilencesTheClubForAnHour() throws Exception {
        StandInSession.startApp(ann);
        NewGroupDetailActivity details = Robolectric.buildActivity(NewGroupDetailActivity.class, clubIntent()).setup().get();
        view(details, R.id.rl_group_info_message_notification).performClick();
        tap(details.getString(R.string.close_one_hour));
        String left = String.format(details.getString(R.string.how_many_hour_left_open), 1);
        waitFor(() -> left.contentEquals(((TextView) view(details, R.id.tv_group_info_message_notification)).getText()));
    }

    /** A group Ann creates with Dan. */
    private static long groupWithDan(String name) throws Exception {
        return MessageUtils.getLong(MessageUtils.parseData(StandInSession.post(ann, "yxroom/cret",
                "{\"rn\":\"" + name + "\",\"uids\":\"" + dan.uid + "\"}")), "");
    }

    /** Ann shares the club's invite link with her friend Dan, picked among her contacts; his device receives it. */
    @Test
    public void annSharesTheClubsLinkWithDan() throws Exception {
        try (Socket danDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader danIn = StandInSession.device(danDevice, dan);
            NewGroupDetailActivity details = clubDetailsLetAnyoneJoin();
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the link comes after the switch
                view(details, R.id.rl_group_info_share_link).performClick();
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            });
            tapInPopup(details.getString(R.string.app_friends));
            ShareGroupLinkToOthers share = open(details, ShareGroupLinkToOthers.class);
            view(share, R.id.tv_tab2).performClick();
            waitFor(() -> shows(share, "Dan"));
            View row = shadowOf(share.listView).findItemContainingText("Dan");
            assertEquals("Dan", ((TextView) row.findViewById(R.id.tvContactName)).getText().toString());
            row.findViewById(R.id.rlContent).performClick();
            ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
            open(share, PersonalChatActivity.class);
            String hash = MessageUtils.getStringOrEmpty(MessageUtils.parseData(
                    StandInSession.post(ann, "yxroom/getinvimu", "{\"rid\":" + club + "}")), "hash");
            assertTrue(StandInSession.nextMessageFrom(danIn, ann).toString().contains(hash));
        }
    }

    /** With fast join turned on and off again by Ann, Gus's scan of the club's code is refused. */
    @Test
    public void aScanIsRefusedOnceAnnTurnsFastJoinOff() throws Exception {
        NewGroupDetailActivity details = clubDetailsLetAnyoneJoin();
        view(details, R.id.sb_group_info_allow_join_group).performClick();
        waitFor(() -> !view(details, R.id.rl_group_info_share_link).isShown());
        String link = MessageUtils.getStringOrEmpty(MessageUtils.parseData(
                StandInSession.post(ann, "yxroom/getinvimu", "{\"rid\":" + club + "}")), "url");
        StandInSession.signIn(gus);
        ActivityController<?> tabs = Screens.scanned(link);
        confirmJoining();
        waitFor(() -> details.getString(R.string.allow_invite_user_join_group_tips).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(members().contains("\"unk\":\"Gus\""));
        tabs.pause().stop().destroy();
    }

    /** The club's details as Ann opens them, once she has let anyone join by link (the share rows show). */
    private static NewGroupDetailActivity clubDetailsLetAnyoneJoin() throws Exception {
        StandInSession.startApp(ann);
        GroupManager.getInstance().syncGroupMembers(club, true, null);
        waitFor(() -> GroupManager.getInstance().isOwner(club, ann.uid));
        NewGroupDetailActivity details = Robolectric.buildActivity(NewGroupDetailActivity.class, clubIntent()).setup().get();
        letAnyoneJoin(details);
        waitFor(() -> view(details, R.id.rl_group_info_share_link).isShown());
        return details;
    }

    /** Turns fast join on in the club's details unless it shows on already (kept from an earlier test). */
    private static void letAnyoneJoin(Activity details) {
        Switch join = view(details, R.id.sb_group_info_allow_join_group);
        if (!join.isChecked()) {
            join.performClick();
        }
    }

    /** Taps the item of the given title in the popup on top. */
    private static void tapInPopup(String title) {
        shadowOf(Looper.getMainLooper()).idle(); // the popup's pager adds its items once laid out in its window
        ArrayList<View> found = new ArrayList<>();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).findViewById(R.id.ivMenuItem).performClick();
    }

    /** Taps "join" in the dialog that offers the group a link leads to. */
    private static void confirmJoining() throws InterruptedException {
        ConfirmDialog[] join = new ConfirmDialog[1];
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ConfirmDialog && (join[0] = (ConfirmDialog) d).isShowing()));
        join[0].getConfirmButton().performClick();
    }

    private static boolean edits(Account manager, long group) {
        try {
            return StandInSession.post(manager, "yxroom/edt", "{\"rid\":" + group + ",\"pt\":\"p\"}").contains("\"r\":0");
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
    private static <T extends Activity> T clubScreen(Class<T> type, String user, boolean longPress)
            throws Exception {
        StandInSession.startApp(ann);
        GroupManager.getInstance().syncGroupMembers(club, true, null);
        waitFor(() -> GroupManager.getInstance().getMemberIds(club).contains(bea.uid));
        T screen = Robolectric.buildActivity(type, clubIntent()).setup().get();
        waitFor(() -> shows(screen, user));
        if (longPress) {
            longPressRowOf(screen, user);
        } else {
            tapRowOf(screen, user);
        }
        return screen;
    }
}
