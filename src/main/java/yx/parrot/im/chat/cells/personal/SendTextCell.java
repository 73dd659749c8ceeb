/*
 * Renders an outgoing text message: the text bubble, an optional reply preview, forward info, send
 * status and an optional launch-app strip. getView inflates or reuses the row and runs bindHolder.
 * bindHolder sets the text from getParsedContent and starts ChatMessageLoader with this cell as
 * listener. When the loader reports data, onDataLoaded replaces the text with parseContent(false).
 * The holder field links getView to that later callback.
 */
package yx.parrot.im.chat.cells.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import parrot.im.utils.StringUtils;
import com.app.chat.message.model.content.GameInfo;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.ChatItemViewHolder;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import parrot.im.chat.cells.LinkView;
import yx.parrot.im.chat.cells.location.BaseChatCell;
import yx.parrot.im.chat.reply.ReplyView;
import yx.parrot.im.http.ChatMessageLoader;
import yx.parrot.im.skin.SkinManager;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.AutoLinkTextView;

public final class SendTextCell extends BaseChatCell implements LinkView.LinkDataListener {
    /**
     * Holder of the row last bound by getView. onDataLoaded and getHolder use it, so a callback
     * arriving after another row was bound writes into that row.
     */
    private ChatItemViewHolder holder;

    @Override
    public View getView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_row_personal_send_text, parent, false);
            holder.autoLinkTextView = (AutoLinkTextView) convertView.findViewById(R.id.tvPersonalChatContent);

            ChatActivity activity = null;
            // The reply view gets a null activity when the context is not a ChatActivity.
            if (context instanceof ChatActivity) {
                activity = (ChatActivity) context;
            }

            holder.replyView = new ReplyView(convertView.findViewById(R.id.rlReplyRoot), activity);
            holder.setContentRootView(convertView.findViewById(R.id.chatRowBubble));
            holder.messageStatusLayout = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.chatRowStatusIcon);
            holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
            holder.forwardFromText = (TextView) convertView.findViewById(R.id.tvForwardFrom);
            holder.comeFromText = (TextView) convertView.findViewById(R.id.tvComeForm);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.ivSendStatusFailed);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectorCheckbox);
            holder.launchAppLayout = (LinearLayout) convertView.findViewById(R.id.launch_app_layout);
            holder.launchAppIcon = (ImageView) convertView.findViewById(R.id.launch_app_icon);
            holder.launchAppName = (TextView) convertView.findViewById(R.id.launch_app_name);

            // The failure icon is hidden only when the row is first inflated; recycled rows skip
            // this step.
            holder.stateIcon.setVisibility(View.GONE);
            registerLinkTextView(holder.autoLinkTextView);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }

        // Binding and content registration run for new and recycled rows alike.
        bindHolder(holder);
        registerContentView(holder.getContentRootView());
        return convertView;
    }

    @Override
    public MessageType getCellType() {
        return MessageType.PERSONAL_SEND_TEXT;
    }

    /**
     * An empty load leaves the text that bindHolder set from getParsedContent.
     */
    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onDataLoaded() {
        if (!StringUtils.isEmpty(message.getTextContent()) && holder.autoLinkTextView != null) {
            holder.autoLinkTextView.setContentText(message.parseContent(false).getEditableText(), message);
        }
    }

    private void applyStyle(ChatItemViewHolder holder) {
        // Continuation messages get a top margin of 0; others get chat_item_background_top_margin.
        // The whole step is skipped when the holder has no chatContainer.
        if (holder.chatContainer != null) {
            if (message.isContinuation())
                ((LinearLayout.LayoutParams)holder.chatContainer.getLayoutParams()).topMargin = 0;
            else
                ((LinearLayout.LayoutParams)holder.chatContainer.getLayoutParams()).topMargin = (int) context.getResources().getDimension(R.dimen.chat_item_background_top_margin);
        }
        // The link colour follows the current skin's bubble text colour on every bind.
        if (holder.autoLinkTextView != null) {
            holder.autoLinkTextView.setLinkTextColor(SkinManager.getInstance().getBubbleTextColor());
        }
    }

    private void bindHolder(ChatItemViewHolder holder) {
        // Text is set before the loader starts, so the bubble has content even when the loader
        // reports empty. The text view is registered here as content, and getView registers the
        // bubble root as well.
        holder.autoLinkTextView.setContentText(message.getParsedContent().getEditableText(), message);
        registerContentView((View) holder.autoLinkTextView);
        applyStyle(holder);
        ChatMessageLoader.getInstance().load(context, message, holder, (ViewGroup) holder.getContentRootView(), this);
        bindSendStatus(holder);
        bindForwardInfo(holder.forwardFromText, holder.comeFromText);
        bindReplyView(holder.replyView, false);

        // With a reply preview, the text gets no top padding. Without one, it gets 7 dp of top
        // padding, converted to pixels by dpToPx.
        if (message.getReply().isPresent()) {
            holder.autoLinkTextView.setPadding(0,0,0,0);
        } else {
            holder.autoLinkTextView.setPadding(0, MediaViewUtils.dpToPx(7f),0,0);
        }

        // This strip is optional in the layout. It is shown with the game's icon and name when the
        // message has a GameInfo, and hidden otherwise so a reused row drops an earlier one.
        if (holder.launchAppLayout != null) {
            GameInfo gameInfo = message.getLaunchApp();
            if (gameInfo != null) {
                holder.launchAppLayout.setVisibility(View.VISIBLE);
                GlideImageLoader.with(context).load(gameInfo.getIconUrl(), holder.launchAppIcon,
                        MediaViewUtils.loadDrawable(R.drawable.launch_default_user_icon));
                holder.launchAppName.setText(gameInfo.getName());
            } else {
                holder.launchAppLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ChatItemViewHolder getHolder() {
        return holder;
    }
}
