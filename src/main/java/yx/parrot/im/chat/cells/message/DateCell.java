/*
 * Renders a date divider row that keeps its own DateHolder on the row tag. The text is rebuilt on
 * each call from the message's getTtl value, read as epoch milliseconds and formatted as month and
 * day.
 */
package yx.parrot.im.chat.cells.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.BaseChatRow;
import parrot.im.chat.cells.ChatCellFactory.MessageType;

public final class DateCell extends BaseChatRow {
	@Override
	public MessageType getType() {
		return MessageType.DATE;
	}

	@Override
	public View createView(View row, ViewGroup parent) {
		DateHolder holder;
		if (row != null && row.getTag() != null) {
			holder = (DateHolder) row.getTag();
		} else {
			// Inflated against the parent without attaching to it, so the parent's layout params
			// apply to the root.
			row = LayoutInflater.from(context).inflate(R.layout.chat_row_date, parent, false);
			TextView sendStatusIconView = (TextView) row.findViewById(R.id.dateText);
			holder = new DateHolder(sendStatusIconView);
			applyFontScale(holder.getDateText());
			row.setTag(holder);
		}
		holder.getDateText().setText(onDataEmpty());
		return row;
	}
	private String onDataEmpty() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(getMessage().getTtl()));
		// Calendar months start at zero, so a time in March gives MONTH 2 and month 3. The
		// device's default time zone decides which day is shown.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return context.getString(R.string.date_month_day, month, day);
	}

	static class DateHolder extends  ChatItemViewHolder {
		private final TextView dateText2;

		public DateHolder(TextView dateText2) {
			this.dateText2 = dateText2;
		}

		TextView getDateText() {
			return dateText2;
		}
	}

	@Override
	public void onBindExtras(ChatItemViewHolder holder) {

	}
}
