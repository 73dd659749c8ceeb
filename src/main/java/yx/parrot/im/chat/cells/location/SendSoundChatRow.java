/*
 * Renders an outgoing voice message row and drives the upload of its audio file. getView inflates
 * or reuses the row, then bindView uses the message's upload state to choose between queueing an
 * upload through uploadSound, showing a failed clip, or loading the audio for playback. Each
 * pending upload is tracked by a CellModel stored under the message's client id in the static
 * MessageSendQueue.cellsByKey map. Rebinding the same message to a recycled view therefore updates
 * that entry instead of queueing a second upload. onSendComplete then either marks the message
 * failed or swaps its local file path for the returned remote uri, sets it to sending and
 * schedules a status check.
 */
package yx.parrot.im.chat.cells.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.cache.ErrorReporter;
import com.lanvevo.android.upload.DefaultUploadMessage;
import com.lanvevo.android.upload.UploadMessage;
import com.lanvevo.android.upload.common.MediaType;
import com.lanvevo.android.upload.common.UploadListener;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.app.messenger.core.sdk.service.message.payload.model.GroupMessage;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;

import java.io.File;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.ChatMessage.UploadState;
import yx.parrot.im.chat.ChatMessageAdapter2;
import yx.parrot.im.chat.ChatMessageBroadcaster;
import parrot.im.chat.cells.CellModel;
import parrot.im.chat.cells.ChatRowAttachable;
import yx.parrot.im.chat.sendqueue.MessageSendQueue;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.http.ImageDownloadListener;
import yx.parrot.im.skin.SkinManager;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.SoundDisplayView;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * 发送语音消息cell
 */
public abstract class SendSoundChatRow extends BaseChatCell implements
        UploadListener, ChatRowAttachable {

    /**
     * Holder of the view last bound by getView. The touch and playback helpers below read it, so
     * getView must have run before they are called.
     */
    private ChatItemViewHolder holder;
    /**
     * Set only by attachTo. uploadSound adds uploads to its queue, and onSendComplete falls back
     * to it when the cached cell has no adapter, so attachTo must come before an upload is queued.
     */
    private ChatMessageAdapter2 adapter;

    /**
     * Called by markSendFailed after the message is set to FAILED and before the adapter is
     * notified.
     */
    protected abstract void resetSendState();

    /**
     * Called by onSendComplete once a successful upload has set the message to SENDING, just
     * before the adapter is notified.
     */
    protected abstract void onSendStarted();

    @Override
    public View getView(View convertView, ViewGroup parent) {

        // A new view is inflated with no parent and its holder is stored as the tag, so a recycled
        // view skips the findViewById lookups.
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(getLayoutId(),
                    null);

            View contentFrame = convertView
                    .findViewById(R.id.llContentFrame);
            // getLayoutId can be overridden, so the content frame is assigned only when the
            // inflated layout contains it.
            if (contentFrame != null) {
                holder.linearLayout2 = (LinearLayout) contentFrame;
            }

            holder.roundImage2 = (CustomRoundImage) convertView
                    .findViewById(R.id.ivPersonalChatImage);
            holder.viewField6 = convertView.findViewById(R.id.flHeaderLayout);

            holder.soundDisplayView = (SoundDisplayView) convertView
                    .findViewById(R.id.advAudioView);
            holder.soundDisplayView.setInFromChatRow(false);

            holder.linearLayout5 = (LinearLayout) convertView
                    .findViewById(R.id.messageStatusLayout);
            holder.bodyText = (ImageView) convertView
                    .findViewById(R.id.chatRowStatusIcon);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.chatRowTimeLabel);
            holder.subtitleText = (TextView) convertView
                    .findViewById(R.id.chatRowReadNumberLabel);
            holder.stateIcon = (ImageView) convertView
                    .findViewById(R.id.ivSendStatusFailed);
            holder.selectCheckBox = (CheckBox) convertView
                    .findViewById(R.id.selectorCheckbox);

            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }

        // bindView sets the audio source and starts any pending upload before bindCommonViews
        // fills the shared header and status views.
        bindView(holder, convertView);

        bindCommonViews(holder);

        return convertView;
    }

    /**
     * 是否触摸到语音播放cellView
     */
    public boolean isTouchOnSound(float touchX) {
        // Returns false when the view or its layout params are missing. touchX is compared with
        // getLocationOnScreen, so it must be a screen coordinate. With the view at x = 100 and
        // width 200, touches from 100 to 300 inclusive count as on the sound view.
        if (holder.soundDisplayView == null
                || holder.soundDisplayView.getLayoutParams() == null) {
            return false;
        }
        int[] location = new int[2];
        holder.soundDisplayView.getLocationOnScreen(location);
        int x = location[0];
        int width = holder.soundDisplayView.getMeasuredWidth();
        int withD = x + width;
        if (touchX < x || touchX > withD) {
            return false;
        }
        return true;
    }

    /**
     * 获取触摸点相对于T语音cellview宽度的比例
     */
    public float getTouchProgress(float touchX) {
        float result = 0f;
        if (holder.soundDisplayView == null
                || holder.soundDisplayView.getLayoutParams() == null) {
            return result;
        }
        int[] location = new int[2];
        holder.soundDisplayView.getLocationOnScreen(location);
        int x = location[0];
        int width = holder.soundDisplayView.getMeasuredWidth();
        int withD = x + width;
        // The result is clamped to 0..1. With x = 100 and width 200, a touch at 50 gives 0, a
        // touch at 350 gives 1, and a touch at 150 gives (150 - 100) / 200 = 0.25.
        if (touchX < x) {
            result = 0f;
        } else if (touchX > withD) {
            result = 1f;
        } else {
            result = (touchX - x) / holder.soundDisplayView.getMeasuredWidth();
        }
        return result;
    }

    /**
     * 更新进度。
     *
     * @param touchX
     */
    public void updateProgress(float touchX) {
        // Seeks to the complement of the touch fraction, so a touch a quarter of the way across
        // (0.25) seeks to 0.75.
        float result = 1f - getTouchProgress(touchX);
        holder.soundDisplayView.seekTo(result);
    }

    public void stopSound() {
        if (holder.soundDisplayView != null) {
            holder.soundDisplayView.tryPlay();
        }
    }

    /**
     * 是否正在播放声音
     */
    public boolean isSoundPlaying() {
        if (holder.soundDisplayView == null) {
            return false;
        }
        return holder.soundDisplayView.isPlayingState();
    }

    @Override
    public void onSendProgress(UploadMessage progressBean, int progress,
                               int totaLength) {
    }

    @Override
    public void onSendComplete(UploadMessage uploadMessage, boolean success,
                               GroupMessage returnedMessage, Exception e) {

        // The cached cell carries the holder and adapter from when the upload was queued or last
        // rebound, which may differ from this row's own fields.
        CellModel cell = getOrCreateCell();
        ChatItemViewHolder cellHolder = cell.getHolder();
        ChatMessageAdapter2 cellAdapter = cell.getAdapter();
        if (cellAdapter == null) {
            cellAdapter = adapter;
        }

        // 如果消息已被标记失败则不再对消息状态做任何处理
        Boolean isFailured = MessageSendQueue.flagsByKey.get(message
                .getClientId());
        // A missing flag counts as not failed.
        if (isFailured != null && isFailured) {
            return;
        }

        if (!success) {
            markSendFailed(uploadMessage, cellAdapter);
            return;
        }

        // Skips the view update when there is no holder, when its sound view is hidden, or when
        // the message's conversationId no longer equals the uploaded file path, which bindView
        // took from that same conversationId.
        if (cellHolder == null || cellHolder.soundDisplayView.getVisibility() != View.VISIBLE
                || !StringUtils
                .isEqual(message.getConversationId(), uploadMessage.getFilePath())) {
            return;
        }

        cellHolder.soundDisplayView.setClickable(true);

        String uri = AvatarUrlHelper.buildUrl(returnedMessage.getData(),
                returnedMessage.getNote());
        // Without a uri the message is left unchanged, neither failed nor sending.
        if (uri == null) {
            return;
        }
        // The duration is read from position. A value of 0 or less is reported together with the
        // file path and file size, shown to the user as invalid, and the send is marked failed.
        int duration = message.getPosition();
        // 兼容有声音消息播放时长错误判断
        String filePath = message.getConversationId();
        if (duration <= 0) {
            try {
                String log = "audio duration < 0" + filePath + "/"
                        + new File(filePath).length();
                ErrorReporter.getInstance().report(log);
            } catch (Exception e1) {
                LogUtil.log(e1);
            }
            ToastUtils.show(ContextUtils.getSharedContext(),
                    R.string.sound_message_invalid);
            markSendFailed(uploadMessage, cellAdapter);
            return;
        }

        // Playback uses the path that resolveFilePath derives from the remote uri.
        filePath = ImageDownloadListener.resolveFilePath(uri);

        cellHolder.soundDisplayView.setAudioSource(filePath, duration,
                message.getClientId());
        // From here on the message keeps the remote uri in conversationId and the duration in
        // rank, and leaves the UPLOADING state. The next bindView therefore takes the loadAudio
        // branch.
        message.setConversationId(uri);
        message.setRank(message.getPosition());
        message.setSendResult(MessageStatus.SENDING);
        message.setSourceKind(UploadState.SUCCESS);

        // 本地进行状态检查
        ChatMessageBroadcaster.scheduleStatusCheck(message);

        onSendStarted();

        cellAdapter.notifyDataSetChanged();
    }

    @Override
    public void attachTo(ChatMessageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void updateAudioIcon(ChatItemViewHolder holder) {
        // The background is picked from recalled and autoDownload. Recalled messages get the dark
        // rule or tail drawable through MediaViewUtils; the others get the light rule or tail
        // through applyBackground.
        super.updateAudioIcon(holder);
        if (holder.soundDisplayView == null) {
            return;
        }
        if (message.isRecalled()) {
            if (!message.isAutoDownload()) {
                MediaViewUtils.setBackground(holder.soundDisplayView, SkinManager.getInstance().getSendDarkRule());
            } else {
                MediaViewUtils.setBackground(holder.soundDisplayView, SkinManager.getInstance().getSendDarkTail());
            }
        } else {
            if (!message.isAutoDownload()) {
                holder.soundDisplayView.applyBackground(SkinManager.getInstance().getSendLightRuleAlt(), false);
            } else {
                holder.soundDisplayView.applyBackground(SkinManager.getInstance().getSendLightTail(), false);
            }
        }
    }

    @Override
    public ChatItemViewHolder getHolder() {
        return holder;
    }

    protected int getLayoutId() {
        return R.layout.chat_row_send_sound;
    }

    /**
     * 从缓存中获取应用于该消息的cell，没有则创建。
     */
    private CellModel getOrCreateCell() {
        CellModel cell = null;
        // A cell is cached only when the message has a client id; without one, a new CellModel is
        // returned each time and never stored. A key mapped to null, as markSendFailed leaves it,
        // gets a fresh cell stored in its place.
        if (message != null && message.getClientId() != null) {
            cell = MessageSendQueue.cellsByKey.get(message.getClientId());
        }

        if (cell == null) {
            cell = new CellModel();
            if (message != null && message.getClientId() != null) {
                MessageSendQueue.cellsByKey.put(message.getClientId(), cell);
            }
        }

        return cell;
    }

    private void markSendFailed(
            UploadMessage uploadMessage, ChatMessageAdapter2 cellAdapter) {
        // Does nothing when the upload, message or adapter is missing, so the message status is
        // left untouched in that case.
        if (uploadMessage == null || message == null || cellAdapter == null) {
            return;
        }
        // Both status fields become FAILED and the subclass resets through resetSendState. The
        // cell entry is then set to null, so the next uploadSound for this client id builds a new
        // CellModel and upload message.
        message.setSendResult(MessageStatus.FAILED);
        message.setSourceKind(UploadState.FAILED);
        resetSendState();
        cellAdapter.notifyDataSetChanged();

        // 消息失败后，清空上传关联
        MessageSendQueue.cellsByKey.put(message.getClientId(), null);
    }

    protected boolean shouldShowAudioReader() {
        // The reader image is shown while the send state is 0 or below.
        return message.getSendState() <= 0;
    }

    private void bindView(ChatItemViewHolder holder, View convertView) {
        // 取消该view上进行中的下载
        DownloadManager.getInstance().cancelViewDownload(convertView);

        MediaViewUtils.showViews(holder.soundDisplayView);

        holder.soundDisplayView.setTargetMessage(message);

        holder.soundDisplayView.setAudioReaderImgVisible(shouldShowAudioReader());

        holder.soundDisplayView
                .setMarkBackgroundDrawable(message.isAutoDownload() ?
                        SkinManager.getInstance().getSendDarkTailAlt() :
                        SkinManager.getInstance().getSendDarkRuleAlt());

        // 发送失败时同步上传状态
        if (message.getSendResult() == MessageStatus.FAILED) {
            message.setSourceKind(UploadState.FAILED);
        }
        // An UPLOADING message hands its conversationId, the local file path, to uploadSound and
        // plays that file with rank as the duration. FAILED does the same without uploading but
        // treats a rank of 0 or less as 1. Any other state loads the audio with that same clamp.
        if (message.getSourceKind() == UploadState.UPLOADING) {
            uploadSound(holder, message.getConversationId(), MediaType.sound, false);
            holder.soundDisplayView.setAudioSource(message.getConversationId(), message.getRank(), message.getClientId());
        } else if (message.getSourceKind() == UploadState.FAILED) {
            holder.soundDisplayView.setAudioSource(message.getConversationId(), message.getRank() <= 0 ? 1 : message.getRank(), message.getClientId());
        } else {
            holder.soundDisplayView.loadAudio(message.getConversationId(), message.getRank() > 0
                    ? message.getRank() : 1, message.getClientId());
        }

        bindForwardInfo(holder.soundDisplayView.getTvForwardFrom(), holder.senderText);

        registerContentView(holder.soundDisplayView);
        registerContentView((View) holder.soundDisplayView.findViewById(R.id.audioContent));

        refreshStatusViews(holder);
    }

    protected void uploadSound(ChatItemViewHolder holder, String uri, MediaType mediaType,
                               boolean resend) {
        // Returns without queueing when the map, message or client id is missing.
        if (MessageSendQueue.cellsByKey == null || message == null
                || message.getClientId() == null) {
            return;
        }

        // No entry, or a null one, means no upload is tracked. A new CellModel is stored with
        // progress "0", and a DefaultUploadMessage with this row as listener is added to the
        // adapter's upload queue.
        if (MessageSendQueue.cellsByKey.get(message.getClientId()) == null) {

            CellModel cell = new CellModel();

            if (message != null && message.getClientId() != null) {
                MessageSendQueue.cellsByKey.put(message.getClientId(), cell);
            }

            cell.setHolder(holder);
            cell.setAdapter(adapter);
            cell.setProgress("0");

            UploadMessage imageMessage = new DefaultUploadMessage();

            imageMessage.setFilePath(uri);
            imageMessage.setText(message.getDefaultText());
            imageMessage.setMediaType(mediaType);
            imageMessage.setStartTime(message.getStartTime());
            imageMessage.setResend(resend);

            imageMessage.setUploadListener(this);
            cell.setUploadMessage(imageMessage);
            adapter.getUploadQueue().add(imageMessage);
        } else {
            // An upload already tracked is reused. Its cell is rebound to this holder and adapter,
            // and its upload message takes the new path, text, type, resend flag and listener, but
            // keeps its start time and is not queued again.
            CellModel cell = getOrCreateCell();
            cell.setHolder(holder);
            cell.setAdapter(adapter);
            UploadMessage uploadMessage = cell.getUploadMessage();
            if (uploadMessage != null) {
                uploadMessage.setFilePath(uri);
                uploadMessage.setText(message.getDefaultText());
                uploadMessage.setMediaType(mediaType);
                uploadMessage.setResend(resend);
                uploadMessage.setUploadListener(this);
            }
        }
        refreshStatusViews(holder);
    }
}
