/*
 * Group-chat row for a sticker the user sends; SendStickerChatRow does all the drawing, and only
 * the message type is set here.
 */
package yx.parrot.im.chat.cells.groupsend;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.location.SendStickerChatRow;

/**
 * 向群聊发送贴图
 */
public final class GroupSendStickerCell extends SendStickerChatRow {

	@Override
	public MessageType getMessageType() {
		return MessageType.GROUP_SEND_STICKER;
	}

}
