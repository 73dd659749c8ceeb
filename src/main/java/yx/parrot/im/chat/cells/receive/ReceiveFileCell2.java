/*
 * Renders a received file row and controls its download. createView inflates the layout from the
 * abstract onDataEmpty(), caches the views in a ChatItemViewHolder tag, and may broadcast the
 * message's multimedia info to DownloadManager. It then calls bindFileInfo to fill in name, size,
 * certification and icon. bindFileIcon switches between the file icon and a progress view with a
 * preview, depending on whether the file is available locally. startDownload and stopDownload are
 * public entry points that toggle the progress view and start or cancel the transfer. Every
 * DownloadManager call is keyed by message.getTextOrDefault().
 */
package yx.parrot.im.chat.cells.receive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.lanvevo.android.cache.CacheConstants;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThumbnailDecoder;
import parrot.im.utils.StringUtils;
import com.app.chat.message.model.content.types.MessageContent.ContentType;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatPlaceholders;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.http.ImageDownloadListener;
import parrot.im.utils.FileUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MultimediaDownloadUtils;
import yx.parrot.im.utils.blur.BlurUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

public abstract class ReceiveFileCell2 extends BaseGroupReceiveCell {

    /**
     * The holder from the most recent createView call, returned by getViewHolder.
     */
    private ChatItemViewHolder holder;

    @Override
    public View createView(View convertView, ViewGroup adParent) {
        if (convertView == null) {

            holder = new ChatItemViewHolder();

            convertView = LayoutInflater.from(context).inflate(onDataEmpty(),null);

            View mContentFrame = convertView.findViewById(R.id.llContentFrame);
            if (mContentFrame != null) {
                holder.contentFrame = (LinearLayout) mContentFrame;
            }
            holder.roundImage = (CustomRoundImage) convertView.findViewById(R.id.fileIcon);
            holder.senderNameText = ((TextView) convertView.findViewById(R.id.senderName));
            holder.downloadProgress = ((RoundProgressBar) convertView.findViewById(R.id.fileLoading));
            holder.addressText = ((TextView) convertView.findViewById(R.id.fileTitle));
            holder.infoText = ((TextView) convertView.findViewById(R.id.fileInformation));
            holder.chatAvatarImage = ((CustomRoundImage) convertView.findViewById(R.id.ivPersonalChatImage));

            holder.setContentRootView(convertView.findViewById(R.id.chatRowBubble));
            holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
            holder.bodyText = ((ImageView) convertView.findViewById(R.id.chatRowStatusIcon));
            holder.timeText = ((TextView) convertView.findViewById(R.id.chatRowTimeLabel));
            holder.countText = ((TextView) convertView.findViewById(R.id.chatRowReadNumberLabel));
            holder.forwardFromText = ((TextView) convertView.findViewById(R.id.tvForwardFrom));
            holder.stateIcon = ((ImageView) convertView.findViewById(R.id.ivSendStatusFailed));
            holder.selectCheckBox = ((CheckBox) convertView.findViewById(R.id.selectorCheckbox));
            holder.certificationIcon = (ImageView) convertView.findViewById(R.id.ivCertification);
            convertView.setTag(holder);

        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }
        // The broadcast runs only when the path counts as existing or cached but isValidFileExists
        // rejects it. It runs once per element of asSet(), so an empty result broadcasts nothing.
        if (onDataLoaded() && !FileUtils.isValidFileExists(message.getTextOrDefault())) {
            for (DownloadManager.MultimediaMessageInfo multimediaMessageInfo : MultimediaDownloadUtils.getMultimediaInfoFromMessage(
                    message).asSet()) {
                DownloadManager.getInstance()
                        .broadcastMultimediaMessages(message.getTextOrDefault(),
                                Lists.newArrayList(multimediaMessageInfo));
            }
        }
        bindFileInfo(holder);
        setAvatar(holder);
        tagView(holder.getContentRootView());
        return convertView;
    }

    /**
     * True when the file at getTextOrDefault() exists or is cached. bindFileIcon applies the same
     * test to decide between the icon and the progress view.
     */
    private boolean onDataLoaded() {
        return FileUtils.isFileExistsOrCached(message.getTextOrDefault());
    }

    /**
     * Layout resource for inflation. It must contain the ids that bindFileInfo dereferences
     * without null checks, such as fileIcon, fileLoading, fileTitle and fileInformation.
     */
    protected abstract int onDataEmpty();

    @Override
    public ChatItemViewHolder getViewHolder() {
        return holder;
    }

    @Override
    public void onBindExtras(ChatItemViewHolder receiveHolder) {
        super.onBindExtras(receiveHolder);
    }

    private void bindFileInfo(ChatItemViewHolder holder) {
        // The image view is first detached from whatever download it was bound to before
        // recycling. Only then is it bound to this message's key, so progress from another row's
        // transfer cannot reach it.
        DownloadManager.getInstance().cancelViewDownload(holder.roundImage);
        DownloadManager.getInstance()
                .bindProgressView(holder.roundImage, holder.downloadProgress, message.getTextOrDefault());
        holder.addressText.setText(message.getFileName());
        // The file size is shown formatted. When it is absent, INVISIBLE keeps
        // the line's space in the layout.
        if (message.getFileSize().isPresent()) {
            holder.infoText.setVisibility(View.VISIBLE);
            holder.infoText.setText(FileUtils.formatFileSize(message.getFileSize().get()));
        } else {
            holder.infoText.setVisibility(View.INVISIBLE);
        }

        //绑定认证
        if (holder.certificationIcon != null) {
            // The badge is reset to GONE before bindCertification runs, so a recycled row shows it
            // only if the certification bind turns it back on.
            holder.certificationIcon.setVisibility(View.GONE);
            bindCertification(holder);
        }
        setTextColors(holder.addressText, holder.infoText);

        bindHeaderViews(holder.forwardFromText, holder.senderText);

        bindFileIcon(holder);
        setSenderName(holder);


        bindCommon(holder);
        bindTime(holder);
    }

    /**
     * The progress view starts spinning immediately, but the download itself waits for
     * runWhenNetworkAvailable. The runnable downloads only when the key is marked loaded or is not
     * a local file path.
     */
    public void startDownload(final ChatItemViewHolder holder) {
        holder.downloadProgress.setStartProgress(true);
        holder.downloadProgress.startLoading();
        DownloadManager.getInstance()
                .runWhenNetworkAvailable(message.getTextOrDefault(), new Runnable() {
                    @Override
                    public void run() {
                        DownloadManager.getInstance().markAsFailed(message.getTextOrDefault());
                        if (DownloadManager.getInstance().isMarkedLoaded(message.getTextOrDefault())
                                || !ChatPlaceholders.isLocalFile(message.getTextOrDefault())) {
                            DownloadManager.getInstance().markAsFailed(message.getTextOrDefault());
                            CacheConstants cache = DownloadManager.getInstance()
                                    .startMultimediaDownload(message.getTextOrDefault(),
                                            holder.roundImage, holder.downloadProgress,
                                            message.getStatus(), message.getStartTime(),
                                            message.getClientId(), ContentType.FILE);
                            // or(0L) turns a missing size into 0, so the size is copied to the
                            // cache entry only when it is present and positive. For example, 2048
                            // is copied, while a missing size or 0 is skipped.
                            if (cache != null && message.getFileSize().or(0L) > 0) {
                                cache.setFileSize(message.getFileSize().get());
                            }

                        }
                    }
                });
    }

    /**
     * Resets the progress view and cancels the download under the same key that startDownload
     * used.
     */
    public void stopDownload(ChatItemViewHolder holder) {
        holder.downloadProgress.setStartProgress(false);
        holder.downloadProgress.stopLoading();
        DownloadManager.getInstance().cancelDownload(message.getTextOrDefault());
    }

    private void bindFileIcon(ChatItemViewHolder holder) {
        // An empty file name gives the unknown icon. Otherwise an icon found by the
        // file name wins (resId > 0). Failing that, images load from the local path, and
        // video and everything else get the unknown icon.
        String fileName = message.getFileName();
        if (StringUtils.isEmpty(fileName)) {
            holder.roundImage.setImageResource(R.drawable.ml_receive_file_unknown);

        } else {
            int resId = FileUtils.getIconByFileName(message.getFileName());
            if (resId > 0) {
                holder.roundImage.setImageResource(resId);
            } else if (FileUtils.isImageFile(fileName)) {
                holder.roundImage.loadUrl(AvatarUtils.getLocalPath(message.getTextOrDefault()));
            } else if (FileUtils.isVideoFile(fileName)) {
                holder.roundImage.setImageResource(R.drawable.ml_receive_file_unknown);
            } else {
                holder.roundImage.setImageResource(R.drawable.ml_receive_file_unknown);
            }


        }
        // When the file is available, the icon is shown and the progress view hidden. Otherwise
        // the progress view is shown over a preview and the icon is hidden.
        if (FileUtils.isFileExistsOrCached(message.getTextOrDefault())) {
            MediaViewUtils.showViews(holder.roundImage);
            MediaViewUtils.hideViews(holder.downloadProgress);
        } else {

            // An image with a thumbnail in getDraftText() gets a blurred preview (radius 5) plus
            // its local path. An image without a thumbnail gets only the path, and any other file
            // gets a null preview and an empty path.
            if (!StringUtils.isEmpty(message.getDraftText()) && FileUtils.isImageFile(fileName) && !FileUtils.isVideoFile(
                    fileName)) {
                holder.downloadProgress.setPreview(BlurUtils.blur(
                                ThumbnailDecoder.decode(message.getDraftText()), 5, false),
                        AvatarUtils.getLocalPath(message.getTextOrDefault()));
            } else if (FileUtils.isImageFile(fileName) && !FileUtils.isVideoFile(fileName)) {
                holder.downloadProgress.setPreview(null, AvatarUtils.getLocalPath(message.getTextOrDefault()));
            } else {
                holder.downloadProgress.setPreview(null, "");
            }

            // An existing task is resumed so the progress view stays live after recycling. Without
            // a task, the view is left idle until startDownload is called.
            if (hasDownloadTask()) {
                DownloadManager.getInstance()
                        .startMultimediaDownload(message.getTextOrDefault(), holder.roundImage,
                                holder.downloadProgress, message.getStatus(),
                                message.getStartTime(), message.getClientId(),
                                ContentType.FILE);
                holder.downloadProgress.startLoading();
            } else {
                holder.downloadProgress.setStartProgress(false);
                holder.downloadProgress.stopLoading();
            }
            MediaViewUtils.showViews(holder.downloadProgress);
            MediaViewUtils.hideViews(holder.roundImage);
        }
    }

    /**
     * A task exists when the recorded progress is above -1 or a download is pending. For example,
     * progress 0 counts as a task.
     */
    private boolean hasDownloadTask() {
        return ImageDownloadListener.getProgress(message.getTextOrDefault()) > -1
                || DownloadManager.getInstance().isPending(message.getTextOrDefault());
    }

}
