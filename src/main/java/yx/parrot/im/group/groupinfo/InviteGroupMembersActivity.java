/*
 * Lets the user pick app users and contacts to invite into a group and then sends the invitation.
 * The selection lists, the mixed adapter and the appList and contactList fields come from the base
 * class. updateSource drops app users who are already group members or whom ContactManager reports
 * as registered, and hands the rest to the adapter on the main thread. The right bar shows a
 * selection count and an invite button, and the button only sends when something is selected. On
 * success the activity finishes with RESULT_OK and extras describing the selected contacts.
 */
package yx.parrot.im.group.groupinfo;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.chat.roster.RosterEntry;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceMidsInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.group.chipsedit.BaseInviteChatActivity;
import yx.parrot.im.group.model.GroupMember;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.ActivityNumberTextView;

public class InviteGroupMembersActivity extends BaseInviteChatActivity {
    private ActivityNumberTextView memberCountView;

    /**
     * Read from the intent in initExtra, 0 when the extra is missing; used for the member lookup
     * and the invite request.
     */
    private long groupId;

    @Override
    public int getLayout() {
        return R.layout.activity_invite_group_members;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.invite_group_member);
    }

    /**
     * Left empty; the right bar label comes from the menu bar inflated in initRightMenuBar.
     */
    @Override
    public void setRightBarText(int rightBarText) {

    }

    @Override
    protected void initRightMenuBar() {
        // The standard right button is hidden and replaced by the inflated bar holding the count
        // and the invite label.
        getRightButton().setVisibility(View.GONE);

        RelativeLayout rightMenuBar = getNavigationBar().getRightMenuBar();
        getLayoutInflater().inflate(R.layout.create_group_right_menu_bar, rightMenuBar);
        memberCountView = (ActivityNumberTextView) rightMenuBar.findViewById(R.id.tv_member_count);
        TextView inviteView = (TextView) rightMenuBar.findViewById(R.id.tvCreateGroup);
        inviteView.setText(R.string.invite);
        // The invite label is 15 dp, a density-independent size.
        inviteView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        rightMenuBar.setVisibility(View.VISIBLE);
        inviteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                submitInvite();
            }
        });
    }

    private void submitInvite() {
        // A selection in either list is enough to send.
        if (selectedApps.isEmpty() && selectedContacts.isEmpty()) {
            ToastUtils.show(this, R.string.please_choose_group_members);
        } else {
            inviteMembers();
        }
    }

    @Override
    protected void initExtra() {
        groupId = getIntent().getLongExtra("INTENT_KEY_GROUPID", 0L);
    }

    @Override
    public void updateSource(final List<RosterEntry> contacts, List<GroupMember> apps) {
        // With both inputs empty the adapter keeps the data it already had.
        if (contacts.isEmpty() && apps.isEmpty()) {
            return;
        }
        // filterExistingMembers runs synchronously on the calling thread and edits apps in place;
        // only the registration check runs on the io scheduler, and the result is delivered on the
        // main thread. contacts is passed through unchanged.
        filterRegisteredContacts(filterExistingMembers(apps)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GroupMember>>() {

                    @Override
                    public void call(List<GroupMember> appList) {
                        // Both fields are assigned before updateData, so the adapter receives a
                        // matching pair.
                        InviteGroupMembersActivity.this.appList = appList;
                        InviteGroupMembersActivity.this.contactList = contacts;
                        mixContactsAdapter.updateData(InviteGroupMembersActivity.this.appList, InviteGroupMembersActivity.this.contactList, "");
                    }
                });
    }

    // Drops the entries that are already members of the group
    private List<GroupMember> filterExistingMembers(List<GroupMember> apps) {
        // Removal goes through the iterator so the list can shrink while it is walked, and the
        // caller's list itself is changed. For example, app users 1, 2 and 3 with group members
        // {2} leave 1 and 3.
        Iterator<GroupMember> appIter = apps.iterator();
        ImmutableList<Long> memberIds = GroupManager.getInstance().getMemberIds(groupId);
        while (appIter.hasNext()) {
            GroupMember appUser = appIter.next();
            Iterator<Long> memberIter = memberIds.iterator();
            while (memberIter.hasNext()) {
                long memberId = memberIter.next();
                if (appUser.getUserId() == memberId) {
                    appIter.remove();
                    break;
                }
            }
        }
        return apps;
    }

    /**
     * Keeps only the entries whose user id ContactManager does not report as registered. toList
     * emits a single list, which is empty when nothing passes.
     */
    private Observable<List<GroupMember>> filterRegisteredContacts(List<GroupMember> appList) {
        return Observable.from(appList).filter(new Func1<GroupMember, Boolean>() {

            @Override
            public Boolean call(GroupMember selectedContact) {
                long userId = selectedContact.getUserId();
                return !ContactManager.getInstance().isRegistered(userId);
            }
        }).subscribeOn(Schedulers.io()).toList();
    }

    @Override
    protected void onSelectionChanged() {
        // The count is hidden while nothing is selected.
        if (selectedApps.isEmpty() && selectedContacts.isEmpty()) {
            memberCountView.setVisibility(View.GONE);
        } else {
            memberCountView.setVisibility(View.VISIBLE);
            // The count shown is the sum of both selections, for example 2 app users and 3
            // contacts show 5.
            memberCountView.setCount(selectedApps.size() + selectedContacts.size(), 9999L);
        }
    }

    /**
     * Only selected app users contribute ids here; selected contacts are not included in this
     * list.
     */
    private List<Long> getSelectedMemberIds() {
        List<Long> memberIds = new ArrayList<>();
        for (GroupMember member : selectedApps) {
            memberIds.add(member.getUserId());
        }
        return memberIds;
    }

    @Override
    protected void onRightButtonClick() {
    }

    private void inviteMembers() {
        LoadingDialog.show(this);
        ResourceMidsInfo resourceIds =
                new ResourceMidsInfo(groupId, Optional.of(getSelectedMemberIds()), Optional.of(buildSelectedItems()));
        GroupManager.getInstance().inviteMembers(new MessageListener() {

            @Override
            public void onMessage(BaseMessage response) {
                LoadingDialog.dismiss();
                if (response.isSuccess()) {
                    Intent intent = new Intent();
                    // SHOW_INVITE_BAR is true only when contacts were selected, and only then is
                    // USER_REGISTERED_NAME_KEY added.
                    intent.putExtra("SHOW_INVITE_BAR", selectedContacts.size() > 0);

                    if (selectedContacts.size() > 0) {
                        intent.putExtra("USER_REGISTERED_NAME_KEY", joinMemberIds(selectedContacts));
                    }

                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    int errorCode = response.getResultCode();
                    switch (errorCode) {
                        case 5:
                            ToastUtils.show(InviteGroupMembersActivity.this, R.string.response_parameter_error);
                            break;
                        case 1002:
                            ToastUtils.show(InviteGroupMembersActivity.this, R.string.group_not_exist);
                            break;
                        case 1004:
                            ToastUtils.show(InviteGroupMembersActivity.this, R.string.already_group_members);
                            break;
                        case 1007:
                            ToastUtils.show(InviteGroupMembersActivity.this, R.string.member_not_exist);
                            break;
                        case 1001:
                            ToastUtils.show(InviteGroupMembersActivity.this, R.string.too_many_group_members);
                            break;
                        case 1008:
                            // The wording depends on how many app users were selected: one id
                            // shows the singular "him" text, two or more show the plural "them"
                            // text.
                            if (getSelectedMemberIds().size() > 1) {
                                ToastUtils.show(InviteGroupMembersActivity.this, R.string.you_can_not_invite_them);
                            } else {
                                ToastUtils.show(InviteGroupMembersActivity.this, R.string.you_can_not_invite_him);
                            }
                            break;
                        default:
                            ResponseToasts.showResponseMessage(InviteGroupMembersActivity.this, response);
                            break;
                    }
                }
            }
        }, resourceIds);

    }

}
