package yx.parrot.im.chat.cells.common.send;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.sdk.api.message.model.info.MessageConstants;

import parrot.im.utils.FileUtils;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.cells.location.BaseChatCell;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * Sender-side file row: the file's icon, name and size, the upload ring while sending, the
 * forward header and the send state. A tap on the failed-send icon retries: sendMessage, then
 * handleClick, which subclasses fill for their chat type.
 */
public abstract class FileCell extends BaseChatCell {

    private ChatItemViewHolder holder;

    protected int getLayoutResource() {
        return R.layout.chat_row_send_file;
    }

    /** Marks the message for sending again; the first step of a retry. */
    protected void sendMessage() {
    }

    /** Hands the message to the send queue; the second step of a retry. */
    protected void handleClick() {
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
            holder.roundImage = (CustomRoundImage) convertView.findViewById(R.id.fileIcon);
            holder.downloadProgress = (RoundProgressBar) convertView.findViewById(R.id.fileLoading);
            holder.addressText = (TextView) convertView.findViewById(R.id.fileTitle);
            holder.infoText = (TextView) convertView.findViewById(R.id.fileInformation);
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
        bindFile(holder);
        bindCommonViews(holder);
        bindForwardInfo(holder.forwardFromText, holder.comeFromText);
        registerContentView(holder.getContentRootView());
        holder.stateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                sendMessage();
                handleClick();
            }
        });
        return convertView;
    }

    @Override
    public ChatItemViewHolder getHolder() {
        return holder;
    }

    /**
     * Downloads the file from the server, for a file sent from another device of this account that
     * is not on this one; the ring shows the progress.
     */
    public void startDownload(ChatItemViewHolder holder) {
        holder.downloadProgress.setStartProgress(true);
        MediaViewUtils.showViews(holder.downloadProgress);
        DownloadManager.getInstance().startMultimediaDownload(message.getMediaUrl(), holder.roundImage,
                holder.downloadProgress, message.getStatus(), message.getStartTime(), message.getClientId(),
                getDownloadType());
    }

    protected ContentType getDownloadType() {
        return ContentType.FILE;
    }

    private void bindFile(ChatItemViewHolder holder) {
        String name = message.getFileName();
        holder.addressText.setText(name);
        if (message.getFileSize().isPresent()) {
            holder.infoText.setVisibility(View.VISIBLE);
            holder.infoText.setText(FileUtils.formatFileSize(message.getFileSize().get()));
        } else {
            holder.infoText.setVisibility(View.INVISIBLE);
        }
        int icon = name == null ? 0 : FileUtils.getIconByFileName(name);
        holder.roundImage.setImageResource(icon > 0 ? icon : R.drawable.ml_receive_file_unknown);
        // The ring turns over the icon only while the file is being sent.
        if (message.getSendResult() == MessageConstants.MessageStatus.SENDING) {
            holder.downloadProgress.setStartProgress(true);
            MediaViewUtils.showViews(holder.downloadProgress);
        } else {
            holder.downloadProgress.setStartProgress(false);
            MediaViewUtils.hideViews(holder.downloadProgress);
        }
    }
}
