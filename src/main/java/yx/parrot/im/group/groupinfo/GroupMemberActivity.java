/*
 * Shows one group's members in a list sorted by pinyin title, with a letter side bar for jumping,
 * a search popup and an action sheet for removing a member. loadMembers builds a new list on a
 * worker thread, taking it from the cached "GROUP_MEMBERS" entry when present and otherwise from
 * GroupMemberManager. It sorts the list, asks GroupManager to sync the group's members, then swaps
 * the list in and refreshes the adapter on the UI thread. Removal runs through setDeleteId and
 * setDeleteName, then showDeleteMember, onPopListItemClick, a confirm dialog and kickOutMembers,
 * and a successful removal reloads the list. Member update events reach MemberEventListener, are
 * kept in memberUpdates, and are copied onto the matching items of the current list.
 */
package yx.parrot.im.group.groupinfo;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.client.model.GroupMember;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.collect.ImmutableList;
import com.lanvevo.android.utils.PinyinConverter;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.api.GroupMemberManager;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceTuidInfo;
import com.lanvevo.facade.protocol.group.data.message.response.wrapper.ChatItemUpdate;
import com.lanvevo.facade.protocol.group.event.notify.member.update.MemberUpdateEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.contact.sortlistview.SideBar;
import yx.parrot.im.dialog.ConfirmDialog2;
import yx.parrot.im.group.model.GroupChatItem;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.AppDataCache;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;

public class GroupMemberActivity extends ShanLiaoActivityWithBack implements PopListItemClickListener {

    private ListView memberListView;
    private GroupMemberAdapter memberAdapter;
    /**
     * Read from the intent in initExtra, 0 when the extra is missing, and passed to both adapters
     * and to every group request.
     */
    private long groupId;
    /**
     * Built as a new list on a background thread by loadMembers, then swapped in and read on the
     * UI thread by the adapter. The search popup is handed this same list object, not a copy.
     */
    private volatile Vector<GroupChatItem> members = new Vector<>();

    private ActionSheet popMenu;
    /**
     * Set by setDeleteId and read only when action sheet item 1 is clicked, so both setters must
     * run before showDeleteMember for the dialog to name the intended member.
     */
    private long deleteMemberId;
    private String deleteMemberName;
    /**
     * Created on the first search click and reused afterwards; onPopListItemClick checks it for
     * null because search may never have been opened.
     */
    private MemberSearchPopup memberSearchPopup;

    /**
     * After the first accepted batch this stays non-empty, which is what makes
     * onMemberInfoReceived return early for every later event; applyMemberUpdates iterates it on a
     * worker thread.
     */
    private Vector<ChatItemUpdate> memberUpdates = new Vector<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);

        // Order matters: initViews builds the adapter with groupId, so initExtra must run first,
        // and loadMembers' UI callback uses memberAdapter, so initViews must run before it.
        initExtra();
        initViews();
        loadMembers();
    }

    private void initExtra() {
        groupId = getIntent().getLongExtra("INTENT_KEY_GROUPID", 0L);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.group_members);
    }

    protected void initPopMenu() {
        popMenu = new ActionSheet(this);
        popMenu.setOnItemClickListener(this);
    }

    public void showDeleteMember() {
        // Clearing first keeps repeated calls from stacking duplicate entries; the id 1 given here
        // is the one onPopListItemClick switches on.
        popMenu.clear();
        popMenu.addItem(ActionSheetItemType.NORMAL, getString(R.string.remove_from_group), 1);
        popMenu.show();
    }

    @Override
    protected boolean isSearchVisible() {
        return true;
    }

    public void setDeleteId(long deleteMemberId) {
        this.deleteMemberId = deleteMemberId;
    }

    public void setDeleteName(String deleteMemberName) {
        this.deleteMemberName = deleteMemberName;
    }

    @Override
    protected void onSearchClick(View view) {
        openMemberSearch();
    }

    private void openMemberSearch() {
        if (memberSearchPopup == null) {
            memberSearchPopup = new MemberSearchPopup(this, groupId);
        }
        // The current list object is passed on every open, so after a reload replaces members the
        // popup searches the new list rather than the one it saw last time.
        memberSearchPopup.setMembers(members);
        memberSearchPopup.show(rootLayout, navigationBarLayout);
    }

    private void initViews() {
        memberListView = (ListView) findViewById(R.id.lvGroupMembers);

        SideBar sidebar = (SideBar) findViewById(R.id.sidebar);
        TextView dialog = (TextView) findViewById(R.id.tv_dialog);

        memberAdapter = new GroupMemberAdapter(this, groupId);
        memberListView.setAdapter(memberAdapter);

        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Uses only the first character of the touched letter, so an empty string would
                // throw from charAt(0).
                int position = memberAdapter.getPositionForSection(s.charAt(0));
                // -1: letter not found, -2: jump to the top
                if (position != -1) {
                    if (position != -2) {
                        memberListView.setSelection(position);
                    } else {
                        memberListView.setSelection(0);
                    }
                }
            }
        });
        sidebar.setTextView(dialog);

        initPopMenu();
    }

    private void loadMembers() {
        // Dismissed inside the UI runnable below, after the new list is published.
        ProgressDialogUtils.show(this);
        TaskExecutor.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                final Vector<GroupChatItem> loaded = new Vector<>();
                Object cached = AppDataCache.getInstance().get("GROUP_MEMBERS");
                if (cached != null) {
                    List<GroupChatItem> cachedMembers = new ArrayList<>();
                    // The copy is a new list, but its items are the same objects held in the
                    // cache, so the setTitle calls below change the cached items too.
                    cachedMembers.addAll((List<GroupChatItem>) cached);

                    for (GroupChatItem member : cachedMembers) {
                        // The title holds the pinyin of the item's content and is the key
                        // sortMembers compares on.
                        member.setTitle(PinyinConverter.getInstance().convert(member.getContent()));
                    }
                    loaded.clear();
                    loaded.addAll(cachedMembers);

                } else {
                    // Without a cached entry, each GroupMember is wrapped in a new GroupChatItem
                    // whose title is the pinyin of its display name.
                    ImmutableList<GroupMember> groups = GroupMemberManager.getInstance().getGroupMembers(groupId);
                    loaded.clear();
                    for (GroupMember groupMember : groups) {
                        GroupChatItem item = new GroupChatItem(groupMember);
                        item.setTitle(PinyinConverter.getInstance().convert(groupMember.getDisplayName()));
                        loaded.add(item);
                    }
                }
                // Sorting happens before the list is published, so the adapter never receives an
                // unsorted list.
                sortMembers(loaded);

                // The sync request is not awaited; the list shown after this load comes only from
                // the data read above.
                GroupManager.getInstance().syncGroupMembers(groupId, true, (Integer) null);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtils.dismiss();
                        // Setting items and notifying both happen on the UI thread, after the
                        // background work has finished filling the new list.
                        members = loaded;
                        memberAdapter.setItems(members);
                        memberAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Sorts in place by title ignoring case, so "li" comes before "Wang" even though 'W' is
     * uppercase; every item must have a non-null title, or the comparison throws
     * NullPointerException.
     */
    protected void sortMembers(List<GroupChatItem> members) {
        Collections.sort(members, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                GroupChatItem m1 = (GroupChatItem) lhs;
                GroupChatItem m2 = (GroupChatItem) rhs;
                return m1.getTitle().compareToIgnoreCase(m2.getTitle());
            }
        });

    }

    /**
     * On a worker thread, each stored update is matched against every member by message id; a
     * match always takes the update's checked flag and takes its sort time only when one is
     * present. The adapter is then handed the same list again on the UI thread.
     */
    private void applyMemberUpdates() {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                for (ChatItemUpdate update : memberUpdates) {
                    for (GroupChatItem groupMember : members) {
                        if (groupMember.getMessageId() == update.getMessageId()) {
                            if (update.getSortTime().isPresent()) {
                                groupMember.setSortTime(update.getSortTime().get());
                            }
                            groupMember.setChecked(update.isChecked());
                        }
                    }
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Guards the adapter before handing it the updated list.
                        if (memberAdapter != null) {
                            memberAdapter.setItems(members);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPopListItemClick(int id, PopListItem item, int thisPosition) {
        switch (id) {
            // Id 1 is the "remove from group" item added in showDeleteMember.
            case 1:
                showKickOutDialog(groupId, deleteMemberId, deleteMemberName);
                // The search popup, if it was ever created, is closed once the confirm dialog has
                // been shown.
                if (memberSearchPopup != null) {
                    memberSearchPopup.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void showKickOutDialog(final long groupId, final long memberId, String memberName) {
        ConfirmDialog2 dialog = new ConfirmDialog2(getContext());

        // A ColorDrawable of 0 is fully transparent, so only the dialog's own layout is drawn.
        Drawable background = new ColorDrawable(0);
        dialog.getWindow().setBackgroundDrawable(background);
        String formatStr = getString(R.string.remove_from_group_confirm);
        // memberName fills the format argument of the confirm string.
        String alertStr = String.format(formatStr, memberName);
        dialog.setMessage(alertStr);

        dialog.setOkButton(getString(R.string.confirm_choose), new ConfirmDialog2.OnOkListener() {
            @Override
            public void onOk(ConfirmDialog2 dialog) {
                // groupId and memberId are captured from the parameters when the dialog is built,
                // so a later setDeleteId call does not change which member this dialog removes.
                requestKickOutMembers(groupId, memberId);
            }
        });

        dialog.setCancelButton(getString(R.string.cancel), new ConfirmDialog2.OnCancelListener() {

            @Override
            public void onCancel(ConfirmDialog2 dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Removes one member: ResourceTuidInfo pairs the group id with the id passed as memberIds.
     * Known failure codes get specific toasts, for example 1006 shows the "cannot kick out myself"
     * text, and any other code goes to ResponseToasts.
     */
    public void requestKickOutMembers(final long groupId, final long memberIds) {
        ProgressDialogUtils.show(this);
        ResourceTuidInfo groupResourceIds = new ResourceTuidInfo(groupId, memberIds);
        GroupManager.getInstance().kickOutMembers(new MessageListener() {
            @Override
            public void onMessage(BaseMessage message) {
                ProgressDialogUtils.dismiss();
                if (message.isSuccess()) {
                    // loadMembers shows its own progress dialog and replaces the whole list rather
                    // than removing one row.
                    loadMembers();
                } else {
                    int errorCode = message.getResultCode();
                    switch (errorCode) {
                        case 5:
                            ToastUtils.show(GroupMemberActivity.this, R.string.response_parameter_error);
                            break;
                        case 1002:
                            ToastUtils.show(GroupMemberActivity.this, R.string.group_not_exist);
                            break;
                        case 1005:
                            ToastUtils.show(GroupMemberActivity.this, R.string.not_group_member);
                            break;
                        case 1006:
                            ToastUtils.show(GroupMemberActivity.this, R.string.cannot_kick_out_myself);
                            break;
                        case 1101:
                            ToastUtils.show(GroupMemberActivity.this, R.string.alert_kick_out_failed_no_permission);
                            break;

                        default:
                            ResponseToasts.showResponseMessage(GroupMemberActivity.this, message);
                            break;
                    }
                }
            }

        }, groupResourceIds);
    }

    @Override
    protected RxEventHandler createPresenterFactory() {
        // This handler is what routes member update events to onMemberInfoReceived below.
        return new MemberEventListener();
    }

    private class MemberEventListener extends BaseStatusListener {
        @Override
        public void onMemberInfoReceived(MemberUpdateEvent groupMemberUpdateEvent) {
            // Only the first batch that carries sort times is applied
            if (!memberUpdates.isEmpty() || groupMemberUpdateEvent.getUpdates().isEmpty() ||
                    !groupMemberUpdateEvent.getUpdates().get(0).getSortTime().isPresent()) {
                return;
            }
            memberUpdates.clear();
            memberUpdates.addAll(groupMemberUpdateEvent.getUpdates());
            applyMemberUpdates();
        }
    }

}
