package yx.parrot.im.chat.cells.group.receive;

import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.ReceiveAudioCell;
import parrot.im.utils.MediaViewUtils;

/**
 * 群聊收到的语音消息
 */
public final class GroupReceiveSoundCell extends ReceiveAudioCell {
	@Override
	public MessageType getType() {
		return MessageType.GROUP_RECEIVE_SOUND;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chat_row_personal_receive_audio;
	}

	@Override
	protected void bindData(ChatItemViewHolder holder) {
		super.bindData(holder);
		MediaViewUtils.hideViews(new View[]{holder.sendStatusView});
	}
}
