/*
 * Renders a received GIF row with an optional caption. createView inflates the layout once per
 * recycled view and caches the views in a ChatItemViewHolder tag. It applies font scaling to the
 * caption only at inflation and calls bindGifMessage for each bind. bindGifMessage tags the
 * picture with the message's client id, sets a blurred preview, and either loads the GIF or shows
 * a static placeholder. It then sizes the picture, lays out the caption, and restyles the status
 * overlay through applyStatusStyle and alignStatusTo. onBindExtras picks the bubble background,
 * and subclasses can swap the status view by overriding getStatusView.
 */
package yx.parrot.im.chat.cells.receive;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.android.util.ThumbnailDecoder;
import com.app.core.base.common.model.media.Dimension;
import parrot.im.utils.StringUtils;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatPlaceholders;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.skin.SkinManager;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MultimediaDownloadUtils;
import parrot.im.utils.PrefsManager;
import yx.parrot.im.utils.blur.BlurUtils;
import yx.parrot.im.widget.AutoLinkTextView;
import yx.parrot.im.widget.RoundedImageView;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * Receive-side cell for a GIF with an optional caption. Subclasses supply usePlaceholder(), and can
 * override the layout and the status view.
 */
public abstract class ReceiveGifCell extends BaseGroupReceiveCell {

    /**
     * The holder from the most recent createView call, returned by getViewHolder.
     */
    private ChatItemViewHolder holder;

    @Override
    public ChatItemViewHolder getViewHolder() {
        return holder;
    }

    @Override
    public View createView(View convertView, ViewGroup adParent) {
        if (convertView == null) {

            holder = new ChatItemViewHolder();

            convertView = LayoutInflater.from(context).inflate(onDataEmpty(),null);

            View mContentFrame = convertView.findViewById(R.id.llContentFrame);
            if (mContentFrame != null) {
                holder.contentFrame = (LinearLayout) mContentFrame;
            }

            holder.setContentRootView((View) convertView.findViewById(R.id.chatRowBubble));
            holder.chatAvatarImage = ((CustomRoundImage) convertView.findViewById(R.id.ivPersonalChatImage));
            holder.pictureView = ((RoundedImageView) convertView.findViewById(R.id.ivPictureView));
            holder.playProgress = ((RoundProgressBar) convertView.findViewById(R.id.imageLoading));
            holder.senderNameText = ((TextView) convertView.findViewById(R.id.senderName));
            holder.timeText = ((TextView) convertView.findViewById(R.id.chatRowTimeLabel));
            holder.bodyText = ((ImageView) convertView.findViewById(R.id.chatRowStatusIcon));
            holder.countText = ((TextView) convertView.findViewById(R.id.chatRowReadNumberLabel));
            holder.forwardFromText = ((TextView) convertView.findViewById(R.id.tvForwardFrom));
            holder.senderText = ((TextView) convertView.findViewById(R.id.tvComeForm));
            holder.selectCheckBox = ((CheckBox) convertView.findViewById(R.id.selectorCheckbox));
            holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.llMessageStatus);
            holder.autoLinkText = ((AutoLinkTextView) convertView.findViewById(R.id.imageTxt));
            holder.certificationIcon = (ImageView) convertView.findViewById(R.id.ivCertification);
            // Font scaling is applied only when the view is inflated. Recycled rows keep the scale
            // they were created with.
            applyFontScale(holder.autoLinkText);
            convertView.setTag(holder);

        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }
        bindGifMessage(holder);
        // Both the picture and the caption are tagged, so either one can act as the interactive
        // area of the row.
        tagView(holder.pictureView);
        tagView(holder.autoLinkText);
        return convertView;
    }


    @Override
    public void onBindExtras(ChatItemViewHolder receiveHolder) {
        if (receiveHolder.getContentRootView() != null) {
            if (!message.isAutoDownload()) {
                receiveHolder.getContentRootView()
                        .setBackgroundDrawable(SkinManager.getInstance().getReceiveLightRule());
            } else {
                receiveHolder.getContentRootView()
                        .setBackgroundDrawable(SkinManager.getInstance().getReceiveLightTail());
            }
        }

    }

    /**
     * Default GIF layout. Subclasses may override it, but it must contain the ids used by
     * createView and by the status alignment rules.
     */
    protected int onDataEmpty() {
        return R.layout.chat_row_receive_gif;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void loadImage(ChatItemViewHolder holder, String imageUrl, boolean sticker) {
        // The load happens only when the picture's image_tag, compared as a string, equals this
        // message's client id. bindGifMessage sets that tag first, so the check blocks loads for a
        // view that is untagged or tagged for another message.
        if (holder.pictureView.getTag(R.id.image_tag) != null && StringUtils.isEqual(
                String.valueOf(
                        holder.pictureView.getTag(R.id.image_tag)), message.getClientId())) {
            holder.pictureView.loadMediaWithView(imageUrl, R.drawable.ml_received_image_holder,
                    message.getDraftText(),
                    holder.playProgress, false, message.getQuoteOrDefault(), true, sticker,
                    MultimediaDownloadUtils.getMultimediaInfoFromMessage(message));
        }

    }


    /**
     * The dimension is truncated to an int pixel radius.
     */
    private void applyCornerRadius(ChatItemViewHolder holder) {
        holder.pictureView.setCornerRadius((int)
                context.getResources().getDimension(R.dimen.chat_message_bg_corner_radius));
    }

    /**
     * When this returns true, the GIF is loaded even if the channel is not marked as cached in
     * PrefsManager.
     */
    protected abstract boolean usePlaceholder();


    protected void bindGifMessage(ChatItemViewHolder holder) {
        holder.pictureView.setTag(R.id.image_tag, message.getClientId());
        holder.pictureView.setIsGif(true);
        applyCornerRadius(holder);
        holder.pictureView.setImagePreView(BlurUtils.blur(
                ThumbnailDecoder.decode(message.getDraftText()), 5, false));

        // For example, usePlaceholder() false with an uncached channel leads to the else branch: a
        // static preview, auto-load off, and an idle progress view.
        boolean displayImage = usePlaceholder() ||
                PrefsManager.getInstance()
                        .isImageCached(message.getChannel());
        if (displayImage) {
            // Offline, the spinner is stopped before loading, but loadImage runs in both cases.
            // isPinned() is passed as the sticker flag.
            if (!NetworkUtil.isConnected()) {
                holder.playProgress.stopLoading();
                holder.playProgress.setStartProgress(false);
                loadImage(holder, message.getChannel(), message.isPinned());
            } else {
                loadImage(holder, message.getChannel(), message.isPinned());
            }
        } else {
            // A thumbnail in getDraftText() gives a blurred bitmap; without one, the shared
            // default bitmap is used. The progress view stays visible but idle.
            if (!StringUtils.isEmpty(message.getDraftText())) {
                holder.pictureView.setImageBitmap(BlurUtils.blur(
                        ThumbnailDecoder.decode(message.getDraftText()), 5, false));
            } else {
                holder.pictureView.setImageBitmap(ChatPlaceholders.getDefaultBitmap());
            }
            holder.pictureView.setAutoLoad(false);
            holder.playProgress.stopLoading();
            holder.playProgress.setVisibility(View.VISIBLE);
            holder.playProgress.setStartProgress(false);
        }


        //绑定认证
        if (holder.certificationIcon != null) {
            // The badge is reset before bindCertification runs, so a recycled row shows it only if
            // the certification bind enables it.
            holder.certificationIcon.setVisibility(View.GONE);
            bindCertification(holder);
        }


        bindHeaderViews(holder.forwardFromText, holder.senderText);
        // The picture is sized from the quote dimension before the caption width is read from the
        // picture's layout params.
        Dimension quote = message.getQuoteOrDefault();
        holder.pictureView.setImageSize(quote.getWidth(),
                quote.getHeight());


        bindImageText(holder, holder.pictureView.getLayoutParams().width);
        bindTime(holder);
        setAvatar(holder);
        setSenderName(holder);
        bindCommon(holder);
    }

    private void bindImageText(ChatItemViewHolder holder, int width) {
        // The caption shows only when the editable text is non-blank after trimming; for example,
        // "  " counts as empty. Its width is set to the given picture width.
        if (message.getTextView() != null && message.getTextView().getEditableText() != null
                && message.getTextView().getEditableText().toString().trim().length() != 0) {
            holder.autoLinkText.setVisibility(View.VISIBLE);
            applyStatusStyle(holder, true);
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.autoLinkText.getLayoutParams();
            p.width = width;
            holder.autoLinkText.setLayoutParams(p);
            holder.autoLinkText.setMessageText(message.getTextView().getEditableText(), message);
            // With a caption, the status view is styled first and then aligned to the caption.
            // Both steps target imageTxt.
            alignStatusTo(holder, R.id.imageTxt);
        } else {
            holder.autoLinkText.setVisibility(View.GONE);
            // Without a caption, the alignment to ivPictureView is applied first.
            // applyStatusStyle(false) then re-adds the same two rules for rlImageParent, so the
            // status view ends up anchored to rlImageParent.
            alignStatusTo(holder, R.id.ivPictureView);
            applyStatusStyle(holder, false);
        }
    }

    private void alignStatusTo(ChatItemViewHolder holder, int targetId) {
        // RelativeLayout.addRule replaces any earlier anchor for the same verb, so the most recent
        // call decides which view the status is pinned to.
        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) getStatusView(holder).getLayoutParams();
        statusParams.addRule(RelativeLayout.ALIGN_BOTTOM, targetId);
        statusParams.addRule(RelativeLayout.ALIGN_RIGHT, targetId);
        getStatusView(holder).setLayoutParams(statusParams);
    }

    /**
     * Caption mode puts the status in the text's corner: transparent background, gray time and
     * count text, gray read icon, bottom-right gravity. Image mode overlays it on the picture:
     * status background drawable, white text and icon, 7dp right margin, vertically centred
     * gravity.
     */
    private void applyStatusStyle(ChatItemViewHolder holder, boolean showingText) {
        if (showingText) {
            getStatusView(holder).setBackgroundResource(R.drawable.bg_transparent);
            RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) getStatusView(holder).getLayoutParams();
            // The right margin is 3dp when the status view is a LinearLayout and 2dp otherwise.
            statusParams.rightMargin = getStatusView(holder) instanceof LinearLayout ?
                    MediaViewUtils.dpToPx(3f) : MediaViewUtils.dpToPx(2f);
            statusParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.imageTxt);
            statusParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imageTxt);
            getStatusView(holder).setLayoutParams(statusParams);
            holder.timeText.setTextColor(getColor2(R.color.chat_message_from_time_color));
            if (holder.countText != null) {
                holder.countText.setTextColor(
                        getColor2(R.color.chat_message_from_time_color));
            }
            if (holder.bodyText != null) {
                holder.bodyText.setImageResource(R.drawable.ml_msg_read_gray);
                LinearLayout.LayoutParams bodyTextParams = (LinearLayout.LayoutParams) holder.bodyText.getLayoutParams();
                bodyTextParams.bottomMargin = MediaViewUtils.dpToPx(3f);
                holder.bodyText.setLayoutParams(bodyTextParams);
            }

            if (holder.statusLayout != null) {
                holder.statusLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            }

        } else {
            getStatusView(holder).setBackgroundResource(R.drawable.bg_chat_image_message_status);
            RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) getStatusView(holder).getLayoutParams();
            statusParams.rightMargin = MediaViewUtils.dpToPx(7f);
            statusParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rlImageParent);
            statusParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlImageParent);
            getStatusView(holder).setLayoutParams(statusParams);
            holder.timeText.setTextColor(getColor2(R.color.white));
            if (holder.countText != null) {
                holder.countText.setTextColor(getColor2(R.color.white));
            }

            if (holder.bodyText != null) {
                holder.bodyText.setImageResource(R.drawable.ml_msg_read_white);
            }

            if (holder.statusLayout != null) {
                holder.statusLayout.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
    }

    /**
     * Subclasses may return another view. It must sit inside a RelativeLayout, because the style
     * and alignment code casts its layout params to RelativeLayout.LayoutParams.
     */
    protected View getStatusView(ChatItemViewHolder holder) {
        return holder.statusLayout;
    }
}
