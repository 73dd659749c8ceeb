/*
 * Group-chat row for a location the user sends; it reuses LocationCell and only swaps in the group
 * send-location layout and message type.
 */
package yx.parrot.im.chat.cells.groupsend;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.location.LocationCell;

/**
 * 向群聊发送位置
 */
public final class GroupSendLocationCell extends LocationCell {

	@Override
	public MessageType getMessageType() {
		return MessageType.GROUP_SEND_LOCATION;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chat_row_group_send_location;
	}
}
