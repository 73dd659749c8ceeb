/*
 * Shows a file the user sends to a group. It supplies the send-file layout and links the base
 * cell's cancel hook to GroupChatService and its resend hook to MessageSendQueue.
 */
package yx.parrot.im.chat.cells.groupsend;

import com.lanvevo.facade.api.GroupChatService;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.base.send.BaseSendFileCell;
import yx.parrot.im.chat.sendqueue.MessageSendQueue;

/**
 * 向群组发送文件
 */

public final class GroupSendFileCell extends BaseSendFileCell {

	@Override
	protected int getLayoutId() {
		return R.layout.chat_row_send_file;
	}

	@Override
	protected void resetSendState() {
		// Cancels the pending send by room id plus message uuid, so the service can find this one
		// message.
		GroupChatService.getInstance().cancelSend(message.getRoomId(), message.getUuid());
	}

	@Override
	protected void resendMessage() {
		// Retries by handing the same message back to the shared send queue.
		MessageSendQueue.getInstance().updateMessage(message);
	}

	@Override
	public MessageType getMessageType() {
		return MessageType.GROUP_SEND_FILE;
	}

}
