package yx.parrot.im.chat.cells.group.receive;

import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatPlaceholders;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.ImageCell;

/**
 * 群聊收到的图片
 */
public final class GroupReceiveImageCell extends ImageCell {

    @Override
    public MessageType getType() {
        return MessageType.GROUP_RECEIVE_IMAGE;
    }

    @Override
    protected int getRowLayout() {
        return R.layout.chat_row_personal_receive_image;
    }

    @Override
    protected boolean usePlaceholder() {
        return ChatPlaceholders.isEnabled();
    }

	@Override
	protected View getStatusLayout(ChatItemViewHolder holder) {
		return holder.timeText;
    }
}
