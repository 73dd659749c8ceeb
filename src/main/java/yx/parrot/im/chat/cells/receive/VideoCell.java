/*
 * Renders a received video message in a group chat row. It inflates or reuses the subclass layout,
 * caches views in a holder, then binds a blurred thumbnail, a play or download indicator, a
 * duration and size footer, and sender header fields. bindData tags the picture view with the
 * message's image key before loadPreview runs, and loadPreview proceeds only while that tag
 * matches. When a download for the image path is tracked, startFileDownload is called with this
 * row's picture view and progress bar. When the file is already local or cached, a multimedia
 * broadcast is sent instead.
 */
package yx.parrot.im.chat.cells.receive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.lanvevo.android.cache.CacheConstants;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.image.ThumbnailHelper;
import com.lanvevo.file.download.cache.DownloadCache;
import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.core.base.common.model.media.Dimension;
import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.http.ImageDownloadListener;
import parrot.im.utils.AppConstants;
import parrot.im.utils.FileUtils;
import parrot.im.utils.FormatUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MultimediaDownloadUtils;
import yx.parrot.im.utils.blur.BlurUtils;
import yx.parrot.im.widget.RoundedImageView;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * 视频Cell
 */
public abstract class VideoCell extends BaseGroupReceiveCell {
    /**
     * Holder of the most recently bound row, overwritten on every createView call and returned by
     * getViewHolder.
     */
    private ChatItemViewHolder holder;

    @Override
    public ChatItemViewHolder getViewHolder() {
        return holder;
    }

    @Override
    public void adjustTopMargin(ChatItemViewHolder holder) {
    }

    @Override
    public View createView(View convertView, ViewGroup parent) {
        // Inflating with a null parent means the layout root's own layout_* attributes are not
        // applied. On reuse, the tag is cast back, so it must come from a row built here.
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(onDataEmpty(), null);
            holder.avatarImage = (CustomRoundImage) convertView.findViewById(R.id.ivPersonalChatImage);
            holder.pictureView = (RoundedImageView) convertView.findViewById(R.id.ivPictureView);
            holder.downloadProgress = (RoundProgressBar) convertView.findViewById(R.id.videoLoading);
            // The picture view is clamped between 120x80 dp and 180x200 dp, converted to pixels
            // for the current density.
            holder.pictureView.setIsVideo(true);
            holder.pictureView.setMinimumWidth(MediaViewUtils.dpToPx(120.0F));
            holder.pictureView.setMinimumHeight(MediaViewUtils.dpToPx(80.0F));
            holder.pictureView.setMaxWidth(MediaViewUtils.dpToPx(180.0F));
            holder.pictureView.setMaxHeight(MediaViewUtils.dpToPx(200.0F));
            holder.sizeText = (TextView) convertView.findViewById(R.id.videoDurationText);
            holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.llVideoDuration);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.ivDestructVideo);
            holder.senderNameText = (TextView) convertView.findViewById(R.id.senderName);
            holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
            holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.chatRowReadNumberLabel);
            holder.forwardFromText = (TextView) convertView.findViewById(R.id.tvForwardFrom);
            holder.senderText = (TextView) convertView.findViewById(R.id.tvComeForm);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectorCheckbox);
            holder.certificationIcon = (ImageView) convertView.findViewById(R.id.ivCertification);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }
        // Resets the progress animation before binding; updateStatus sets it false again when a
        // download is active.
        holder.downloadProgress.setStartProgress(false);
        bindData(holder);
        tagView(holder.pictureView);
        return convertView;
    }

    private void loadPreview(final ChatItemViewHolder holder, String filePath) {
        // Returns when the tag is missing or differs from the image key. Since bindData sets the
        // tag to the image key just before calling this method, that path returns only when the
        // image key is null.
        if (holder.pictureView.getTag() == null ||
                (!StringUtils.isEqual(String.valueOf(holder.pictureView.getTag()), message.getImageKey()))) {
            return;
        }
        // Falls back to the large image size when the message has no dimension. The video is
        // requested at twice that size, so 300x200 becomes 600x400.
        Dimension size = message.getDimension().or(AppConstants.largeImageSize);
        holder.pictureView.loadVideo(filePath, R.drawable.ml_received_image_holder,
                message.getVideoUrl(),
                false, size.getWidth() * 2, size.getHeight() * 2,
                true, Optional.absent());
        // A progress above -1 means a download for this path is tracked, so it is routed to this
        // row's picture view and progress bar.
        if (ImageDownloadListener.getProgress(message.getImagePath()) > -1) {
            DownloadManager.getInstance().startFileDownload(
                    AvatarUrlHelper.buildUrl(message.getImagePath()),
                    holder.pictureView, holder.downloadProgress,
                    CacheConstants.CHAT,
                    MultimediaDownloadUtils.getMultimediaInfoFromMessage(message));
        } else if (FileUtils.isFileExistsOrCached(message.getImagePath()) && MultimediaDownloadUtils.getMultimediaInfoFromMessage(message).isPresent()) {
            DownloadManager.getInstance().broadcastMultimediaMessage(message.getImagePath(), MultimediaDownloadUtils.getMultimediaInfoFromMessage(message));
        }
    }

    private void applyCornerRadius(ChatItemViewHolder holder) {
        // The corner radius dimension is truncated to whole pixels.
        int radius = (int) context.getResources().getDimension(R.dimen.chat_message_bg_corner_radius);
        holder.pictureView.setCornerRadius(radius);
    }

    private void bindData(ChatItemViewHolder holder) {
        NameFormatter.formatSenderName(message.getSenderName(), holder.senderNameText);
        // Must happen before loadPreview, which compares this tag against the image key.
        holder.pictureView.setTag(message.getImageKey());

        Dimension size = message.getDimension().or(AppConstants.largeImageSize);
        holder.pictureView.setImageSize(size.getWidth(), size.getHeight());
        applyCornerRadius(holder);

        // The preview is the video URL's thumbnail, blurred with radius 5.
        holder.pictureView.setImagePreView(BlurUtils.blur(ThumbnailHelper.getThumbnail(message.getVideoUrl()), 5, false));
        updateStatus(holder);

        // A preview is loaded only for VIDEO content with a non-empty image path.
        if (!StringUtils.isEmpty(message.getImagePath()) && message.getContentType() == ContentType.VIDEO) {
            String filePath;
            // When the path is not in the download cache, the file extension is swapped for .jpg
            // and resolved through CacheManager. When it is cached, the extension is swapped for
            // .webp and the path is used directly. String.replace swaps every occurrence of the
            // extension text.
            if (!DownloadCache.getInstance().isCached(message.getImagePath())) {
                filePath = message.getImagePath().replace(FormatUtils.getFileExtension(message.getImagePath()), ".jpg");
                filePath = CacheManager.getInstance().getCachedPath(filePath, false);
            } else {
                filePath = message.getImagePath().replace(FormatUtils.getFileExtension(message.getImagePath()), ".webp");
            }
            loadPreview(holder, filePath);
        }

        // Moves the progress bar down 24 dp when a forward header is shown. It is reset to 0
        // otherwise so a recycled row does not keep the offset.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.downloadProgress.getLayoutParams();
        if (message.getForwardOrigin().isPresent()) {
            layoutParams.topMargin = MediaViewUtils.dpToPx(24.0F);
        } else {
            layoutParams.topMargin = 0;
        }
        holder.downloadProgress.setLayoutParams(layoutParams);
        bindHeaderViews(holder.forwardFromText, holder.senderText);
        // The certification icon may be absent from a subclass layout; when present it is hidden
        // first and bindCertification decides its visibility.
        if (holder.certificationIcon != null) {
            holder.certificationIcon.setVisibility(View.GONE);
            bindCertification(holder);
        }
        // Time, avatar and sender name are bound before bindCommon, which runs last.
        bindTime(holder);
        setAvatar(holder);
        setSenderName(holder);
        bindCommon(holder);
    }

    private void updateStatus(ChatItemViewHolder holder) {
        // Destruct messages put the progress bar in destruct mode and cap the size text at 72 dp;
        // other messages lift the cap.
        if (message.isDestruct()) {
            holder.downloadProgress.setIsDestructMode(true);
            holder.sizeText.setMaxWidth(MediaViewUtils.dpToPx(72.0F));
        } else {
            holder.downloadProgress.setIsDestructMode(false);
            holder.sizeText.setMaxWidth(Integer.MAX_VALUE);
        }
        // A tracked or pending download for the image path shows the download state with the
        // progress animation stopped.
        if (ImageDownloadListener.getProgress(message.getImagePath()) > -1
                || DownloadManager.getInstance().isPending(message.getImagePath())) {
            holder.downloadProgress.showDownloadState();
            holder.downloadProgress.setStartProgress(false);
        } else {//文件可用性检测
            if (FileUtils.isFileAvailable(message.getImagePath())) {
                holder.downloadProgress.showPlayState();
            } else {
                holder.downloadProgress.showPlayState();
            }
        }
        // The progress bar centre is set to 50% black on every bind.
        holder.downloadProgress.setCentreColor(context.getResources().getColor(R.color.black50));
        if (message.isDestruct()) {
            holder.pictureView.setIsDestruct(true);
        } else {
            holder.pictureView.setIsDestruct(false);
        }
        // The progress bar is shown in every case.
        MediaViewUtils.showViews(holder.downloadProgress);
        // An absent duration counts as 0, so this branch runs; only a negative duration reaches
        // the else, which hides the download icon.
        if (message.getVideoDuration().or(0) >= 0) {
            if (message.isDestruct()) {
                MediaViewUtils.showViews(holder.downloadIcon);
            } else {
                MediaViewUtils.hideViews(holder.downloadIcon);
            }

            // With a positive file size, the footer gets the status background and shows
            // "duration, size". Without one, the text is hidden, the footer turns transparent, and
            // the download icon is shown even for messages that are not destruct.
            if (message.getFileSize().or(0L) > 0) { //有文件大小
                holder.footerLayout.setBackgroundResource(R.drawable.bg_chat_image_message_status);
                MediaViewUtils.showViews(holder.sizeText);
                holder.sizeText.setText(FormatUtils.formatDuration(message.getVideoDuration().or(0)) + ", "
                        + FormatUtils.formatFileSize(message.getFileSize().or(0L).intValue()));
            } else {
                MediaViewUtils.hideViews(holder.sizeText);
                holder.footerLayout.setBackgroundColor(resolveColor(R.color.transparent));
                MediaViewUtils.showViews(holder.downloadIcon);
            }
        } else {
            MediaViewUtils.hideViews(holder.downloadIcon);
        }
    }

    /**
     * Subclasses return the layout resource id; createView uses this value only as the layout to
     * inflate.
     */
    protected abstract int onDataEmpty();
}
