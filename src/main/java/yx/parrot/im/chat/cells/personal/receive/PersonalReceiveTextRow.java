/*
 * Builds and binds the row for a received text message in a personal chat. createView inflates the
 * layout once, caches the looked-up views in a holder stored as the view's tag, and rebinds
 * through bindContent on every call. bindContent picks the text by content type, requests a link
 * preview for plain text, and sets the header, reply and launch-app views, then the time, status
 * and checkbox. The holder is also kept in a field, so onDataLoaded, clearPreview and
 * getViewHolder act on the row bound most recently. Any exception during binding is logged with
 * the message's stored database record instead of being thrown.
 */
package yx.parrot.im.chat.cells.personal.receive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import parrot.im.utils.StringUtils;
import com.app.chat.message.model.content.GameInfo;
import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.lanvevo.android.cache.CacheLogger;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.CacheUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.LoadMoreType;
import parrot.im.chat.cells.BaseChatRow;
import parrot.im.chat.cells.ChatCellFactory.MessageType;
import parrot.im.chat.cells.LinkView;
import yx.parrot.im.chat.reply.ReplyView;
import yx.parrot.im.http.ChatMessageLoader;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.skin.SkinManager;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.AutoLinkTextView;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * 好友文本消息ChatRow
 */
public class PersonalReceiveTextRow extends BaseChatRow implements LinkView.LinkDataListener {

    /**
     * Holds the holder of the view last passed through createView and is replaced on each call.
     * Methods that read it therefore assume createView has already run for the current message.
     */
    private ChatItemViewHolder holder;

    @Override
    public MessageType getType() {
        return MessageType.FROM;
    }

    @Override
    public View createView(View convertView, ViewGroup parent) {
        // A null convertView means inflating and looking up every view once. Otherwise the
        // recycled view is assumed to carry this row's holder in its tag.
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_row_personal_receive_text, parent, false);
            holder.autoLinkTextView = (AutoLinkTextView) convertView.findViewById(R.id.tvPersonalChatContent);
            holder.autoLinkTextView.setLongClickable(false);// 禁用长按效果
            ChatActivity activity = null;
            // The reply view receives a null activity when the context is not a ChatActivity.
            if (context instanceof ChatActivity) activity = (ChatActivity) context;
            holder.replyView = new ReplyView(convertView.findViewById(R.id.rlReplyRoot), activity);
            holder.avatarImage = (CustomRoundImage) convertView.findViewById(R.id.ivPersonalChatImage);
            holder.headerLayout = convertView.findViewById(R.id.flHeaderLayout);
            holder.setContentRootView(convertView.findViewById(R.id.chatRowBubble));
            holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
            holder.forwardFromText = (TextView) convertView.findViewById(R.id.tvForwardFrom);

            holder.senderText = (TextView) convertView.findViewById(R.id.tvComeForm);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectorCheckbox);
            holder.launchAppLayout = (LinearLayout) convertView.findViewById(R.id.launch_app_layout);
            holder.launchAppIcon = (ImageView) convertView.findViewById(R.id.launch_app_icon);
            holder.launchAppName = (TextView) convertView.findViewById(R.id.launch_app_name);
            applyFontScale(holder.autoLinkTextView);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }
        // Binding is wrapped so that an exception for one message does not propagate out of
        // createView. The log records the uuid, the copy of the message queried from the cache
        // manager, and the stack trace; the view is still returned.
        try {
            bindContent(holder, convertView);
            tagView(holder.getContentRootView());
        } catch (Exception e) {
            CacheLogger.getInstance().log("PersonalReceiveTextChatRow setValues:" + "\n" + "Uuid:" + message.getUuid() + "\n" + "DB DATA:" +
                    CacheManager.getInstance().queryMessage(message.getUuid()) + "\n" + "Exception:" + CacheUtils.Exceptions.getStackTrace(e));
        }
        return convertView;
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onDataLoaded() {
        // Re-renders the text once loading finishes, but only when there is display text and the
        // layout has the text view. Because it uses the field holder, it affects the row bound
        // last.
        if (!StringUtils.isEmpty(message.getDisplayText()) && holder.autoLinkTextView != null) {
            holder.autoLinkTextView.bindMessageText(message.createTextView(false).getEditableText(), message);
        }
    }

    @Override
    protected void bindCheckBox(ChatItemViewHolder holder) {
        super.bindCheckBox(holder);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.getContentRootView().getLayoutParams();
        if (message.getLoadMoreType() == LoadMoreType.MORE_MESSAGES) {
            params.rightMargin = MediaViewUtils.dpToPx(12f);
        } else {
            params.rightMargin = MediaViewUtils.dpToPx(40f);
        }
        holder.getContentRootView().setLayoutParams(params);
    }

    @Override
    public void onBindExtras(ChatItemViewHolder holder) {
        if (message.getContentType() != ContentType.IMAGE) {
            if (message.isRecalled()) {
                if (message.isConsecutive()) {
                    holder.getContentRootView().setBackgroundDrawable(SkinManager.getInstance().getReceiveDarkRule());
                } else {
                    holder.getContentRootView().setBackgroundDrawable(SkinManager.getInstance().getReceiveDarkTail());
                }
            } else {
                if (message.isConsecutive()) {
                    holder.getContentRootView().setBackgroundDrawable(SkinManager.getInstance().getReceiveLightRule());
                } else {
                    holder.getContentRootView().setBackgroundDrawable(SkinManager.getInstance().getReceiveLightTail());
                }
            }

        }
    }

    /**
     * Hides any link preview left from a previous message and blanks its URL, so a reused row
     * shows no stale preview before a new one loads.
     */
    private void clearPreview() {
        if (holder.linkView != null) {
            holder.linkView.setVisibility(View.GONE);
            holder.linkView.setUrl("");
        }
    }


    /**
     * The text width is reset against the bubble before the new content is bound with the message.
     */
    private void bindText(ChatItemViewHolder holder, CharSequence content) {
        MediaViewUtils.resetTextWidth(holder.autoLinkTextView, holder.getContentRootView());
        holder.autoLinkTextView.bindMessageText(content, message);
    }

    private void bindContent(ChatItemViewHolder holder, View convertView) {
        // Cancels any download still tied to this view and clears the old preview before anything
        // new is bound.
        DownloadManager.getInstance().cancelViewDownload(convertView);
        clearPreview();

        if (holder.autoLinkTextView != null) {
            holder.autoLinkTextView.setLinkTextColor(SkinManager.getInstance().getBubbleTextColor());
        }

        switch (message.getContentType()) {
            case TEXT:
                // Empty display text is filled from the raw text and stored back on the message,
                // so later binds take the else branch; if both are empty, an empty string is
                // bound. Otherwise the message's prepared TextView supplies editable text, or an
                // empty string is bound when it is null.
                if (StringUtils.isEmpty(message.getDisplayText())) {

                    // 显示文本为空时用原始内容补全
                    message.setDisplayText(message.getRawText());

                    bindText(holder, StringUtils.isEmpty(message.getDisplayText()) ? "" : message.getDisplayText());
                } else {
                    TextView textView = message.getTextView();
                    if (textView != null) {
                        bindText(holder, textView.getEditableText());
                    } else {
                        bindText(holder, "");
                    }
                }
                tagView((View) holder.autoLinkTextView);
                // Only plain text requests a link preview, passing the text view's parent as the
                // container and this row as the listener.
                ChatMessageLoader.getInstance().loadLinkPreview(context, message, holder, (ViewGroup) holder.autoLinkTextView.getParent(), this);
                break;

            // Uses the same raw-text fallback as TEXT, except that with no prepared TextView
            // nothing is bound and no link preview is requested.
            case WALLET_NOTIFY:
                if (StringUtils.isEmpty(message.getDisplayText())) {
                    message.setDisplayText(message.getRawText());
                    bindText(holder, StringUtils.isEmpty(message.getDisplayText()) ? "" : message.getDisplayText());
                } else {
                    TextView textView = message.getTextView();
                    if (textView != null) {
                        bindText(holder, textView.getEditableText());
                    }
                }
                tagView((View) holder.autoLinkTextView);
                break;

            // Unknown content shows the raw text; every other content type binds no text here.
            case UNKNOWN:
                bindText(holder, message.getRawText());
                break;
            default:
                break;
        }

        bindHeaderViews(holder.forwardFromText, holder.senderText);

        applyChatSide(holder.replyView, true);

        // A reply block above removes the text's top padding; without one, the text gets 7dp.
        if (message.getReplyMessage().isPresent()) {
            holder.autoLinkTextView.setPadding(0, 0, 0, 0);
        } else {
            holder.autoLinkTextView.setPadding(0, MediaViewUtils.dpToPx(7f), 0, 0);
        }

        // When the layout has the launch-app strip, it shows the game icon (default icon while
        // loading) and name if game info exists and is hidden otherwise; each bind sets it
        // explicitly.
        if (holder.launchAppLayout != null) {
            GameInfo gameInfo = message.getGameInfo();
            if (gameInfo != null) {
                holder.launchAppLayout.setVisibility(View.VISIBLE);
                GlideImageLoader.with(context).load(gameInfo.getIconUrl(), holder.launchAppIcon, MediaViewUtils.loadDrawable(R.drawable.launch_default_user_icon));
                holder.launchAppName.setText(gameInfo.getName());
            } else {
                holder.launchAppLayout.setVisibility(View.GONE);
            }
        }

        bindExtras(holder);
    }

    /**
     * Time, status views and checkbox are bound only when the message has content; with null
     * content they keep the values from the previous bind.
     */
    private void bindExtras(ChatItemViewHolder holder) {
        if (message.getContent() != null) {
            bindTime(holder);
            bindStatusViews(holder);
            bindCheckBox(holder);
        }
    }

    @Override
    public ChatItemViewHolder getViewHolder() {
        return holder;
    }
}
