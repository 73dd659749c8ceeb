/*
 * Shows a notice row made of one TextView. The message's plain text, or a fixed alternative for
 * certain text types, is parsed as HTML. The view is hidden while it is rebound and shown again
 * once its text and height are set.
 */
package yx.parrot.im.chat.cells.message;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.a.l.b.c.a.type.SystemMessageType;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatMessage;
import parrot.im.chat.cells.BaseChatRow;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import parrot.im.utils.AppUtils;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.AlignTextView;

public final class HintCell extends BaseChatRow {
	@SuppressLint("SimpleDateFormat")
	@Override
	public View createView(View row, ViewGroup parent) {
		HintHolder holder;
		if (row != null && row.getTag() != null) {
			holder = (HintHolder) row.getTag();
		} else {
			holder = new HintHolder();
			row = LayoutInflater.from(context).inflate(R.layout.chat_row_hint, null);
			holder.hintText = (TextView) row.findViewById(R.id.hintText);
			applyFontScale(holder.hintText);
			row.setTag(holder);
		}
		holder.hintText.setVisibility(View.GONE);

		String message2 = message.getPlainText();
		if(isSpecialTipMessage(message)){
			// The text types accepted by isSpecialTipMessage show this alternative text instead of
			// their own.
			message2 = AppUtils.getAlternativeMessage();
		}

		// AlignTextView takes its text through setMText; any other TextView gets plain setText.
		if (holder.hintText instanceof AlignTextView) {
			((AlignTextView) holder.hintText).setMText(Html.fromHtml(message2));
		} else {
			holder.hintText.setText(Html.fromHtml(message2));
		}

		// Text of more than one line fixes the view height to a dimension resource; a single-line
		// hint keeps its layout height.
		if (holder.hintText.getLineCount() > 1) {
			Float viewHeight = context.getResources().getDimension(R.dimen.activity_personalchat_activity_height);
			holder.hintText.setHeight(viewHeight.intValue());
		}
		MediaViewUtils.showViews(holder.hintText);

		// Only rows whose attachment is not UNKNOWN lose their click listener; UNKNOWN rows keep
		// whatever listener they already had.
		if(message.getAttachment() != SystemMessageType.UNKNOWN) {
			row.setOnClickListener(null);
		}
		bindTime(holder);

		return row;
	}

	public static class HintHolder extends ChatItemViewHolder {
		TextView hintText;
	}

	private boolean isSpecialTipMessage (ChatMessage message) {
		// A null message or a null text type counts as not special.
		if (message == null || message.getTextType() == null) {
			return false ;
		}
		switch (message.getTextType()) {
			case RED_PACKET:
			case TRANSFER_CREATE:
			case SHARE_INNER_GAME:
			case WALLET_NOTIFY:
				return true;
		}
		return false ;
	}
	@Override
	public MessageType getType() {
		return MessageType.GROUP_TIPS;
	}

	@Override
	public void onBindExtras(ChatItemViewHolder holder) {

	}
}
