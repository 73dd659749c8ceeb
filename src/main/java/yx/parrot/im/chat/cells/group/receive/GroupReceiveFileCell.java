package yx.parrot.im.chat.cells.group.receive;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.base.receive.ReceiveGeneralFileCell;

/**
 * 群聊收到的文件
 */
public final class GroupReceiveFileCell extends ReceiveGeneralFileCell {
	@Override
	public MessageType getType() {
		return MessageType.GROUP_RECEIVE_FILE;
	}

	@Override
	protected int getRowLayout() {
		return R.layout.chat_row_personal_receive_file;
	}
}
