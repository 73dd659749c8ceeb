/*
 * Shows a received general file in a personal chat, reusing the general file cell with its own row
 * layout and message type.
 */
package yx.parrot.im.chat.cells.personal.receive;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.base.receive.ReceiveGeneralFileCell;

public final class PersonalReceiveFileRow extends ReceiveGeneralFileCell {

	@Override
	public MessageType getType() {
		return MessageType.PERSONAL_RECEIVE_FILE;
	}

	@Override
	protected int getRowLayout() {
		return R.layout.chat_row_personal_receive_file;
	}
}
