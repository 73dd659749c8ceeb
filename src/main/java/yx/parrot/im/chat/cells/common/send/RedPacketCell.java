package yx.parrot.im.chat.cells.common.send;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d.a.l.g.RedPacketType;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.cells.location.BaseChatCell;

/**
 * Sender-side red packet row: the greeting, an icon for the packet type (specified, random or
 * general) and the send state. Subclasses give the message type.
 */
public abstract class RedPacketCell extends BaseChatCell {

    private ChatItemViewHolder holder;

    protected int getLayoutResource() {
        return R.layout.chat_row_send_red_packet;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
            holder.textField2 = (TextView) convertView.findViewById(R.id.redPacketGreetings);
            holder.iconField1 = (ImageView) convertView.findViewById(R.id.redPacketIcon);
            holder.linearLayout5 = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
            holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.chatRowStatusIcon);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.chatRowReadNumberLabel);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.ivSendStatusFailed);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectorCheckbox);
            holder.setContentRootView(convertView.findViewById(R.id.chatRowBubble));
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }
        setViewHolder(holder);
        bindRedPacket(holder);
        bindCommonViews(holder);
        registerContentView(holder.getContentRootView());
        return convertView;
    }

    @Override
    public ChatItemViewHolder getHolder() {
        return holder;
    }

    protected void bindRedPacket(ChatItemViewHolder holder) {
        holder.textField2.setText(message.getRedPacketGreeting());
        if (message.getRedPacketType() == RedPacketType.SPECIFIED) {
            holder.iconField1.setImageResource(R.drawable.red_packet_message_row_specified_icon);
        } else if (message.getRedPacketType() == RedPacketType.RANDOM) {
            holder.iconField1.setImageResource(R.drawable.red_packet_message_row_random_icon);
        } else {
            holder.iconField1.setImageResource(R.drawable.red_packet_message_row_general_icon);
        }
    }
}
