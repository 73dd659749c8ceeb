/*
 * Adapts the received GIF cell to personal chats by supplying the personal GIF layout and type. It
 * ties placeholders to the global placeholder switch and hides the send-status view after the base
 * binding. The time label serves as the status view.
 */
package yx.parrot.im.chat.cells.personal.receive;

import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatPlaceholders;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.ReceiveGifCell;
import parrot.im.utils.MediaViewUtils;

public final class PersonalReceiveGifRow extends ReceiveGifCell {

	@Override
	protected int onDataEmpty() {
		return R.layout.chat_row_personal_receive_gif;
	}

	@Override
	protected void bindGifMessage(ChatItemViewHolder holder) {
		// The hide comes after the base binding, so it decides that view's final visibility.
		super.bindGifMessage(holder);
		MediaViewUtils.hideViews(new View[]{holder.sendStatusView});
	}

	@Override
	protected boolean usePlaceholder() {
		return ChatPlaceholders.isEnabled();
	}

	@Override
	public MessageType getType() {
		return MessageType.PERSONAL_RECEIVE_GIF;
	}

	@Override
	protected View getStatusView(ChatItemViewHolder holder) {
		return holder.timeText;
	}
}
