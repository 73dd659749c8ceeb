/*
 * Group-chat row for a contact card the user sends; BaseSendCardCell does all the drawing, and
 * only the message type is set here.
 */
package yx.parrot.im.chat.cells.groupsend;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.base.send.BaseSendCardCell;

/**
 * 向群聊发送名片
 */

public final class GroupSendCardCell extends BaseSendCardCell {

	@Override
	public MessageType getMessageType() {
		return MessageType.GROUP_SEND_CARD;
	}

}
