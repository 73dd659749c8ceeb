/*
 * Reuses the received-file cell for audio files in personal chats, supplying only the personal
 * audio-file row layout and its message type.
 */
package yx.parrot.im.chat.cells.personal.receive;

import yx.parrot.im.R;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.receive.ReceiveFileCell;

public final class PersonalReceiveAudioFileRow extends ReceiveFileCell {

	@Override
	protected int getRowLayout() {
		return R.layout.chat_row_personal_receive_audio_file;
	}

	@Override
	public MessageType getType() {
		return MessageType.PERSONAL_RECEIVE_AUDIO_FILE;
	}

}
