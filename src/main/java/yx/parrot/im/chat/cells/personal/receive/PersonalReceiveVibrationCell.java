/*
 * Shows a received vibration message in a one-to-one chat as a text bubble, reusing the row view
 * the list hands back. createView builds a ChatItemViewHolder for a new row, or recovers it from
 * the view's tag, and keeps it in a field so getViewHolder returns the holder of the latest bind.
 * It then fills text, time, avatar and the shared row parts, and finally calls tagView on the text
 * view.
 */
package yx.parrot.im.chat.cells.personal.receive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import yx.parrot.im.widget.AutoLinkTextView;

/**
 * 个人聊天接收的震动消息Cell
 */
public class PersonalReceiveVibrationCell extends BaseGroupReceiveCell {

    private ChatItemViewHolder holder;

    @Override
    public ChatItemViewHolder getViewHolder() {
        return holder;
    }

    @Override
    public View createView(View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_row_personal_receive_vibration, null);
            holder.autoLinkText = (AutoLinkTextView) convertView.findViewById(R.id.tvPersonalChatContent);
            holder.setContentRootView(convertView.findViewById(R.id.chatRowBubble));
            holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
            holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.chatRowStatusIcon);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder as its tag, so the views are not looked up
            // again.
            holder = (ChatItemViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so every visible value is replaced with
        // the current message's data.
        bindContent(holder);
        tagView(holder.autoLinkText);
        return convertView;
    }

    @Override
    public ChatCellFactory.MessageType getType() {
        return ChatCellFactory.MessageType.PERSONAL_RECEIVE_VIBRATION;
    }

    private void bindContent(ChatItemViewHolder holder) {
        holder.autoLinkText.setAutoLinkText(message.createTextView(false)
                .getEditableText(), message);
        bindTime(holder);

        setAvatar(holder);
        bindCommon(holder);
    }
}
