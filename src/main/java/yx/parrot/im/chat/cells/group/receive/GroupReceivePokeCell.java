package yx.parrot.im.chat.cells.group.receive;

import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.PokeCell;
import parrot.im.utils.MediaViewUtils;

/**
 * 群聊收到的戳一下
 */
public final class GroupReceivePokeCell extends PokeCell {
	@Override
	public MessageType getType() {
		return MessageType.GROUP_RECEIVE_POKE;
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
