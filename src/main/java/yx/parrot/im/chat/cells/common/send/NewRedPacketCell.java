package yx.parrot.im.chat.cells.common.send;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.chat.message.model.content.types.RedPacketContent;

import parrot.im.chat.cells.RedPacketTextFactory;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.cells.location.BaseChatCell;

/**
 * Sender-side row of a red packet of the newer kind: its remark, the label of its kind, the icon
 * and bubble of a packet waiting to be opened (kind 301) or of an opened one, and the send state.
 * Subclasses give the message type.
 */
public abstract class NewRedPacketCell extends BaseChatCell {

    private ChatItemViewHolder holder;

    protected int getLayoutResource() {
        return R.layout.chat_row_send_red_packet_new;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
            holder.textField2 = (TextView) convertView.findViewById(R.id.redPacketGreetings);
            holder.textField10 = (TextView) convertView.findViewById(R.id.redPacketType);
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
        bindRedPacketNew(holder);
        bindCommonViews(holder);
        registerContentView(holder.getContentRootView());
        return convertView;
    }

    @Override
    public ChatItemViewHolder getHolder() {
        return holder;
    }

    protected void bindRedPacketNew(ChatItemViewHolder holder) {
        // The message content must be RedPacketContent, or this cast throws ClassCastException.
        RedPacketContent packet = (RedPacketContent) message.getContent();
        holder.textField2.setText(packet.getRemark());
        holder.textField10.setText(RedPacketTextFactory.buildLabel(true, packet.getKind()));
        boolean waiting = packet.getKind() == 301;
        holder.iconField1.setImageResource(waiting ? R.drawable.red_transfer : R.drawable.red_opentransfer);
        holder.getContentRootView().setBackgroundResource(
                waiting ? R.drawable.ml_chat_to_bg_transfer : R.drawable.ml_chat_to_bg_enter);
    }
}
