/*
 * Renders a money transfer received in a personal chat using the receive red-packet layout.
 * createView inflates once and caches views in a holder kept in both the view tag and a field.
 * bindTransfer then fills the amount, picks background, caption and icon from the transfer status,
 * and wires a tap to the receipt screen. It finishes with the time, avatar and common bindings.
 * The message content must be a TransferCreateContent for the cast in bindTransfer to succeed.
 */
package yx.parrot.im.chat.cells.personal.receive;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.chat.message.model.content.types.TransferCreateContent;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.TransferReceiptActivity;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import parrot.im.utils.AppUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * 好友转账消息ChatRow
 */
public class PersonalReceiveTransferCreateRow extends BaseGroupReceiveCell {

    /**
     * Holds the holder from the latest createView; getViewHolder returns it.
     */
    private ChatItemViewHolder holder;

    @Override
    public ChatItemViewHolder getViewHolder() {
        return holder;
    }

    @Override
    public MessageType getType() {
        return MessageType.PERSONAL_RECEIVE_TRANSFER_CREATE;
    }

    /**
     * Nothing extra is bound here; bindTransfer does all the binding.
     */
    @Override
    public void onBindExtras(ChatItemViewHolder holder) {
    }

    @Override
    public View createView(final View convertView, ViewGroup parent) {
        View freshView;
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            // Inflated with no parent, so the layout_ attributes on the XML root are not applied
            // at this point.
            freshView = LayoutInflater.from(context).inflate(getRowLayout(), null);
            View linearLayout = freshView.findViewById(R.id.llContentFrame);
            // llContentFrame may be absent from the layout, in which case contentFrame stays null.
            if (linearLayout != null) {
                holder.contentFrame = (LinearLayout) linearLayout;
            }
            holder.avatarImage = (CustomRoundImage) freshView.findViewById(R.id.ivPersonalChatImage);
            holder.greetingsText = (TextView) freshView.findViewById(R.id.redPacketGreetings);
            holder.redPacketIcon = (ImageView) freshView.findViewById(R.id.redPacketIcon);
            // Keeps the layout's own icon so that status 101 can show it again after reuse.
            holder.redPacketIcon.setTag(holder.redPacketIcon.getDrawable());
            holder.redPacketTypeText = (TextView) freshView.findViewById(R.id.redPacketType);
            holder.setContentRootView(freshView.findViewById(R.id.chatRowBubble));
            holder.headerLayout = freshView.findViewById(R.id.flHeaderLayout);
            holder.timeText = (TextView) freshView.findViewById(R.id.chatRowTimeLabel);
            holder.statusIcon = (ImageView) freshView.findViewById(R.id.chatRowStatusIcon);
            holder.readNumberText = (TextView) freshView.findViewById(R.id.chatRowReadNumberLabel);
            holder.certificationIcon = (ImageView) freshView.findViewById(R.id.ivCertification);
            // bubbleView and the content root are the same chatRowBubble view, held under two
            // names.
            holder.bubbleView = freshView.findViewById(R.id.chatRowBubble);
            freshView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
            freshView = convertView;
        }

        bindTransfer(holder);
        tagView(holder.getContentRootView());
        return freshView;
    }

    /**
     * Subclasses can override this to change the layout; createView reads it only when inflating a
     * new view.
     */
    protected int getRowLayout() {
        return R.layout.chat_row_receive_red_packet;
    }

    protected void bindTransfer(ChatItemViewHolder holder) {

        // Any other content type makes this cast throw, and createView does not catch it. The
        // amount is formatted with AppUtils.formatMoney.
        TransferCreateContent transfer = (TransferCreateContent) message.getContent();
        holder.greetingsText.setText(AppUtils.formatMoney(transfer.getAmount()));

        // Every branch sets background, caption and icon, so nothing carries over from a reused
        // row. Status 101 alone uses the transfer background, the layout's original icon and the
        // remark. 102 uses the success icon. 6, 103, 104 and any other value use the back-confirm
        // icon with their own captions.
        switch (transfer.getStatus()) {
            case 6:
                holder.bubbleView.setBackground(context.getResources().getDrawable(R.drawable.ml_chat_from_bg_enter));
                holder.redPacketTypeText.setText(context.getResources().getText(R.string.transfer_error_back));
                holder.redPacketIcon.setImageResource(R.drawable.ml_transfer_back_confirm);
                break;

            case 101:
                holder.bubbleView.setBackground(context.getResources().getDrawable(R.drawable.ml_chat_from_bg_transfer));
                holder.redPacketIcon.setImageDrawable((Drawable) holder.redPacketIcon.getTag());
                // A null or empty remark falls back to the transfer_to_you string.
                if (transfer.getRemark() != null && !transfer.getRemark().isEmpty()) {
                    holder.redPacketTypeText.setText(transfer.getRemark());
                } else {
                    holder.redPacketTypeText.setText(context.getResources().getText(R.string.transfer_to_you));
                }
                break;

            case 102:
                holder.bubbleView.setBackground(context.getResources().getDrawable(R.drawable.ml_chat_from_bg_enter));
                holder.redPacketTypeText.setText(context.getResources().getText(R.string.transfer_row));
                holder.redPacketIcon.setImageResource(R.drawable.ml_transfer_succes_confirm);
                break;

            case 103:
                holder.bubbleView.setBackground(context.getResources().getDrawable(R.drawable.ml_chat_from_bg_enter));
                holder.redPacketTypeText.setText(context.getResources().getText(R.string.transfer_been_refused));
                holder.redPacketIcon.setImageResource(R.drawable.ml_transfer_back_confirm);
                break;

            case 104:
                holder.bubbleView.setBackground(context.getResources().getDrawable(R.drawable.ml_chat_from_bg_enter));
                holder.redPacketTypeText.setText(context.getResources().getText(R.string.transfer_timeout));
                holder.redPacketIcon.setImageResource(R.drawable.ml_transfer_back_confirm);
                break;

            default:
                holder.bubbleView.setBackground(context.getResources().getDrawable(R.drawable.ml_chat_from_bg_enter));
                holder.redPacketTypeText.setText(context.getResources().getText(R.string.transfer_error));
                holder.redPacketIcon.setImageResource(R.drawable.ml_transfer_back_confirm);
                break;
        }

        // A tap opens the transfer's receipt screen, where the money is taken or sent back.
        holder.bubbleView.setOnClickListener(v -> context.startActivity(new Intent(context, TransferReceiptActivity.class)
                .putExtra(TransferReceiptActivity.EXTRA_MESSAGE_CONTENT, transfer)
                .putExtra(TransferReceiptActivity.EXTRA_MSG_UUID, message.getUuid())));
        // The click listener set just above captures this bind's transfer object but reads
        // message.getUuid() only when tapped.
        bindTime(holder);
        setAvatar(holder);
        bindCommon(holder);

    }
}
