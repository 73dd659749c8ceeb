/*
 * Chat row for a group invite that the current user sends into a group chat;
 * BaseSendGroupInviteCell does all the drawing, and this class only sets the message type.
 */
package yx.parrot.im.chat.cells.groupsend;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.base.send.BaseSendGroupInviteCell;

/**
 * 当前用户向群聊发送群聊邀请
 */

public final class GroupChatInviteCell extends BaseSendGroupInviteCell {

	@Override
	public MessageType getMessageType() {
		return MessageType.GROUP_CHAT_TO_GROUP_INVITE;
	}

}
