package yx.parrot.im.chat.cells.personal;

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
 * 个人聊天发送的震动消息. It shares the vibration row and its type with GroupSendVibrationCell.
 */
public final class PersonalSendVibrationCell extends BaseChatCell {
    @Override
    public View getView(View convertView, ViewGroup parent) {
        ChatItemViewHolder holder;
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_row_group_send_vibration, null);
            holder.autoLinkTextView = (AutoLinkTextView) convertView.findViewById(R.id.messageText);
            holder.setContentRootView(convertView.findViewById(R.id.chatRowBubble));
            holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.chatRowStatusIcon);
            holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.chatRowReadNumberLabel);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.sendFailedIcon);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }
        holder.autoLinkTextView.setMessageText(message.createTextView(false).getEditableText(), message);
        bindLongClick(holder.autoLinkTextView);
        bindSendStatus(holder);
        return convertView;
    }

    @Override
    public MessageType getMessageType() {
        return MessageType.SEND_VIBRATION;
    }
}
