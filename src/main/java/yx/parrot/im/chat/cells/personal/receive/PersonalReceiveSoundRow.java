/*
 * Binds a received voice message in a personal chat through the audio cell. It gives the cell the
 * personal audio layout and type and hides the send-status view once bindData finishes.
 */
package yx.parrot.im.chat.cells.personal.receive;

import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.ReceiveAudioCell;
import parrot.im.utils.MediaViewUtils;

public final class PersonalReceiveSoundRow extends ReceiveAudioCell {

	@Override
	public MessageType getType() {
		return MessageType.PERSONAL_RECEIVE_SOUND;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chat_row_personal_receive_audio;
	}

	@Override
	public void onBindExtras(ChatItemViewHolder holder) {
		super.onBindExtras(holder);
	}

	@Override
	protected void bindData(ChatItemViewHolder holder) {
		super.bindData(holder);
		MediaViewUtils.hideViews(new View[]{holder.sendStatusView});
	}
}
