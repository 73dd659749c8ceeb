/*
 * Turns a conversation found by search into a list row that reuses the chat-list layout. getView
 * inflates or recycles the row, binds mute, time, flag, avatar and texts from the wrapped
 * Conversation, then highlights the keyword and sizes the title around a certification badge. The
 * subtitle prefers the text of the held MessageConstants content when that content is TextContent,
 * and otherwise uses the conversation's last message content. bindTexts runs bindSubtitle before
 * bindStatus, so the subtitle sees the status icon visibility left over from the previous binding
 * of a recycled row.
 */
package yx.parrot.im.contact.search.result;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlavio.CertificationInfo;
import com.core.client.chat.data.session.type.ConversationType;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.TextContent;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.CacheLogger;
import com.lanvevo.android.cache.LocalPathUtils;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.facade.api.ContactManager;

import app.parrot.im.message.Conversation;
import parrot.im.utils.AppUtils;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MessageStatusViews;
import parrot.im.utils.StatusTextUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.contact.search.BaseSearchActivity;
import yx.parrot.im.widget.ActivityNumberTextView;
import yx.parrot.im.widget.image.CustomRoundImage;

public class ConversationItem extends SearchItem {

    /**
     * The wrapped Conversation; getData and every bind step read it.
     */
    private Conversation message;
    /**
     * Optional message whose TextContent, when present, replaces the last-message preview in
     * getDisplayName.
     */
    private MessageConstants conversation;

    @Override
    public Object getData() {
        return getMessage();
    }

    @Override
    public ItemType getType() {
        return ItemType.CONVERSATION;
    }

    public ConversationItem(Conversation message, MessageConstants conversation) {
        this.message = message;
        this.conversation = conversation;
    }

    public Conversation getMessage() {
        return message;
    }

    /**
     * Returns an empty string only when no conversation is held. A null message, null content or
     * any content that is not TextContent falls back to the conversation's last message content.
     */
    public String getDisplayName() {
        if (message == null) {
            return "";
        }
        if (conversation == null) {
            return message.getLastMessageContent();
        }
        if (conversation.getContent() == null) {
            return message.getLastMessageContent();
        }
        if (conversation.getContent() instanceof TextContent) {
            return ((TextContent) conversation.getContent()).getText();
        }

        return message.getLastMessageContent();
    }

    /**
     * Caches the row's child views. kindTitle, kindMore, kindLayout and itemView come from the
     * base holder and are filled here as well.
     */
    public static class ConversationViewHolder extends BaseSearchActivity.ViewHolder {
        RelativeLayout contentLayout;
        CustomRoundImage avatar;
        TextView titleText;
        TextView ownerText;
        TextView messageText;
        ActivityNumberTextView newMessageCount;
        ImageView muteIcon;
        TextView timeText;
        ImageView sendStatusIcon;
        TextView atNewMessageText;
        View topMarginView;
        ImageView flagIcon;
        ImageView certificationIcon;
    }

    /**
     * A non-null convertView is used through its tag, so it must have been created by this method;
     * a view built for another row type would fail the cast.
     */
    public ConversationViewHolder getView(Context context, View convertView, int position, String keyword) {
        Conversation conversation = this.message;

        ConversationViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_chat_conversation, null);
            viewHolder = new ConversationViewHolder();
            viewHolder.contentLayout = convertView.findViewById(R.id.rlContent);
            viewHolder.avatar = convertView.findViewById(R.id.ivPortrait);
            viewHolder.titleText = convertView.findViewById(R.id.tvGroupTitle);
            viewHolder.ownerText = convertView.findViewById(R.id.tvGroupMessageOwner);
            viewHolder.messageText = convertView.findViewById(R.id.tvGroupMessage);
            viewHolder.newMessageCount = convertView.findViewById(R.id.tvNewMessageNumber);
            viewHolder.muteIcon = convertView.findViewById(R.id.ivMute);
            viewHolder.timeText = convertView.findViewById(R.id.timeText);
            viewHolder.sendStatusIcon = convertView.findViewById(R.id.my_send_message_status);
            viewHolder.atNewMessageText = convertView.findViewById(R.id.atNewMessage);
            viewHolder.topMarginView = convertView.findViewById(R.id.topMargin);
            viewHolder.flagIcon = convertView.findViewById(R.id.ivTitleLeftFlag);
            viewHolder.certificationIcon = convertView.findViewById(R.id.ivCertification);
            viewHolder.kindTitle = convertView.findViewById(R.id.tvSearchKindTitle);
            viewHolder.kindMore = convertView.findViewById(R.id.tvSearchKindMore);
            viewHolder.kindLayout = convertView.findViewById(R.id.rlSearchKind);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ConversationViewHolder) convertView.getTag();
        }
        // Set on both paths, so the holder always points at the view being returned.
        viewHolder.itemView = convertView;

        // The mute icon uses INVISIBLE rather than GONE, so it keeps its space and the row layout
        // stays the same whether or not it shows.
        boolean isReceiveBlocked = !conversation.enableNotification;
        viewHolder.muteIcon.setVisibility(isReceiveBlocked ? View.VISIBLE : View.INVISIBLE);
        // A time of -1 means there is no last-message time, and the time text is then removed from
        // the layout.
        if (conversation.getLastMessageSetTime() == -1) {
            viewHolder.timeText.setVisibility(View.GONE);
        } else {
            viewHolder.timeText.setText(StatusTextUtils.formatTime(context.getResources(), conversation.getLastMessageSetTime()));
            viewHolder.timeText.setVisibility(View.VISIBLE);
        }

        bindFlagIcon(viewHolder, conversation);
        bindAvatar(conversation, viewHolder);
        // Texts are bound before the highlighting below, so highlightKeyword acts on the title and
        // subtitle just set.
        bindTexts(context, viewHolder);

        // Only the first row shows the top margin view.
        MediaViewUtils.setViewsVisible(position == 0, viewHolder.topMarginView);


        AppUtils.highlightKeyword(viewHolder.titleText, keyword);
        AppUtils.highlightKeyword(viewHolder.messageText, keyword);

        // Certification is looked up by the conversation's user id on every bind. A badge with a
        // level narrows the title to 110dp to make room for it; without one the title gets 180dp.
        CertificationInfo info = ContactManager.getInstance().getCertificationInfo(conversation.getUserId());
        if (info != null && info.hasLevel()) {
            viewHolder.certificationIcon.setVisibility(View.VISIBLE);
            int resId = CertificationIcons.getIconResource(info.getLevel());
            viewHolder.certificationIcon.setImageResource(resId);
            viewHolder.titleText.setMaxWidth(MediaViewUtils.dpToPx(110));
        } else {
            viewHolder.titleText.setMaxWidth(MediaViewUtils.dpToPx(180));
            viewHolder.certificationIcon.setVisibility(View.GONE);
        }


        return viewHolder;
    }

    private void bindFlagIcon(ConversationViewHolder viewHolder, Conversation item) {
        Drawable flagIcon = getFlagDrawable(item);
        boolean visible = flagIcon != null;
        MediaViewUtils.setViewsVisible(visible, viewHolder.flagIcon);
        if (visible) {
            viewHolder.flagIcon.setImageDrawable(flagIcon);
        }

    }

    /**
     * A null display name becomes an empty string first, so the contains check below cannot fail
     * on null.
     */
    public void bindSubtitle(Context context, ConversationViewHolder holder, Conversation item) {
        String subTitle = getDisplayName();
        if (subTitle == null) {
            subTitle = "";
        }
        // For every content type except SYSTEM the subtitle gets exactly one leading space,
        // because both status-icon branches add the same space.
        if (item.getPrivateMessageContentType() != MessageContent.ContentType.SYSTEM) {
            if (holder.sendStatusIcon.getVisibility() == View.VISIBLE) {
                subTitle = " " + subTitle;
            } else {
                subTitle = " " + subTitle;
            }
        }
        // The placeholder token is removed before display. Text without the token is set
        // unchanged.
        if (StringUtils.isEmpty(subTitle) || !subTitle.contains("%EXTENDED_EMOTION%")) {
            holder.messageText.setText(subTitle);
        } else {
            holder.messageText.setText(subTitle.replace("%EXTENDED_EMOTION%", ""));
        }
    }

    /**
     * The avatar URL is derived from the room logo, and the room name is passed along to
     * loadUrlWithName.
     */
    private void bindAvatar(Conversation item, ConversationViewHolder holder) {
        if (item == null) {
            return;
        }
        String avatarUrl = AvatarUtils.getAvatarUrl(item.getRoomLogo());
        holder.avatar.loadUrlWithName(avatarUrl, item.getRoomName());
    }


    /**
     * Last-message text that contains the localized draft string hides the send status. Otherwise
     * the icon shows only for outgoing messages with a non-null status, drawn by
     * MessageStatusViews; incoming or status-less rows hide it.
     */
    private void bindStatus(Context context, ConversationViewHolder holder, Conversation item) {
        boolean isShowSendMessageStatus = true;
        String content = item.getLastMessageContent();
        if (content != null && content.contains(context.getResources().getString(R.string.draft))) {
            holder.sendStatusIcon.setVisibility(View.GONE);
            isShowSendMessageStatus = false;
        }
        if (isShowSendMessageStatus) {
            if (item.getLastMessageStatus() == null || MessageConstants.MessageDirection.OUT != item.getMessageDirection()) {
                holder.sendStatusIcon.setVisibility(View.GONE);
            } else {
                MessageStatusViews.showStatus(item.getLastMessageStatus(), holder.sendStatusIcon);
                holder.sendStatusIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The at-mention text is always hidden here. An exception thrown while binding the title,
     * subtitle or status is logged with its stack trace and swallowed, so any views already bound
     * keep their values.
     */
    private void bindTexts(Context context, ConversationViewHolder holder) {
        try {
            Conversation item = this.message;
            holder.atNewMessageText.setVisibility(View.GONE);
            NameFormatter.setDisplayName(item.getRoomName(), holder.titleText);
            bindSubtitle(context, holder, item);
            bindStatus(context, holder, item);
        } catch (Exception ex) {
            CacheLogger.getInstance().error("MessageHomeListAdapter" + LocalPathUtils.exceptionFormatter.getStackTrace(ex));
        }
    }
    /**
     * Order of checks: a group chat always gets the group icon and an archived stranger chat gets
     * none. Otherwise robot wins over secured, so a bot chat that is also secured shows the robot
     * icon.
     */
    private Drawable getFlagDrawable(Conversation item) {
        boolean isSecuredChat = item.securedChat;
        boolean isRobotChat = item.bot;
        boolean isArchivedStrangerChat = item.getConversationType() == ConversationType.STRANGER_CHAT_ARCHIVE;
        boolean isGroup = item.getConversationType() == ConversationType.GROUP_CHAT;
        if (isGroup) {
            return MediaViewUtils.loadDrawable(R.drawable.ml_item_group_icon);
        }
        if (!isArchivedStrangerChat) {
            if (isRobotChat) {
                return MediaViewUtils.loadDrawable(R.drawable.ml_chatting_robot);
            } else if (isSecuredChat) {
                return MediaViewUtils.loadDrawable(R.drawable.ml_chatting_safe);
            } else {
                return null;
            }
        }
        return null;
    }
}
