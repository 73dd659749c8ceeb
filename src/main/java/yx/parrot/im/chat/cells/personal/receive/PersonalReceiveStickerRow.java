/*
 * Shows a received sticker in a personal chat using the GIF cell with the personal sticker layout.
 * The send-status view is hidden after the base has bound values into the holder and view.
 */
package yx.parrot.im.chat.cells.personal.receive;

import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.GifCell;
import parrot.im.utils.MediaViewUtils;

public final class PersonalReceiveStickerRow extends GifCell {

	@Override
	public MessageType getType() {
		return MessageType.PERSONAL_RECEIVE_STICKER;
	}

	@Override
	public void bindValues(ChatItemViewHolder holder, View convertView) {
		super.bindValues(holder, convertView);
		MediaViewUtils.hideViews(new View[]{holder.sendStatusView});
	}

	@Override
	protected int getRowLayout() {
		return R.layout.chat_row_personal_receive_sticker;
	}
}
