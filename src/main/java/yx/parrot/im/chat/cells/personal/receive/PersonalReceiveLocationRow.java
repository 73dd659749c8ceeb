/*
 * Shows a received location in a personal chat. The location cell does the binding, and this row
 * supplies the layout and type. It then hides the send-status view once the base content is bound.
 */
package yx.parrot.im.chat.cells.personal.receive;

import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.LocationCell;
import parrot.im.utils.MediaViewUtils;

public final class PersonalReceiveLocationRow extends LocationCell {

	@Override
	public MessageType getType() {
		return MessageType.PERSONAL_RECEIVE_LOCATION;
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
