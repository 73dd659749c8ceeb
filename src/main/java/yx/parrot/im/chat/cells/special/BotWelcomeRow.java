/*
 * Shows a bot welcome text. The layout is inflated once and reused via the view tag, and the text
 * is rebuilt from the message on every bind.
 */
package yx.parrot.im.chat.cells.special;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.BaseChatRow;
import parrot.im.chat.cells.ChatCellFactory.MessageType;

public class BotWelcomeRow extends BaseChatRow {

    @Override
    public MessageType getType() {
        return MessageType.BOT_WELCOME;
    }

    @Override
    public View createView(final View convertView, ViewGroup parent) {
        final ChatItemViewHolder holder;
        View freshView;
        // A recycled view with no tag is inflated again rather than reused.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ChatItemViewHolder();
            freshView = LayoutInflater.from(context).inflate(R.layout.chat_row_bot_welcome, null);
            holder.welcomeText = (TextView) freshView.findViewById(R.id.tvWelcome);
            freshView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
            freshView = convertView;
        }

        // A new text view is created from the message each bind, and its text is wrapped in a
        // SpannableString, which copies any spans it carries.
        SpannableString tweet = new SpannableString(message.createTextView(false).getText());
        holder.welcomeText.setText(tweet);

        return freshView;
    }

    @Override
    public void onBindExtras(ChatItemViewHolder holder) {
    }

}
