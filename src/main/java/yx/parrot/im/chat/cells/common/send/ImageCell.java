package yx.parrot.im.chat.cells.common.send;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.base.common.model.media.Dimension;
import com.bumptech.glide.Glide;
import com.google.common.base.Optional;
import com.sdk.api.message.model.info.MessageConstants;

import java.io.File;

import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.StringUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.cells.location.BaseChatCell;
import yx.parrot.im.chat.photo.PhotosViewActivityInChat;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.widget.AutoLinkTextView;
import yx.parrot.im.widget.RoundedImageView;

/**
 * Sender-side image row: the picture from its local file while the device has it, else from the
 * server; the upload ring while sending; the caption, the forward header and the send state.
 * Subclasses give the message type and may give another layout.
 */
public abstract class ImageCell extends BaseChatCell {

    private ChatItemViewHolder holder;

    protected int getLayoutResource() {
        return R.layout.chat_row_personal_send_image;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
            holder.roundedImage2 = (RoundedImageView) convertView.findViewById(R.id.ivPictureView);
            holder.downloadProgress = (RoundProgressBar) convertView.findViewById(R.id.imageLoading);
            holder.autoLinkText = (AutoLinkTextView) convertView.findViewById(R.id.imageTxt);
            holder.forwardFromText = (TextView) convertView.findViewById(R.id.tvForwardFrom);
            holder.comeFromText = (TextView) convertView.findViewById(R.id.tvComeForm);
            holder.linearLayout5 = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
            holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.chatRowStatusIcon);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.chatRowReadNumberLabel);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.ivSendStatusFailed);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectorCheckbox);
            holder.setContentRootView(convertView.findViewById(R.id.chatRowBubble));
            applyFontScale(holder.autoLinkText);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }
        setViewHolder(holder);
        bindImage(holder);
        bindCaption(holder);
        bindCommonViews(holder);
        bindForwardInfo(holder.forwardFromText, holder.comeFromText);
        registerContentView(holder.roundedImage2);
        tagView(holder.autoLinkText);
        holder.roundedImage2.setOnClickListener(v -> PhotosViewActivityInChat.open(context, message.getClientId()));
        return convertView;
    }

    @Override
    public ChatItemViewHolder getHolder() {
        return holder;
    }

    protected void bindImage(ChatItemViewHolder holder) {
        Dimension size = message.getQuoteOrDefault();
        holder.roundedImage2.setImageSize(size.getWidth(), size.getHeight());
        holder.roundedImage2.setCornerRadius((int) context.getResources().getDimension(R.dimen.chat_msg_img_inner_radius));
        holder.roundedImage2.setTag(R.id.image_tag, message.getClientId());

        String localPath = message.getImagePath();
        if (!StringUtils.isEmpty(localPath) && new File(localPath).exists()) {
            Glide.with(context).load(new File(localPath)).placeholder(R.drawable.ml_received_image_holder)
                    .dontAnimate().into(holder.roundedImage2);
        } else if (!StringUtils.isEmpty(message.getImageUrl())) {
            holder.roundedImage2.loadMediaWithView(message.getImageUrl(), R.drawable.ml_received_image_holder,
                    message.getImageUrl(), holder.downloadProgress, false, size, true, false,
                    Optional.<DownloadManager.MultimediaMessageInfo>absent());
        } else {
            holder.roundedImage2.setImageResource(R.drawable.ml_received_image_holder);
        }

        // The ring turns only while the picture is being sent.
        if (message.getSendResult() == MessageConstants.MessageStatus.SENDING) {
            holder.downloadProgress.setImageStyle();
            holder.downloadProgress.setStartProgress(true);
            MediaViewUtils.showViews(holder.downloadProgress);
        } else {
            holder.downloadProgress.setStartProgress(false);
            MediaViewUtils.hideViews(holder.downloadProgress);
        }
    }

    private void bindCaption(ChatItemViewHolder holder) {
        if (message.getTextView() != null && message.getTextView().getEditableText() != null
                && message.getTextView().getEditableText().toString().trim().length() != 0) {
            holder.autoLinkText.setVisibility(View.VISIBLE);
            holder.autoLinkText.setMessageText(message.getTextView().getEditableText(), message);
        } else {
            holder.autoLinkText.setVisibility(View.GONE);
        }
    }
}
