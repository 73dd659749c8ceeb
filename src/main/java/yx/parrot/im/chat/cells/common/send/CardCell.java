package yx.parrot.im.chat.cells.common.send;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevo.facade.api.ContactManager;

import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.StringUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.cells.location.BaseChatCell;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * Sender-side contact card row: the card's avatar and name (the contact's remark name when there
 * is one), the forward header and the send state. Subclasses give the message type and may give
 * another layout.
 */
public abstract class CardCell extends BaseChatCell {

    private ChatItemViewHolder holder;

    protected int getLayoutResource() {
        return R.layout.chat_row_personal_send_card;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
            holder.cardPortrait = (CustomRoundImage) convertView.findViewById(R.id.CardPortrait);
            holder.statusText = (TextView) convertView.findViewById(R.id.tvName);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvNumber);
            holder.forwardFromText = (TextView) convertView.findViewById(R.id.tvForwardFrom);
            holder.comeFromText = (TextView) convertView.findViewById(R.id.tvComeForm);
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
        bindCard(holder);
        bindCommonViews(holder);
        bindForwardInfo(holder.forwardFromText, holder.comeFromText);
        registerContentView(holder.getContentRootView());
        return convertView;
    }

    @Override
    public ChatItemViewHolder getHolder() {
        return holder;
    }

    private void bindCard(ChatItemViewHolder holder) {
        MediaViewUtils.loadAvatar(holder.cardPortrait, message.getCardAvatar(), message.getCardName());
        // The name follows the contact list: a remark name wins over the card's own name.
        String title = ContactManager.getInstance().getRemarkName(message.getCardUserId());
        if (StringUtils.isEmpty(title)) {
            title = message.getCardName();
        }
        holder.statusText.setText(title);
        holder.nameText.setText(R.string.review_robot);
    }
}
