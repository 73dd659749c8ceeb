/*
 * Renders a group invite link received in a private chat, giving the invite-link cell its personal
 * layout and the private-from-group-invite type.
 */
package yx.parrot.im.chat.cells.personal.receive;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.GroupInviteLinkCell;

public final class PersonalReceiveGroupInviteRow extends GroupInviteLinkCell {

	@Override
	public MessageType getType() {
		return MessageType.PRIVATE_FROM_GROUP_INVITE;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.chat_row_personal_receive_group_invite_link;
	}

}
