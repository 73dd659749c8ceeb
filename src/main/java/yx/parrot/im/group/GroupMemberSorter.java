/*
 * Reorders a group's member list in place for display. organizeMembers asks GroupManager for the
 * owner id and AccountManager2 for the current user id, then walks the list once and puts each
 * item into one bucket: owner, self, admins, checked members, bots or others. Admins and others
 * are then sorted by sort time, and the same list is refilled bucket by bucket through
 * addAllMembers and addIfAbsent.
 */
package yx.parrot.im.group;

import com.chat.client.model.user.Contact;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.account.AccountManager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import yx.parrot.im.group.model.GroupChatItem;

/**
 * Orders group chat members for display: owner, admins, the current user,
 * checked members, others and bots
 */
public class GroupMemberSorter {

	public List<GroupChatItem> organizeMembers(List<GroupChatItem> items, long groupId) {
		// Null or one-item lists are returned untouched. Any other list is cleared and refilled,
		// so the caller's list must be modifiable.
		if (items == null || items.size() <= 1) {
			return items;
		}
		GroupChatItem owner = null;
		GroupChatItem self = null;
		List<GroupChatItem> admins = new ArrayList<>();
		List<GroupChatItem> others = new ArrayList<>();
		List<GroupChatItem> bots = new ArrayList<>();
		List<GroupChatItem> commons = new ArrayList<>();
		long ownerId = GroupManager.getInstance().getOwnerId(groupId);
		long mainUser = AccountManager2.getInstance().getCurrentUserId();
		for (int i = 0; i < items.size(); i++) {
			GroupChatItem item = items.get(i);
			// The current user is tested before the owner and admin checks, so a current user who
			// is an admin lands in self, not admins. A current user who owns the group is kept as
			// both owner and self.
			if (item.getMessageId() == mainUser) {
				if (ownerId == mainUser) {
					owner = item;
				}
				self = item;
				continue;
			}
			if (item.getMessageId() == ownerId) {
				owner = item;
				continue;
			}
			if (GroupManager.getInstance().isGroupAdmin(groupId, item.getMessageId())) {
				admins.add(item);
				continue;
			}
			// The checked test runs before the bot test, so a checked bot goes with the checked
			// members rather than the bots.
			if (item.isChecked()) {
				commons.add(item);
				continue;
			}
			if (item.getChatType() == Contact.ContactType.BOT) {
				bots.add(item);
			} else {
				others.add(item);
			}
		}
		/** Sort others by sort time */
		sortByTimestamp(others);
		/** Split admins into checked and unchecked ones */
		List<GroupChatItem> checkedAdmins = new ArrayList<>();
		List<GroupChatItem> uncheckedAdmins = new ArrayList<>();
		for (int i = 0; i < admins.size(); i++) {
			if (admins.get(i).isChecked()) {
				checkedAdmins.add(admins.get(i));
				continue;
			}
			uncheckedAdmins.add(admins.get(i));
		}
		/** Sort unchecked admins by sort time */
		sortByTimestamp(uncheckedAdmins);
		/** Rebuild the item list in display order */
		items.clear();
		if (owner != null) {
			items.add(owner);
		}
		addAllMembers(items, checkedAdmins);
		addAllMembers(items, uncheckedAdmins);
		// When self is also the owner it was already added as owner. contains matches on member
		// id, so it is not added a second time.
		addIfAbsent(items, self);
		addAllMembers(items, commons);
		addAllMembers(items, others);
		addAllMembers(items, bots);
		return items;
	}

	private void addIfAbsent(List<GroupChatItem> items, GroupChatItem item) {
		if (item != null && items != null && !items.contains(item)) {
			items.add(item);
		}
	}

	private void addAllMembers(List<GroupChatItem> items, List<GroupChatItem> targets) {
		if (targets == null || targets.isEmpty()) {
			return;
		}
		items.addAll(targets);
	}

	/** Sort items by sort time, newest first, nulls last */
	private void sortByTimestamp(List<GroupChatItem> items) {
		// Collections.sort is stable, so items with equal sort times keep their input order. For
		// sort times 5, 9, 7 the result is 9, 7, 5.
		Collections.sort(items, (item1, item2) -> {
			if (item1 == null) {
				return 1;
			}
			if (item2 == null) {
				return -1;
			}
			long t1 = item1.getSortTime();
			long t2 = item2.getSortTime();
			if (t1 == t2) {
				return 0;
			}
			return t1 > t2 ? -1 : 1;
		});
	}

}
