package yx.parrot.im.chat.cells.group.receive;

import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.LocationCell;
import parrot.im.utils.MediaViewUtils;

/**
 * 群聊收到的位置
 */
public final class GroupReceiveLocationCell extends LocationCell {
	@Override
	public MessageType getType() {
		return MessageType.GROUP_RECEIVE_LOCATION;
	}

	@Override
	protected int onDataEmpty() {
		return R.layout.chat_row_personal_receive_location;
	}

	@Override
	protected void bindContent(ChatItemViewHolder holder) {
		super.bindContent(holder);
		MediaViewUtils.hideViews(new View[]{holder.sendStatusView});
	}
}
