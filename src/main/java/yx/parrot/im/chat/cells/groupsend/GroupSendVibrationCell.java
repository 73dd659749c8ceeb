/*
 * Outgoing vibration message row for a group chat, shown as text in a bubble with a send status.
 * getView inflates or recycles the row holder, and bindView writes the message text and send
 * status. Long clicks are attached to the text view. The type it reports is SEND_VIBRATION.
 */
package yx.parrot.im.chat.cells.groupsend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.location.BaseChatCell;
import yx.parrot.im.widget.AutoLinkTextView;

/**
 * 群聊发送振动
 */

public final class GroupSendVibrationCell extends BaseChatCell {
    @Override
    public View getView(View convertView, ViewGroup parent) {
        ChatItemViewHolder holder;
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            // Inflated with no parent, and the holder is stored as the tag so recycled views reuse
            // these lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_row_group_send_vibration, null);
            holder.autoLinkTextView = (AutoLinkTextView) convertView.findViewById(R.id.messageText);
            holder.setContentRootView(convertView.findViewById(R.id.chatRowBubble));
            holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.chatRowStatusIcon);
            holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.chatRowReadNumberLabel);
            // This layout uses its own ids: chatRowStatusIcon fills statusIcon and sendFailedIcon
            // fills stateIcon.
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.sendFailedIcon);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }
        // Binding runs for both new and recycled views, so the text always matches the current
        // message.
        bindView(holder);

        bindLongClick(holder.autoLinkTextView);

        return convertView;
    }

    @Override
    public MessageType getMessageType() {
        return MessageType.SEND_VIBRATION;
    }

    /**
     * The text comes from message.createTextView(false), the same call the group text cell uses,
     * so the row shows that rendered text in the bubble.
     */
    private void bindView(ChatItemViewHolder holder) {
        holder.autoLinkTextView.setMessageText(message.createTextView(false).getEditableText(),message);

        bindLongClick(holder.autoLinkTextView);
        bindSendStatus(holder);
    }
}
