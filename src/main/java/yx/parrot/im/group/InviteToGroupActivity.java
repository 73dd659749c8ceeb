/*
 * Invites the user given in the intent, plus the people picked on this screen, into a newly
 * created group chat. updateSource takes that user out of the app contacts, keeps only members who
 * are not friends, and shows the result in the base class adapter. The right button puts the
 * launching user first among the picked members. inviteMembers then sends their ids, and each
 * picked roster entry, to GroupManager.createGroup. On success it opens the new group chat; on
 * failure it shows a toast for the result code.
 */
package yx.parrot.im.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.common.base.Optional;
import com.lanvevo.chat.roster.GroupInfo;
import com.lanvevo.chat.roster.RosterEntry;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceFullInfo;
import com.lanvevo.f.o.a.b.b.a.wrapper.ContactTarget;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import yx.parrot.im.R;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.group.chipsedit.BaseInviteChatActivity;
import yx.parrot.im.group.model.GroupMember;

public class InviteToGroupActivity extends BaseInviteChatActivity implements
		OnClickListener {

	/**
	 * Contact id from INTENT_KEY_USERID, matched against each member's chat contact id in
	 * excludeUser.
	 */
	private long userId;
	/**
	 * Member whose contact id equals userId, captured by excludeUser; it stays null if no listed
	 * member has that id, and inviteMembers then skips the null entry.
	 */
	private GroupMember ownerContact;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_invite_to_group;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initExtra() {
		// Defaults to 0 when the extra is absent.
		userId = getIntent().getLongExtra("INTENT_KEY_USERID", 0L);
	}

	@Override
	public void updateSource(final List<RosterEntry> contacts, List<GroupMember> appContacts) {
		// With both lists empty, the adapter keeps whatever data it already shows.
		if (contacts.isEmpty() && appContacts.isEmpty()) {
			return;
		}
		
		// excludeUser edits appContacts in place and returns the same list object.
		final List<GroupMember> clonedMembers = excludeUser(appContacts, userId);
		// The friend check runs on an io thread, and results come back on the main thread before
		// the base fields and adapter are touched.
		filterNonFriends(clonedMembers).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<List<GroupMember>>() {
					@Override
					public void call(List<GroupMember> selectedMembers) {
						appList = selectedMembers;
						contactList = contacts;
						mixContactsAdapter.updateData(appList, contactList, "");
					}
				});

	}

	/**
	 * Called with the userId field, so the member removed from the list and the one kept in
	 * ownerContact are the same entry; if several members share the id, the last match wins for
	 * both. Removal waits until after the loop because removing inside a for-each loop throws
	 * ConcurrentModificationException.
	 */
	private List<GroupMember> excludeUser(List<GroupMember> clonedMembers, long userId) {
		if (clonedMembers != null && clonedMembers.size() > 0) {
			GroupMember removalMember = null;
			for (GroupMember m : clonedMembers) {
				if(userId == m.getChatInfo().getContactId())
				{
					removalMember = m;
				}
				if(this.userId == m.getChatInfo().getContactId())
				{
					ownerContact = m;
				}
			}
			if (null != removalMember) {
				clonedMembers.remove(removalMember);
			}
		}
		return clonedMembers;
	}

	/**
	 * Emits only members for whom ContactManager.isFriend is false, gathered into one list after
	 * all are checked; toList emits an empty list when none pass.
	 */
	private Observable<List<GroupMember>> filterNonFriends(List<GroupMember> members) {
		return Observable.from(members).filter(new Func1<GroupMember, Boolean>() {
			@Override
			public Boolean call(GroupMember member) {
				long userId = member.getChatInfo().getContactId();
				return !ContactManager.getInstance().isFriend(userId);
			}
		}).subscribeOn(Schedulers.io()).toList();
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.invite_to_group_chat);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRightButtonClick() {
		// With nothing selected of either kind, no request is made.
		if (this.selectedApps.isEmpty() && this.selectedContacts.isEmpty()) {
			return;
		}
		
		List<GroupMember> selectedMembers = new ArrayList<>();
		selectedMembers.addAll(this.selectedApps);
		// The launching user goes first; a null ownerContact is still added here but is skipped
		// when ids are collected.
		selectedMembers.add(0, ownerContact);
		this.inviteMembers(selectedMembers);
	}
	
	private void inviteMembers(List<GroupMember> selectedMembers) {
		
		if (selectedMembers.isEmpty() && selectedContacts.isEmpty()) {
			return;
		}

			// The dialog is dismissed first thing in the callback, on success and on failure
			// alike.
			ProgressDialogUtils.show(this);
			List<Long> contactIds = new ArrayList<>();
			List<GroupInfo> groupInfos = new ArrayList<>();
			// Example: owner with user id 7 and two picked members with ids 12 and 15 give
			// contactIds [7, 12, 15].
			for (GroupMember member : selectedMembers) {
				if (member != null) {
					contactIds.add(member.getUserId());
				}
			}
			// Each picked roster entry becomes a GroupInfo built from its owner's id and its
			// converted members.
			for (RosterEntry rosterEntry : selectedContacts) {
				GroupInfo groupInfo = new GroupInfo(rosterEntry.getOwner()
						.getId(), convertMembers(rosterEntry.getMembers()));
				groupInfos.add(groupInfo);
			}
			// The last two fields are left absent.
			ResourceFullInfo resourceInfo = new ResourceFullInfo(
					Optional.of(contactIds), Optional.of(groupInfos),
					Optional.absent(),
					Optional.absent());

			GroupManager.getInstance().createGroup(new MessageListener() {

				@Override
				public void onMessage(BaseMessage m) {
					ProgressDialogUtils.dismiss();
					if (m.isSuccess()) {
						// A successful reply is cast to ContactTarget to read the new group's id.
						ContactTarget ct = (ContactTarget) m;

						Intent intent = new Intent(InviteToGroupActivity.this,
								GroupChatActivity.class);
						intent.putExtra("INTENT_KEY_GROUPID", ct.getGroupId());
						// The invite bar flag is true, and the joined ids are added, only when
						// roster entries were picked.
						intent.putExtra("SHOW_INVITE_BAR", selectedContacts.size() > 0);
						if (selectedContacts.size() > 0) {
							intent.putExtra("USER_REGISTERED_NAME_KEY",
									joinMemberIds(selectedContacts));
						}
						gotoActivity(intent);

						// Finishing takes the picker off the back stack, so going back from the
						// chat does not return here.
						finish();
					} else {

						// Result codes 5, 1001 and 1008 get their own toasts; any other failure is
						// handed to ResponseToasts.
						switch (m.getResultCode()) {
							case 5:
								ToastUtils.show(InviteToGroupActivity.this,R.string.response_parameter_error);
								break;
							case 1001:
								ToastUtils.show(InviteToGroupActivity.this,R.string.too_many_group_members);
								break;
							case 1008:
								ToastUtils.show(InviteToGroupActivity.this,R.string.all_users_could_not_be_invited);
								break;
							default:
								ResponseToasts.showResponseMessage(InviteToGroupActivity.this,m);
								break;
						}
					}
				}
			}, resourceInfo);
	}
}
