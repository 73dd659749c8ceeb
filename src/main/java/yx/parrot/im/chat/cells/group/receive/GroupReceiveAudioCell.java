package yx.parrot.im.chat.cells.group.receive;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.ReceiveFileCell;

/**
 * 群聊收到的语音文件
 */
public final class GroupReceiveAudioCell extends ReceiveFileCell {
	@Override
	protected int getRowLayout() {
		return R.layout.chat_row_personal_receive_audio_file;
	}

	@Override
	public MessageType getType() {
		return MessageType.GROUP_RECEIVE_AUDIO_FILE;
	}
}
