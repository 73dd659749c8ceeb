package yx.parrot.im.chat.cells.personal;

import parrot.im.chat.cells.ChatCellFactory.MessageType;

/**
 * 发送视频消息（加密会话）
 */
public final class SecuredSendVideoCell extends PersonalSendVideoCell {
	@Override
	public MessageType getMessageType() {
		return MessageType.SECURED_SEND_VIDEO;
	}
}
