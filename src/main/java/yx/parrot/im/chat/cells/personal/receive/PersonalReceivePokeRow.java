/*
 * Shows a received poke in a personal chat. It supplies the poke layout and type to the poke cell
 * and hides the send-status view after the base bindPoke has run.
 */
package yx.parrot.im.chat.cells.personal.receive;

import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.PokeCell;
import parrot.im.utils.MediaViewUtils;

public final class PersonalReceivePokeRow extends PokeCell {

	@Override
	public MessageType getType() {
		return MessageType.PERSONAL_RECEIVE_POKE;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.chat_row_personal_receive_poke;
	}

	@Override
	protected void bindPoke(ChatItemViewHolder holder) {
		super.bindPoke(holder);
		MediaViewUtils.hideViews(new View[]{holder.sendStatusView});
	}
}
