/*
 * Base class for chat message rows. `attach` gives a row its context and message, `bindView`
 * builds the row's view through `createView` and keeps it, and subclasses call the protected bind
 * helpers to fill in the parts all rows share. These parts are the forward and come-from headers,
 * the reply banner, the selection checkbox, the status and certification icons, the time label and
 * the skin-based text colors. Every helper reads the message and context set by `attach`, so
 * `attach` must run first. One static time formatter is shared by all rows.
 */
package parrot.im.chat.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.TextContent;
import com.core.data.chat.type.ChatType;
import com.zenlavio.CertificationInfo;
import com.zenlavio.LegacyUserCertificationInfo;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.proto.user.query.info.certification.response.CertificationResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.LoadMoreType;
import yx.parrot.im.chat.reply.ReplyView;
import yx.parrot.im.chat.rowmenu.RowMenuBuilder;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.skin.SkinManager;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MessageStatusViews;

@SuppressLint({"SimpleDateFormat"})
public abstract class BaseChatRow implements ChatCellFactory {
    private static float sCachedSize = -1.0f;
    private static SimpleDateFormat dateFormat;
    /**
     * 解析完消息以后返回的view
     */
    private View rowView;
    // Set by `attach`. It stays null until then, and the bind helpers use it without checking.
    protected Context context;
    public ChatMessage message;

    @Override
    public View bindView(View convertView, ViewGroup parent) {
        // The built view is kept so `getRowView` can return it later. Before `bindView` runs,
        // `getRowView` returns null.
        rowView = createView(convertView, parent);
        return rowView;
    }

    public View getRowView() {
        return rowView;
    }

    // Returns null here. `getTextColor` looks at this holder's auto-link view, so the link-aware
    // color only applies when a subclass overrides this method.
    public ChatItemViewHolder getViewHolder() {
        return null;
    }

    public final ChatMessage getMessage() {
        return message;
    }

    /**
     * 处理转发和关联的文字显示
     * 没有对应内容的时候不显示该TextView
     */
    public final void bindHeaderViews(TextView forward, TextView comeFrom) {
        // The two headers are bound independently, and each one hides its own view when it has
        // nothing to show.
        bindForwardInfo(forward);
        bindComeFromInfo(comeFrom);
    }

    /** Same as {@link #bindHeaderViews}. */
    public final void bindForwardInfo(TextView forward, TextView comeFrom) {
        // Binds both headers by delegating to `bindHeaderViews`. The one-argument private overload
        // is the one that handles only the forward header.
        bindHeaderViews(forward, comeFrom);
    }

    /**
     * 根据消息的引用内容设置回复视图的状态
     */
    public final void applyChatSide(ReplyView chatReplyView, boolean isIncoming) {
        // Rows without a reply view are skipped.
        if (chatReplyView == null)
            return;
        MessageContent content = message.getContent();
        // Only text content carrying a reference gets a reply banner. Every other case resets the
        // view to NORMAL, so a reused view does not keep an earlier banner.
        if (content instanceof TextContent && ((TextContent) content).hasReference()) {
            TextContent text = (TextContent) content;
            chatReplyView.setState(isIncoming ? ReplyView.ReplyState.CHAT_LEFT : ReplyView.ReplyState.CHAT_RIGHT);
            // In group chats the reference goes to `setReplyInfo` together with `getStartTime`.
            // Otherwise only the reference goes to `setInputReply`.
            if (message.getStatus() == ChatType.GROUP_CHAT) {
                chatReplyView.setReplyInfo(text.getReference(), message.getStartTime());
            } else {
                chatReplyView.setInputReply(text.getReference());
            }
        } else {
            chatReplyView.setState(ReplyView.ReplyState.NORMAL);
        }
    }


    /**
     * 转发文案显示和样式
     */
    private void bindForwardInfo(TextView forwardHeaderView) {
        // If either is null, the method returns without changing visibility, so the view keeps its
        // earlier state.
        if (forwardHeaderView == null || this.message == null)
            return;
        // Shown only when the message carries a reference. The label is the forward prefix string
        // followed by the name from `getForwardFromName`.
        if (message.getReference().isPresent()) {
            MediaViewUtils.showViews(new View[]{forwardHeaderView});
            forwardHeaderView.setText(context.getString(R.string.forward_from_text)
                    + getForwardFromName());
            forwardHeaderView.setTextColor(getThemeColor(false));
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(
                    forwardHeaderView.getText());

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {

                }

                // This does not call the superclass, so the span draws without the default link
                // color and underline and only fakes bold text.
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setFakeBoldText(true);
                }
            };

            // The span runs from the end of the prefix to the end of the text, so only the name
            // turns bold. For example, a 5-character prefix followed by "Ann" gives a span from 5
            // to 8. Text appended at the end would fall inside the span.
            strBuilder.setSpan(clickableSpan, context.getString(R.string.forward_from_text).length(),
                    forwardHeaderView.getText().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            forwardHeaderView.setText(strBuilder);
        } else {
            MediaViewUtils.hideViews(new View[]{forwardHeaderView});
        }
    }

    /**
     * 关联显示样式和点击处理
     */
    private void bindComeFromInfo(TextView comeFromHeaderView) {
        if (comeFromHeaderView == null || this.message == null)
            return;
        // The view is hidden when there is no downloader, it is hidden, or its nickname is empty.
        if (message.getDownloader() != null && ! message.getDownloader().isHidden()) {
            if (!StringUtils.isEmpty(message.getDownloader().getNickName())) {
                comeFromHeaderView.setTextColor(getThemeColor(false));
                MediaViewUtils.showViews(new View[]{comeFromHeaderView});
                // The prefix plus nickname goes through `NameFormatter`. The bold span is then
                // laid over the view's resulting text, starting at the prefix length, as in the
                // forward header.
                NameFormatter.setFormattedText(context.getResources().getString(R.string.come_form) +
                        message.getDownloader().getNickName(), comeFromHeaderView);
                SpannableStringBuilder strBuilder = new SpannableStringBuilder(
                        comeFromHeaderView.getText());

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setFakeBoldText(true);
                    }
                };

                strBuilder.setSpan(clickableSpan, context.getString(R.string.come_form).length(),
                        comeFromHeaderView.getText().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                comeFromHeaderView.setText(strBuilder);

                // Tapping sends a BOT_NAME_CLICK broadcast carrying the downloader's nickname, its
                // id as a string and the message's sub text. These values are read from the
                // message field at tap time.
                comeFromHeaderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent broadcast = new Intent();
                        broadcast.putExtra("BOT_NAME_CLICK_NICK_NAME", message.getDownloader().getNickName());
                        broadcast.putExtra("BOT_NAME_CLICK_ID", String.valueOf(message.getDownloader().getId()));
                        broadcast.putExtra("BOT_NAME_CLICK_URL", message.getSubText());
                        broadcast.setAction("BOT_NAME_CLICK");
                        BroadcastHelper.getInstance().sendBroadcast(broadcast);
                    }
                });
            } else {
                MediaViewUtils.hideViews(new View[]{comeFromHeaderView});
            }
        }else{
            MediaViewUtils.hideViews(new View[]{comeFromHeaderView});
        }
    }

    public void applyFontScale(TextView textView) {
        if (textView == null) {
            return;
        }
        // The offset is added to the view's current pixel size, so each call adds it again. For
        // example, 42px text with a level that converts to 6px becomes 48px. The size is set in
        // pixels so it is not scaled a second time.
        float size = textView.getTextSize();
        size += MediaViewUtils.dpToPx((float) PreferenceStore.getFontSizeLevel(context));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public final void setMessageSelected(boolean isSelected) {
        // The selected state is stored on the message's pinned flag.
        message.setPinned(isSelected);
    }


    // Must run before any bind helper, since all of them read `message` and `context`.
    // `ChatRowFactory` calls it right after creating the row.
    public final void attach(Context context, ChatMessage message) {
        this.message = message;
        this.context = context;
    }

    protected void tagView(View view) {
        if (view != null) {
            // Marks the view with the string "true" under the row-menu id key. Null views are
            // ignored.
            view.setTag(RowMenuBuilder.getMenuViewId(), String.valueOf(true));
        }
    }

    /**
     * 根据消息状态显示或隐藏状态视图
     */
    protected void bindStatusViews(ChatItemViewHolder viewHolder) {
        // The subclass hook runs before the visibility changes below.
        onBindExtras(viewHolder);
        // Without auto-download, the status text goes through `hideViews`, while the round image
        // and certification icon are made invisible and so keep their layout space.
        if (!message.isAutoDownload()) {
            MediaViewUtils.hideViews(new View[]{viewHolder.textField12});
            MediaViewUtils.makeViewsInvisible(viewHolder.roundImage2);
            if (viewHolder.iconField4 != null) {
                MediaViewUtils.makeViewsInvisible(viewHolder.iconField4);
            }
        } else {
            MediaViewUtils.showViews(new View[]{viewHolder.roundImage2});
            MediaViewUtils.showViews(new View[]{viewHolder.textField12});
            if (viewHolder.iconField4 != null) {
            }
        }
    }

    protected void bindCertification(ChatItemViewHolder holder) {
        // The icon starts hidden, and the view is tagged with a new string built from the message
        // seq. A cached certification is applied at once. Otherwise a query runs, and its callback
        // compares tags by identity, so an answer arriving after the view was rebound to another
        // message is dropped.
        if (holder != null && holder.iconField4 != null) {
            holder.iconField4.setVisibility(View.GONE);
            final Object boundTag = String.valueOf(message.getSeq());
            holder.iconField4.setTag(boundTag);
            LegacyUserCertificationInfo certificationInfo =
                    ContactManager.getInstance().getCertification(message.getSeq());
            if (certificationInfo != null) {
                applyCertificationVisibility(certificationInfo, holder);
            } else {

                ContactManager.getInstance().queryCertifications(response -> {
                    if (holder.iconField4.getTag() != boundTag) {
                        return;
                    }
                    CertificationResponse certificationList = (CertificationResponse) response;
                    // Only the first certification in the response is used. A null or empty list
                    // leaves the icon hidden.
                    if (certificationList.getCertifications() != null && certificationList.getCertifications().size() > 0) {
                        applyCertificationVisibility(certificationList.getCertifications().get(0), holder);
                    } else {
                        holder.iconField4.setVisibility(View.GONE);
                    }
                }, String.valueOf(message.getSeq()));
            }
            System.out.println("row certificationInfo:" + certificationInfo + "  content:" + message.getText());
        }
    }

    private void applyCertificationVisibility(CertificationInfo certificationInfo, ChatItemViewHolder holder) {
        // The icon is visible only when the info has a level and the message is auto-download. Any
        // other case hides it.
        if (holder.iconField4 != null && certificationInfo != null
                && certificationInfo.hasLevel() && message.isAutoDownload()) {
            holder.iconField4.setVisibility(View.VISIBLE);
        } else {
            holder.iconField4.setVisibility(View.GONE);
        }
    }

    protected int getColor2(int res) throws Resources.NotFoundException {
        return context.getResources().getColor(res);
    }

    protected String getString2(int res) throws Resources.NotFoundException {
        return context.getString(res);
    }

    public void onBindExtras(ChatItemViewHolder viewHolder){

    }

    protected void bindCheckBox(ChatItemViewHolder chatItemViewHolder) {
        if (chatItemViewHolder.selectCheckBox != null) {
            // The box's checked state follows the message's deleted flag, and the same value is
            // written back to the message.
            if (message.isDeleted()) {
                chatItemViewHolder.selectCheckBox.setChecked(true);
                message.setDeleted(true);
            } else {
                chatItemViewHolder.selectCheckBox.setChecked(false);
                message.setDeleted(false);
            }

            // The box is shown only when the load-more type is MORE_MESSAGES.
            if (message.getLoadMoreType() == LoadMoreType.MORE_MESSAGES) {
                MediaViewUtils.showViews(new View[]{chatItemViewHolder.selectCheckBox});
            } else {
                MediaViewUtils.hideViews(new View[]{chatItemViewHolder.selectCheckBox});
            }
            // Clearing the `RelativeLayout` parent's layout transition makes showing or hiding the
            // box take effect without animation.
            if (chatItemViewHolder.selectCheckBox.getParent() instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout) chatItemViewHolder.selectCheckBox.getParent();
                rl.setLayoutTransition(null);
            }
        }
    }

    /**
     * 处理时间显示和颜色适配
     */
    protected final void bindTime(ChatItemViewHolder chatItemViewHolder) {
        if (chatItemViewHolder.timeText != null) {
            // Built on first use from the format string resource, then kept in the static field
            // for every later row.
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat(
                        context.getString(R.string.time_passed_detailed_time_chatrow_format));
            }
            chatItemViewHolder.timeText.setTextColor(getTextColor());
            // `new Date(long)` treats the `getTtl` value as epoch milliseconds.
            chatItemViewHolder.timeText.setText(dateFormat.format(new Date(message.getTtl())));
        }
    }

    protected int getThemeColor(boolean openLink) {
        // The skin supplies the color for the message kind, and `openLink` selects the variant.
        return SkinManager.getInstance().getMessageColor(message.getKind(), openLink);

    }

    /**
     * 根据皮肤设置确定文字颜色（兼容了链接提取后的文字颜色逻辑）
     */
    protected int getTextColor() {
        // `openLink` is true only when a holder exists and its auto-link text is visible.
        boolean openLink = getViewHolder() != null
                && getViewHolder().autoLinkText != null
                && getViewHolder().autoLinkText.getVisibility() == View.VISIBLE;
        // `needsWhiteIcon` combines the content type with `openLink` to choose the flag passed to
        // `getThemeColor`.
        return getThemeColor(MessageStatusViews.needsWhiteIcon(message.getTextType(), openLink));
    }

    /**
     * 统一设置文字颜色
     */
    protected void setTextColors(TextView... views) {
        for (TextView tv : views) {
            if (tv != null) {
                // Null entries are skipped, and `getTextColor` is evaluated again for each view.
                tv.setTextColor(getTextColor());
            }
        }
    }

    private String getForwardFromName() {
        // The reference must be present. `bindForwardInfo` calls this only after checking
        // `isPresent`; otherwise `get` would throw.
        MessageConstants.ReferenceInfo referenceInfo = message.getReference().get();
        // Group chats look up the display name through `GroupManager`, using `getStartTime` and
        // the reference's user id. Other chats use the name stored in the reference.
        if (message.getStatus() == ChatType.GROUP_CHAT) {
            return GroupManager.getInstance().getMemberName(message.getStartTime(), referenceInfo.getUserId());
        }
        return referenceInfo.getUserName();
    }
}
