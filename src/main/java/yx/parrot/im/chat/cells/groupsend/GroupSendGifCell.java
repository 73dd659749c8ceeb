/*
 * Shows a gif the user sends to a group. BaseSendGifCell does the drawing, and this class links
 * resend to MessageSendQueue and cancel to GroupChatService.
 */
package yx.parrot.im.chat.cells.groupsend;

import com.lanvevo.facade.api.GroupChatService;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.location.BaseSendGifCell;
import yx.parrot.im.chat.sendqueue.MessageSendQueue;

/**
 * 向群聊发送gif
 */

public final class GroupSendGifCell extends BaseSendGifCell {
	
	@Override
	public MessageType getMessageType() {
		return MessageType.GROUP_SEND_GIF;
	}

	@Override
	protected void resendMessage() {
		MessageSendQueue.getInstance().updateMessage(message);
	}

	@Override
	protected void resetSendState() {
		// Stops the pending group send, which is found by the message's room id and uuid.
		GroupChatService.getInstance().cancelSend(message.getRoomId(), message.getUuid());
	}

}
