package yx.parrot.im.chat.cells.group.receive;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.GroupInviteLinkCell;

/**
 * 群聊中其他成员发出的群聊邀请
 */
public final class GroupInviteCell extends GroupInviteLinkCell {
	@Override
	public MessageType getType() {
		return MessageType.GROUP_CHAT_FROM_GROUP_INVITE;
	}
}
