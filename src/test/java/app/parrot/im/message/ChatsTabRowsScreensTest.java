package app.parrot.im.message;

import static app.parrot.im.message.ConversationMenuScreensTest.longPress;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.net.Socket;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.chat.CreateChatActivity;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.SetGroupChatNameActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.group.ChangeGroupNameActivity;
import yx.parrot.im.group.NewGroupDetailActivity;
import yx.parrot.im.group.CreateGroupChatActivity;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.mainview.MainTabBaseActivity;

/** The rows of the chats tab: what the long-press menu does to them, and which chats get one. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTabRowsScreensTest extends Screens {

    @Test
    public void ignoringAFriendsUnreadMessagesClearsTheRowsCountAndTheTabsBadge() throws Exception {
        Account ann = StandInSession.register("13926000001", "Ann");
        Account ben = StandInSession.register("13926000002", "Ben");
        StandInSession.befriend(ann, ben);
        MainTabActivity tabs = chatsTab(ann);
        Activity chats = tabs.getLocalActivityManager().getCurrentActivity();
        View badge = tabs.findViewById(R.id.tvNewMessageNumber);
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(benDevice, ben);
            StandInSession.sendMessage(benDevice, ann, "ben-1", 0, "{\"\":\"one\"}");
            StandInSession.sendMessage(benDevice, ann, "ben-2", 0, "{\"\":\"two\"}");
            waitFor(() -> shows(chats, chats.getString(R.string.unread_count_format, 2)) && badge.isShown());
        }
        longPress(view(chats, R.id.lv_lst_chat), "Ben");
        tapInDialog(chats.getString(R.string.message_ingore_unread));
        waitFor(() -> shows(chats, "two") && !badge.isShown());
    }

    @Test
    public void openingAGroupsUnreadChatClearsItsCountAndTheTabsBadge() throws Exception {
        Account ann = StandInSession.register("13926000013", "Ann");
        Account ben = StandInSession.register("13926000014", "Ben");
        long rid = StandInSession.createGroup(ann, "Crew", ben);
        MainTabActivity tabs = chatsTab(ann);
        Activity chats;
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            chats = crewOnChatsTab(tabs, ben, rid, benDevice);
        }
        View badge = tabs.findViewById(R.id.tvNewMessageNumber);
        waitFor(() -> shows(chats, chats.getString(R.string.unread_count_format, 1)) && badge.isShown());
        ListView rows = view(chats, R.id.lv_lst_chat);
        shadowOf(rows).performItemClick(shadowOf(rows).findIndexOfItemContainingText("Crew"));
        open(chats, GroupChatActivity.class).finish();
        waitFor(() -> !shows(chats, chats.getString(R.string.unread_count_format, 1)) && !badge.isShown());
    }

    @Test
    public void aGroupsUnreadCountIsTheSignedInUsersOwn() throws Exception {
        Account ann = StandInSession.register("13926000015", "Ann");
        Account ben = StandInSession.register("13926000016", "Ben");
        Account cid = StandInSession.register("13926000017", "Cid");
        long rid = StandInSession.createGroup(ann, "Crew", ben, cid);
        try (Socket cidDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            Activity annsChats = crewOnChatsTab(chatsTab(ann), cid, rid, cidDevice);
            waitFor(() -> shows(annsChats, annsChats.getString(R.string.unread_count_format, 1)));
        }
        // Ben signs in on the same phone: Cid's text is his one unread message, Ann's count is not his
        Activity bensChats = chatsTab(ben).getLocalActivityManager().getCurrentActivity();
        waitFor(() -> shows(bensChats, bensChats.getString(R.string.unread_count_format, 1)));
    }

    @Test
    public void deletingOnlyAGroupsRowDropsItUntilItsNextMessage() throws Exception {
        Account ann = StandInSession.register("13926000003", "Ann");
        Account ben = StandInSession.register("13926000004", "Ben");
        long rid = StandInSession.createGroup(ann, "Crew", ben);
        try (Socket annDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            Activity chats = crewOnChatsTab(chatsTab(ben), ann, rid, annDevice);
            longPress(view(chats, R.id.lv_lst_chat), "Crew");
            tapInDialog(chats.getString(R.string.only_delete_dialog));
            waitFor(() -> !shows(chats, "Crew"));
            StandInSession.sendGroupMessage(annDevice, rid, "crew-2", 0, "{\"\":\"back\"}");
            waitFor(() -> shows(chats, "Crew"));
        }
    }

    @Test
    public void aGroupCreatedFromTheChatsTabGetsItsRowThereWhichFollowsItsRename() throws Exception {
        MainTabBaseActivity chats = withFriendBen("13926000005", "13926000006");
        CreateChatActivity picker = newChat(chats);
        waitFor(() -> shows(picker, picker.getString(R.string.create_group_chat)));
        tapRowOf(picker, picker.getString(R.string.create_group_chat));
        CreateGroupChatActivity group = open(picker, CreateGroupChatActivity.class);
        waitFor(() -> shows(group, "Ben"));
        tapRowOf(group, "Ben");
        group.getRightButton().performClick();
        SetGroupChatNameActivity naming = open(group, SetGroupChatNameActivity.class);
        ((EditText) view(naming, R.id.et_name)).setText("Hikers");
        naming.getRightButton().performClick();
        waitFor(() -> shows(chats, "Hikers"));
        ListView rows = view(chats, R.id.lv_lst_chat);
        shadowOf(rows).performItemClick(shadowOf(rows).findIndexOfItemContainingText("Hikers"));
        GroupChatActivity chat = open(chats, GroupChatActivity.class);
        chat.openDetailActivity();
        NewGroupDetailActivity details = open(chat, NewGroupDetailActivity.class);
        view(details, R.id.rl_group_info_name).performClick();
        ChangeGroupNameActivity rename = open(details, ChangeGroupNameActivity.class);
        ((EditText) view(rename, R.id.edt_change_group_name)).setText("Peaks");
        rename.getRightButton().performClick();
        waitFor(() -> shows(chats, "Peaks"));
    }

    /** Drafts left in new chats with two friends, one after the other: both rows show theirs. */
    @Test
    public void aDraftLeftInAFriendsNewChatShowsOnItsRowMarkedAsADraft() throws Exception {
        Account ann = StandInSession.register("13926000009", "Ann");
        StandInSession.befriend(ann, StandInSession.register("13926000010", "Ben"));
        StandInSession.befriend(ann, StandInSession.register("13926000020", "Cy"));
        MainTabBaseActivity chats = (MainTabBaseActivity) chatsTab(ann).getLocalActivityManager().getCurrentActivity();
        for (String[] draft : new String[][] {{"Ben", "half a thought"}, {"Cy", "second thought"}}) {
            CreateChatActivity picker = newChat(chats);
            waitFor(() -> shows(picker, draft[0]));
            tapRowOf(picker, draft[0]);
            ActivityController<PersonalChatActivity> chat = Robolectric.buildActivity(PersonalChatActivity.class,
                    shadowOf(picker).getNextStartedActivity()).setup();
            ((EditText) chat.get().findViewById(R.id.etInputMessage)).setText(draft[1]);
            chat.pause().stop().destroy();
        }
        waitFor(() -> shows(chats, chats.getString(R.string.draft) + " half a thought")
                && shows(chats, chats.getString(R.string.draft) + " second thought"));
    }

    @Test
    public void theOwnerOfAGroupOnTheChatsTabGetsAMembersSheetOnItsLongPress() throws Exception {
        Account ann = StandInSession.register("13926000011", "Ann");
        Account ben = StandInSession.register("13926000012", "Ben");
        long rid = StandInSession.createGroup(ann, "Crew", ben);
        Activity chats;
        try (Socket benDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            chats = crewOnChatsTab(chatsTab(ann), ben, rid, benDevice);
        }
        ListView rows = view(chats, R.id.lv_lst_chat);
        shadowOf(rows).performItemClick(shadowOf(rows).findIndexOfItemContainingText("Crew"));
        GroupChatActivity chat = open(chats, GroupChatActivity.class);
        chat.openDetailActivity();
        NewGroupDetailActivity details = open(chat, NewGroupDetailActivity.class);
        waitFor(() -> shows(details, "Ben"));
        shadowOf((ListView) view(details, R.id.lv_group_info_member)).findItemContainingText("Ben").findViewById(R.id.rlContent).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapInDialog(details.getString(R.string.remove_from_group));
    }

    /** The chats tab of the tabs once the other member's device sent a text to their group Crew. */
    private static Activity crewOnChatsTab(MainTabActivity tabs, Account other, long rid, Socket otherDevice) throws Exception {
        Activity chats = tabs.getLocalActivityManager().getCurrentActivity();
        StandInSession.device(otherDevice, other);
        StandInSession.sendGroupMessage(otherDevice, rid, "crew-" + other.uid, 0, "{\"\":\"hi\"}");
        waitFor(() -> shows(chats, "Crew"));
        return chats;
    }

    /** Ann's chats tab, Ben her friend. */
    private static MainTabBaseActivity withFriendBen(String annMid, String benMid) throws Exception {
        Account ann = StandInSession.register(annMid, "Ann");
        StandInSession.befriend(ann, StandInSession.register(benMid, "Ben"));
        return (MainTabBaseActivity) chatsTab(ann).getLocalActivityManager().getCurrentActivity();
    }

    /** The new-chat picker that the chats tab's add menu opens. */
    private static CreateChatActivity newChat(MainTabBaseActivity chats) throws InterruptedException {
        chats.getRightButton().performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem create = menu.getMenu().getItem(0);
        assertEquals(chats.getString(R.string.menu_create_chat), create.getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(create);
        return open(chats, CreateChatActivity.class);
    }

    /** The account's main tabs, signed in, on the chats tab. */
    private static MainTabActivity chatsTab(Account account) throws Exception {
        StandInSession.startApp(account);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_tab_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }
}
