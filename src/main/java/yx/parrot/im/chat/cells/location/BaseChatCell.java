package yx.parrot.im.chat.cells.location;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.lanvevo.facade.account.AccountManager2;

import parrot.im.chat.cells.BaseChatRow;
import parrot.im.utils.MessageStatusViews;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.reply.ReplyView;
import yx.parrot.im.widget.AutoLinkTextView;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * The base of the rows of sent messages: the own avatar, the send state (sending, sent, read,
 * failed), selection, and the bubble that long presses open the message menu on. Subclasses
 * build their row in getView and name their type through getCellType or getMessageType.
 */
public abstract class BaseChatCell extends BaseChatRow {

    private ChatItemViewHolder viewHolder;

    public abstract View getView(View convertView, ViewGroup parent);

    @Override
    public View createView(View convertView, ViewGroup parent) {
        return getView(convertView, parent);
    }

    @Override
    public MessageType getType() {
        return getMessageType();
    }

    public MessageType getCellType() {
        return null;
    }

    public MessageType getMessageType() {
        return getCellType();
    }

    /** The row's holder, as the cells that keep their own hand it out (getHolder). */
    @Override
    public ChatItemViewHolder getViewHolder() {
        return getHolder();
    }

    public void setViewHolder(ChatItemViewHolder holder) {
        viewHolder = holder;
    }

    public ChatItemViewHolder getHolder() {
        return viewHolder;
    }

    /** Runs after the row's data are bound. */
    public void onDataLoaded() {
    }

    /** Runs when the row has no data to show. */
    public void onDataEmpty() {
    }

    public void onBind(ChatItemViewHolder holder) {
    }

    public void adjustTopMargin(ChatItemViewHolder holder) {
    }

    public void updateAudioIcon(ChatItemViewHolder holder) {
    }

    protected void onUploadFailedLayout() {
    }

    protected int getColor(int res) {
        return getColor2(res);
    }

    // ---- parts of the row

    /** The own avatar, in whichever avatar view the layout has. */
    protected void bindAvatar(ChatItemViewHolder holder) {
        CustomRoundImage avatar = holder.roundImage2 != null ? holder.roundImage2 : holder.avatarImage;
        if (avatar != null) {
            AccountManager2 account = AccountManager2.getInstance();
            avatar.loadUrlWithName(AvatarUrlHelper.toAvatarUrl(account.getAvatarUrl()), account.getNickname());
        }
    }

    /**
     * The send state: a status icon while sending, once sent and (another) once the peer read it,
     * the failure icon on failure.
     */
    protected void bindSendStatus(ChatItemViewHolder holder) {
        MessageStatusViews.showStatusSimple(message.getSendResult(), holder.statusIcon, false);
        if (holder.stateIcon != null) {
            holder.stateIcon.setVisibility(
                    message.getSendResult() == com.sdk.api.message.model.info.MessageConstants.MessageStatus.FAILED
                            ? View.VISIBLE : View.GONE);
        }
    }

    protected void refreshStatusViews(ChatItemViewHolder holder) {
        bindStatusViews(holder);
        bindSendStatus(holder);
    }

    protected void bindSelection(ChatItemViewHolder holder) {
        bindCheckBox(holder);
    }

    protected void bindSelector(ChatItemViewHolder holder) {
        bindCheckBox(holder);
    }

    /** The bubble becomes the row's content view: the one long presses act on. */
    protected void registerContentView(View view) {
        if (view != null && viewHolder != null) {
            viewHolder.setContentRootView(view);
        }
        bindLongClick(view);
    }

    protected void bindLongClick(View view) {
        tagView(view);
    }

    protected void bindMediaClick(View view) {
        tagView(view);
    }

    protected void bindBubble(ChatItemViewHolder holder) {
        bindLongClick(holder.getContentRootView());
    }

    protected void bindLayout(ChatItemViewHolder holder) {
        bindSelection(holder);
        bindLongClick(holder.getContentRootView());
    }

    protected void bindCommonViews(ChatItemViewHolder holder) {
        bindTime(holder);
        bindSelection(holder);
        bindSendStatus(holder);
    }

    protected void bindCommon(ChatItemViewHolder holder) {
        bindCommonViews(holder);
    }

    protected void setupLinkTextView(AutoLinkTextView view) {
        applyFontScale(view);
        tagView(view);
    }

    protected void registerLinkTextView(AutoLinkTextView view) {
        setupLinkTextView(view);
    }

    protected void bindForwardSource(TextView forward, TextView comeFrom) {
        bindHeaderViews(forward, comeFrom);
    }

    protected void bindReplyView(ReplyView replyView, boolean incoming) {
        applyChatSide(replyView, incoming);
    }
}
