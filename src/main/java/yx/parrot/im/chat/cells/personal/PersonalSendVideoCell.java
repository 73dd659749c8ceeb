package yx.parrot.im.chat.cells.personal;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.location.VideoMessageCell;

/**
 * 个人聊天发送视频. A failed upload leaves the message marked failed for a resend; a personal
 * chat has no pending send to cancel.
 */
public class PersonalSendVideoCell extends VideoMessageCell {

	@Override
	protected int getLayoutId() {
		return R.layout.chat_row_send_video;
	}

	@Override
	protected void onUploadFailedLayout() {
	}

	@Override
	public MessageType getMessageType() {
		return MessageType.PERSONAL_SEND_VIDEO;
	}
}
