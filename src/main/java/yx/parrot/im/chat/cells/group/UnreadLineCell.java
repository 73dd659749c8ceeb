package yx.parrot.im.chat.cells.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.BaseChatRow;
import parrot.im.chat.cells.ChatCellFactory.MessageType;

/**
 * The line above the first unread message of a chat.
 */
public final class UnreadLineCell extends BaseChatRow {
	@Override
	public MessageType getType() {
		return MessageType.UNREAD;
	}

	@Override
	public View createView(View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.chat_row_unread_line, parent, false);
			applyFontScale((TextView) row.findViewById(R.id.unreadLineText));
		}
		return row;
	}

	@Override
	public void onBindExtras(ChatItemViewHolder holder) {
	}
}
