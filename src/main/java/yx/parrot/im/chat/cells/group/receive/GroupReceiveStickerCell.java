package yx.parrot.im.chat.cells.group.receive;

import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.GifCell;
import parrot.im.utils.MediaViewUtils;

/**
 * 群聊收到的表情
 */
public final class GroupReceiveStickerCell extends GifCell {
	@Override
	public MessageType getType() {
		return MessageType.GROUP_RECEIVE_EMOTION;
	}

	@Override
	protected void bindValues(ChatItemViewHolder holder, View convertView) {
		super.bindValues(holder, convertView);
		MediaViewUtils.hideViews(new View[]{holder.sendStatusView});
	}

	@Override
	protected int getRowLayout() {
		return R.layout.chat_row_personal_receive_sticker;
	}
}
