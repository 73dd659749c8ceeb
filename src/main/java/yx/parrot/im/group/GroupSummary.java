/*
 * Immutable record of a group's id, name, avatar and a member role given as a contact type; only
 * the id and the role have getters.
 */
package yx.parrot.im.group;

import com.chat.client.model.user.Contact;

public class GroupSummary {

	private final long groupId;
	private final String groupName;
	private final String groupAvatar;
	private final Contact.ContactType memberRole;

	public GroupSummary(long groupId, String groupName, String groupAvatar,
			Contact.ContactType role) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.groupAvatar = groupAvatar;
		this.memberRole = role;
	}

	public long getGroupId() {
		return groupId;
	}

	public Contact.ContactType getMemberRole() {
		return memberRole;
	}

}
