/*
 * Renders an outgoing money transfer: the formatted amount, a status label, an icon and a bubble
 * background chosen by the transfer's status code, plus time and send status. getView inflates or
 * reuses the row and calls bindTransferState. That method reads the TransferCreateContent from the
 * message and picks the look for its status. It then sets a click that opens
 * TransferReceiptActivity with that content and the message uuid, and finally binds layout, time
 * and send status. The holder field keeps the last bound row for getHolder.
 */
package yx.parrot.im.chat.cells.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.chat.message.model.content.types.TransferCreateContent;
import com.lanvevo.facade.account.AccountManager2;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.TransferReceiptActivity;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import yx.parrot.im.chat.cells.location.BaseChatCell;
import parrot.im.utils.AppUtils;

public class SendTransferCreateCell extends BaseChatCell {
    private ChatItemViewHolder holder;

    @Override
    public ChatItemViewHolder getHolder() {
        return holder;
    }

    /**
     * Left empty; binding for this cell happens in getView through bindTransferState.
     */
    @Override
    public void onBind(ChatItemViewHolder holder) {

    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            // getLayoutResource is protected and the class is not final, so a subclass may supply
            // another layout. The row is inflated without a parent.
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(), null);
            holder.greetingsText = (TextView) convertView.findViewById(R.id.redPacketGreetings);
            holder.redPacketIcon = (ImageView) convertView.findViewById(R.id.redPacketIcon);
            // The layout's original icon drawable is kept in the view's tag. Status 101 restores
            // it after other statuses have replaced the image on a recycled row.
            holder.redPacketIcon.setTag(holder.redPacketIcon.getDrawable());
            holder.redPacketTypeText = (TextView) convertView.findViewById(R.id.redPacketType);

            View view = convertView.findViewById(R.id.llContentFrame);
            // The content frame is optional in the layout and is assigned only when found.
            if (view != null) {
                holder.contentFrame = (LinearLayout) view;
            }
            holder.setContentRootView(convertView.findViewById(R.id.chatRowBubble));
            holder.messageStatusLayout = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.chatRowStatusIcon);
            holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
            holder.readNumberText = (TextView) convertView.findViewById(R.id.chatRowReadNumberLabel);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.ivSendStatusFailed);
            // bubbleView and the content root are the same chatRowBubble view, so the background
            // and click go to the registered content view.
            holder.bubbleView = convertView.findViewById(R.id.chatRowBubble);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }

        bindTransferState(holder);
        registerContentView(holder.getContentRootView());
        return convertView;
    }

    private void bindTransferState(ChatItemViewHolder holder) {
        // The message content must be a TransferCreateContent, or this cast throws
        // ClassCastException.
        TransferCreateContent transferMessage = (TransferCreateContent) message.getContent();
        // The amount goes into the greeting field, formatted by AppUtils.formatMoney.
        holder.greetingsText.setText(AppUtils.formatMoney(transferMessage.getAmount()));
        // This label is the default. Most cases overwrite it. A status outside the listed codes
        // keeps it, together with whatever background and icon the row already had from the layout
        // or a previous bind.
        holder.redPacketTypeText.setText(R.string.review_detail);
        // status code of the transfer decides background, label and icon
        switch (transferMessage.getStatus()) {
            // Codes 103 and 104 share the background and icon and differ only in label text.
            case 103:
                holder.bubbleView.setBackground(context.getResources().getDrawable(R.drawable.ml_chat_to_bg_enter));
                holder.redPacketIcon.setImageResource(R.drawable.ml_transfer_back_confirm);
                holder.redPacketTypeText.setText(context.getResources().getText(R.string.transfer_been_refused));
                break;
            case 104:
                holder.bubbleView.setBackground(context.getResources().getDrawable(R.drawable.ml_chat_to_bg_enter));
                holder.redPacketIcon.setImageResource(R.drawable.ml_transfer_back_confirm);
                holder.redPacketTypeText.setText(context.getResources().getText(R.string.transfer_timeout));
                break;
            case 101:
                // A non-empty remark wins. Otherwise, inside a PersonalChatActivity, the label is
                // transfer_to_user_name formatted with that activity's userName. In any other
                // context the default label stays.
                holder.bubbleView.setBackground(context.getResources().getDrawable(R.drawable.ml_chat_to_bg_transfer));
                holder.redPacketIcon.setImageDrawable((Drawable) holder.redPacketIcon.getTag());
                if (transferMessage.getRemark() != null && !transferMessage.getRemark().isEmpty()) {
                    holder.redPacketTypeText.setText(transferMessage.getRemark());
                } else {
                    if (context instanceof PersonalChatActivity) {
                        String userName = ((PersonalChatActivity) context).userName;
                        String text= String.format(context.getResources().getString(R.string.transfer_to_user_name), userName);
                        holder.redPacketTypeText.setText(text);
                    }
                }
                break;
            case 102:
                holder.bubbleView.setBackground(context.getResources().getDrawable(R.drawable.ml_chat_to_bg_enter));
                // A recipient id of 0, or the current user's id, shows the success label and icon.
                // Any other id shows the received label, with "-" and the remark appended when
                // there is one; for example, remark "rent" gives the received label followed by
                // "-rent". In that branch the icon is left as it was.
                if (transferMessage.getUserId() == 0 || transferMessage.getUserId() == AccountManager2.getInstance().getCurrentUserId()) {
                    holder.redPacketTypeText.setText(context.getResources().getText(R.string.transfer_successed));
                    holder.redPacketIcon.setImageResource(R.drawable.ml_transfer_succes_confirm);
                } else {
                    if (TextUtils.isEmpty(transferMessage.getRemark())) {
                        holder.redPacketTypeText.setText(context.getResources().getString(R.string.transfer_been_reveived));
                    } else {
                        holder.redPacketTypeText.setText(context.getResources().getString(R.string.transfer_been_reveived)
                                + "-" + transferMessage.getRemark());
                    }
                }
                break;
            // Codes 6 and 105 use the from-side bubble background and the back icon, and differ
            // only in label.
            case 6:
                holder.bubbleView.setBackground(context.getResources().getDrawable(R.drawable.ml_chat_from_bg_enter));
                holder.redPacketTypeText.setText(context.getResources().getText(R.string.transfer_error_back));
                holder.redPacketIcon.setImageResource(R.drawable.ml_transfer_back_confirm);
                break;
            case 105:
                holder.bubbleView.setBackground(context.getResources().getDrawable(R.drawable.ml_chat_from_bg_enter));
                holder.redPacketTypeText.setText(context.getResources().getText(R.string.transfer_error));
                holder.redPacketIcon.setImageResource(R.drawable.ml_transfer_back_confirm);
                break;
        }
        // A tap opens the transfer's receipt screen, where a waiting receiver is reminded.
        holder.bubbleView.setOnClickListener(v -> context.startActivity(new Intent(context, TransferReceiptActivity.class)
                .putExtra(TransferReceiptActivity.EXTRA_MESSAGE_CONTENT, transferMessage)
                .putExtra(TransferReceiptActivity.EXTRA_MSG_UUID, message.getUuid())));
        // Layout, time and send status are bound after the status look and the click are set.
        bindLayout(holder);
        bindTime(holder);
        bindSendStatus(holder);
    }

    /**
     * Row layout inflated by getView for new rows.
     */
    protected int getLayoutResource() {
        return R.layout.chat_row_send_transfer_create;
    }

    @Override
    public MessageType getCellType() {
        return MessageType.PERSONAL_SEND_TRANSFER_CREATE;
    }
}
