package yx.parrot.im.chat.cells.group.receive;

import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatPlaceholders;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.ReceiveGifCell;
import parrot.im.utils.MediaViewUtils;

/**
 * 群聊收到的gif图片
 */
public final class GroupReceiveGifCell extends ReceiveGifCell {

	@Override
	protected int onDataEmpty() {
		return R.layout.chat_row_personal_receive_gif;
	}

	@Override
	protected void bindGifMessage(ChatItemViewHolder holder) {
		super.bindGifMessage(holder);
		MediaViewUtils.hideViews(new View[]{holder.sendStatusView});
	}

	@Override
	protected boolean usePlaceholder() {
		return ChatPlaceholders.isEnabled();
	}

	@Override
	public MessageType getType() {
		return MessageType.GROUP_RECEIVE_GIF;
	}

	@Override
	protected View getStatusView(ChatItemViewHolder holder) {
		return holder.timeText;
	}
}
