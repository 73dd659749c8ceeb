/*
 * Binds a received user card in a personal chat by giving the shared user-card cell the personal
 * receive card layout and type.
 */
package yx.parrot.im.chat.cells.personal.receive;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.base.receive.ReceiveUserCardCell;

public final class PersonalReceiveCardRow extends ReceiveUserCardCell {

	@Override
	public MessageType getType() {
		return MessageType.PERSONAL_RECEIVE_CARD;
	}

	@Override
	protected int getRowLayout() {
		return R.layout.chat_row_personal_receive_card;
	}
}
