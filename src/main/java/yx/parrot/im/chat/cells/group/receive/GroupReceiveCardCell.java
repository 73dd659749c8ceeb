package yx.parrot.im.chat.cells.group.receive;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.base.receive.ReceiveUserCardCell;

/**
 * 群聊收到的名片
 */
public final class GroupReceiveCardCell extends ReceiveUserCardCell {
	@Override
	public MessageType getType() {
		return MessageType.GROUP_RECEIVE_CARD;
	}

	@Override
	protected int getRowLayout() {
		return R.layout.chat_row_personal_receive_card;
	}
}
