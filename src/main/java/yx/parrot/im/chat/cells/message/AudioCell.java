/*
 * Binds a single-text row. A reused row supplies its holder through its tag; otherwise the row is
 * inflated and the new holder is stored on it. The background, text and time are then set again on
 * every call.
 */
package yx.parrot.im.chat.cells.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.BaseChatRow;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.ui.text.NameFormatter;
import parrot.im.utils.StatusTextUtils;

public final class AudioCell extends BaseChatRow {
	@Override
	public View createView(View row, ViewGroup parent) {
		ChatItemViewHolder holder;
		// Only a row that carries a holder tag is reused; a row without one is replaced by a
		// freshly inflated row.
		if (row != null && row.getTag() != null) {
			holder = (ChatItemViewHolder) row.getTag();
		} else {
			holder = new ChatItemViewHolder();
			row = LayoutInflater.from(context).inflate(R.layout.chat_row_audio, null);
			holder.titleText = (TextView) row.findViewById(R.id.tvAudioMessageContentDescription);
			applyFontScale(holder.titleText);
			row.setTag(holder);
		}
		// Applied on every bind, not only at inflation, so reused rows get it as well.
		row.setBackgroundColor(getColor2(R.color.transparent));


		// The call's text, as the message converter wrote it. A positive expire time appends the
		// formatted expiry; zero or negative shows the text alone.
		if (message.getExpireTime() > 0) {
			NameFormatter.showText(message.getSessionName() + StatusTextUtils.formatExpireTime(message.getExpireTime()), holder.titleText,
					true);
		} else {
			NameFormatter.showText(message.getSessionName(), holder.titleText, true);
		}

		bindTime(holder);
		return row;
	}

	@Override
	public void onBindExtras(ChatItemViewHolder holder) {

	}

	@Override
	public MessageType getType() {
		return MessageType.TALK;
	}

}
