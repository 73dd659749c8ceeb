/*
 * Outgoing voice message row for a group chat, built on SendSoundChatRow. Its cancel hook asks
 * GroupChatService to drop the pending send by room id and uuid. Its send-started hook turns the
 * chat message into a GroupChat on a background task, sends it, and copies the server-side id and
 * time back onto the message.
 */
package yx.parrot.im.chat.cells.groupsend;

import com.core.base.common.lib.util.Task;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.chat.session.GroupChat;

import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.location.SendSoundChatRow;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat2.TaskExecutor;

/**
 * 向群聊发送语音消息
 */
public final class GroupSendSoundCell extends SendSoundChatRow {
	@Override
	public MessageType getMessageType() {
		return MessageType.GROUP_SEND_SOUND;
	}

	@Override
	protected void resetSendState() {
		GroupChatService.getInstance().cancelSend(message.getRoomId(), message.getUuid());
	}

	@Override
	protected void onSendStarted() {
		// Conversion and sending run as a Task on TaskExecutor instead of on the calling thread.
		TaskExecutor.getInstance().execute(new Task() {
			@Override
			public void execute() {
				GroupChat groupChat = GroupChatActivity.createMobileMessageFromChatMessage(message);
				// If conversion returns null, nothing is sent and the message keeps its current id
				// and send time.
				if(groupChat != null) {
					GroupChatService.getInstance().send(groupChat);
					if(message!=null) {
						// After the send, the id and send time taken from the GroupChat are
						// written back onto this row's message.
						message.setMessageId(groupChat.getMessageId());
						message.setSendTime(groupChat.getSendTime());
					}
				}
			}
		});
	}
}
