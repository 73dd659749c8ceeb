/*
 * Outgoing video row in a group chat, built on VideoMessageCell; it supplies the send-video layout
 * and the message type, and cancels the group send when the upload fails.
 */
package yx.parrot.im.chat.cells.groupsend;

import com.lanvevo.android.upload.UploadManager;
import com.lanvevo.facade.api.GroupChatService;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import parrot.im.chat.cells.ChatRowAttachable;
import yx.parrot.im.chat.cells.location.VideoMessageCell;

/**
 * 向群聊发送视频
 */
public final class GroupSendVideoCell extends VideoMessageCell implements UploadManager.UploadListener, ChatRowAttachable {

	@Override
	protected int getLayoutId() {
		return R.layout.chat_row_send_video;
	}

	/**
	 * When the upload fails, the pending group send for this room id and message uuid is cancelled
	 * through GroupChatService.
	 */
	@Override
	protected void onUploadFailedLayout() {
		GroupChatService.getInstance().cancelSend(message.getRoomId(), message.getUuid());
	}

	@Override
	public MessageType getMessageType() {
		return MessageType.GROUP_SEND_VIDEO;
	}

}
