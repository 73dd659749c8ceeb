package yx.parrot.im.chat.cells.common.send;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d.a.l.b.c.a.card.GroupCard;
import com.yunzhanghu.redpacketui.utils.CircleTransform;

import java.util.List;

import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.StringUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.cells.location.BaseChatCell;
import yx.parrot.im.chat.ui.text.NameFormatter;

/**
 * Sender-side group invite card: the invite title, the group name (or, without one, its members'
 * ids joined by "、"), the group portrait, the forward header and the send state. Subclasses give
 * the message type and may give another layout.
 */
public abstract class GroupInviteLinkCell extends BaseChatCell {

    private ChatItemViewHolder holder;

    protected int getLayoutResource() {
        return R.layout.chat_row_personal_send_group_invite_link;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.groupPortrait);
            holder.dateText = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.countText = (TextView) convertView.findViewById(R.id.tvGroupName);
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
        bindInvite(holder);
        bindCommonViews(holder);
        bindForwardInfo(holder.forwardFromText, holder.comeFromText);
        registerContentView(holder.getContentRootView());
        return convertView;
    }

    @Override
    public ChatItemViewHolder getHolder() {
        return holder;
    }

    private void bindInvite(ChatItemViewHolder holder) {
        holder.dateText.setText(R.string.invite_add_to_group);
        if (StringUtils.isEmpty(message.getGroupName())) {
            List<GroupCard.GroupMember> members = message.getGroupMembers();
            if (members != null) {
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < members.size(); i++) {
                    names.append(members.get(i).getUserId());
                    if (i != members.size() - 1) {
                        names.append("、");
                    }
                }
                NameFormatter.formatName(names, holder.countText);
            } else {
                holder.countText.setText("");
            }
        } else {
            NameFormatter.formatName(message.getGroupName(), holder.countText);
        }
        if (StringUtils.isEmpty(message.getGroupPortraitUrl())) {
            GlideImageLoader.with(context).load(R.drawable.ml_group_card_default_portrait, holder.playIcon,
                    R.drawable.ml_group_card_default_portrait, new CircleTransform(context));
        } else {
            GlideImageLoader.with(context).load(message.getGroupPortraitUrl(), holder.playIcon,
                    R.drawable.ml_group_card_default_portrait, new CircleTransform(context));
        }
    }
}
