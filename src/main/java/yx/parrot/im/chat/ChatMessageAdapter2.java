package yx.parrot.im.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.core.base.common.model.media.Dimension;
import com.lanvevo.android.upload.UploadManager;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.android.upload.UploadMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import parrot.im.chat.cells.BaseChatRow;
import parrot.im.chat.cells.ChatCellFactory;
import parrot.im.chat.cells.ChatRowFactory;
import parrot.im.utils.StringUtils;
import parrot.im.utils.VideoUtils;
import yx.parrot.im.chat.audio.AudioPlayerManager;
import yx.parrot.im.chat.emoji.ChatInputBottomWidget;
import yx.parrot.im.http.DownloadManager;

/**
 * The rows of a chat: one row (cell) per message, made by ChatRowFactory for the message's
 * kind and content, and a date row above a message that markDateSeparator flagged to show its day. Keeps the messages in display order, finds them by id, and updates a row
 * when its picture, video or file finished loading.
 */
public class ChatMessageAdapter2 extends BaseAdapter {

    /** Told when the rows changed. */
    public interface DataChangeListener {
        void onDataChange();
    }

    /** The voice message playing in the chat. */
    public interface ActiveAudioItem {
        String getUuid();

        void stop();
    }

    /** Hands the rows' uploads to the UploadManager, which runs them one after another. */
    public static final class UploadQueue {
        public void enqueue(UploadMessage upload) {
            UploadManager.getInstance().upload(upload);
        }

        public boolean add(UploadMessage upload) {
            enqueue(upload);
            return true;
        }
    }

    private final Context context;
    private final boolean forSelecting;
    private final List<BaseChatRow> rows = new ArrayList<>();
    /** The messages added one by one (arrived or sent while the chat is open) that no list given since holds. */
    private final Set<String> added = new HashSet<>();
    private final UploadQueue uploadQueue = new UploadQueue();
    private ChatScrollCallback scrollCallback;
    private Object activity;
    private ChatInputBottomWidget inputWidget;
    private LoadMoreType displayMode = LoadMoreType.DEFAULT;
    private boolean multiSelect;
    private int firstVisible = -1;

    public ChatMessageAdapter2(Context context, ChatScrollCallback scrollCallback, boolean forSelecting) {
        this.context = context;
        this.scrollCallback = scrollCallback;
        this.forSelecting = forSelecting;
    }

    public void setScrollCallback(ChatScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void attachActivity(Object activity) {
        this.activity = activity;
    }

    public void setInputWidget(ChatInputBottomWidget inputWidget) {
        this.inputWidget = inputWidget;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        setDisplayMode(multiSelect ? LoadMoreType.MORE_MESSAGES : LoadMoreType.DEFAULT);
    }

    public LoadMoreType getDisplayMode() {
        return displayMode;
    }

    /** Shows or hides the rows' check boxes. */
    public void setDisplayMode(LoadMoreType mode) {
        displayMode = mode;
        for (BaseChatRow row : rows) {
            row.getMessage().setLoadMoreType(mode);
        }
        notifyDataSetChanged();
    }

    // ---- rows

    private BaseChatRow newRow(ChatMessage message) {
        message.setLoadMoreType(displayMode);
        return ChatRowFactory.getInstance().createRow(message, context, this);
    }

    /** Puts the message's row at the index, under a date row of its day when it shows its date. */
    private boolean addRow(int index, ChatMessage message) {
        BaseChatRow row = newRow(message);
        if (row == null) {
            return false;
        }
        rows.add(index, row);
        if (message.isShowDate()) {
            ChatMessage date = new ChatMessage().setKind(MessageType.DATE).setTtl(message.getTtl());
            rows.add(index, newRow(date));
        }
        return true;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public BaseChatRow getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return ChatCellFactory.MessageType.values().length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        ChatCellFactory.MessageType type = rows.get(position).getType();
        return type == null ? ChatCellFactory.MessageType.values().length : type.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseChatRow row = rows.get(position);
        if (row.getType() == null) {
            convertView = null;
        }
        if (position < firstVisible || firstVisible < 0) {
            firstVisible = position;
        }
        View view = row.bindView(convertView, parent);
        // a voice row's view hears of its message's download and playback (SoundDisplayView.updateStateByPath)
        if (row.getViewHolder() != null && row.getViewHolder().soundDisplayView != null) {
            AudioPlayerManager.getInstance().bind(row.getMessage(), row.getViewHolder().soundDisplayView);
        }
        return view;
    }

    public BaseChatRow getCell(int position) {
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    public BaseChatRow getRow(int position) {
        return getCell(position);
    }

    public BaseChatRow getEntry(int position) {
        return getCell(position);
    }

    public BaseChatRow getViewItem(int position) {
        return getCell(position);
    }

    public List<ChatMessage> getMessages() {
        List<ChatMessage> messages = new ArrayList<>(rows.size());
        for (BaseChatRow row : rows) {
            if (row.getMessage().getKind() != MessageType.DATE) {
                messages.add(row.getMessage());
            }
        }
        return messages;
    }

    /** The first message the list showed since the rows last changed. */
    public ChatMessage getFirstVisibleMessage() {
        BaseChatRow row = getCell(firstVisible);
        return row == null ? null : row.getMessage();
    }

    /** The position of the message with this client id, or -1. */
    public int findPosition(String clientId) {
        for (int i = 0; i < rows.size(); i++) {
            if (StringUtils.isEqual(rows.get(i).getMessage().getClientId(), clientId)) {
                return i;
            }
        }
        return -1;
    }

    /** The position of the message with this uuid (or client id), or -1. */
    public int indexOf(String uuid) {
        for (int i = 0; i < rows.size(); i++) {
            ChatMessage message = rows.get(i).getMessage();
            if (StringUtils.isEqual(message.getUuid(), uuid) || StringUtils.isEqual(message.getClientId(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    public boolean isLatestMessage(String uuid) {
        return !rows.isEmpty() && StringUtils.isEqual(rows.get(rows.size() - 1).getMessage().getUuid(), uuid);
    }

    /** Two messages in a row from the same sender share one avatar. */
    protected boolean isSameSender(ChatMessage previous, ChatMessage message) {
        return previous != null && message != null && previous.getSeq() == message.getSeq()
                && previous.getKind() == message.getKind();
    }

    // ---- changes

    public void setMessages(List<ChatMessage> messages) {
        replaceMessages(messages);
    }

    /** A message added one by one that the list lacks (it came after the list was read) keeps its row after the list's. */
    protected void replaceMessages(List<ChatMessage> messages) {
        Set<String> listed = new HashSet<>();
        for (ChatMessage message : messages) {
            listed.add(message.getClientId());
        }
        List<ChatMessage> later = new ArrayList<>();
        for (BaseChatRow row : rows) {
            if (added.contains(row.getMessage().getClientId()) && !listed.contains(row.getMessage().getClientId())) {
                later.add(row.getMessage());
            }
        }
        added.clear();
        rows.clear();
        firstVisible = -1;
        for (ChatMessage message : messages) {
            addRow(rows.size(), message);
        }
        for (ChatMessage message : later) {
            added.add(message.getClientId());
            addRow(rows.size(), message);
        }
        notifyDataChanged();
    }

    public void addMessages(List<ChatMessage> messages) {
        for (ChatMessage message : messages) {
            addRow(rows.size(), message);
        }
        notifyDataChanged();
    }

    /** Adds the message's row; a message the list shows already (the server's copy of one sent) brings only its send state. */
    public void addMessage(ChatMessage message) {
        int position = message.getClientId() == null ? -1 : findPosition(message.getClientId());
        if (position >= 0) {
            rows.get(position).getMessage().setSendResult(message.getSendResult());
            notifyDataChanged();
        } else if (addRow(rows.size(), message)) {
            added.add(message.getClientId());
            notifyDataChanged();
        }
    }

    public void insert(ChatMessage message, int position) {
        if (addRow(Math.max(0, Math.min(position, rows.size())), message)) {
            notifyDataChanged();
        }
    }

    public void insertMessage(ChatMessage message, int position) {
        insert(message, position);
    }

    /** Replaces the row of the message with the same client id, or adds it. */
    public void updateMessage(ChatMessage message) {
        int position = findPosition(message.getClientId());
        BaseChatRow row = newRow(message);
        if (row == null) {
            return;
        }
        if (position >= 0) {
            rows.set(position, row);
        } else {
            rows.add(row);
        }
        notifyDataChanged();
    }

    public void removeMessage(ChatMessage message) {
        int position = findPosition(message.getClientId());
        if (position >= 0) {
            if (position > 0 && rows.get(position - 1).getMessage().getKind() == MessageType.DATE
                    && (position + 1 == rows.size() || rows.get(position + 1).getMessage().getKind() == MessageType.DATE)) {
                rows.remove(position - 1);
                position--;
            }
            removeAt(position);
        }
    }

    public void removeMessages(Collection<ChatMessage> messages) {
        Set<String> ids = new HashSet<>();
        for (ChatMessage message : messages) {
            ids.add(message.getClientId());
        }
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (ids.contains(rows.get(i).getMessage().getClientId())) {
                rows.remove(i);
            }
        }
        notifyDataChanged();
    }

    public void removeAt(int position) {
        if (position >= 0 && position < rows.size()) {
            rows.remove(position);
            notifyDataChanged();
        }
    }

    /** Removes the row on the main thread, which the list's changes keep to (the chat's delete event comes on a worker). */
    public void deleteAt(final int position) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeAt(position);
            }
        });
    }

    public void clear() {
        rows.clear();
        firstVisible = -1;
        notifyDataChanged();
    }

    public void clearMessages() {
        clear();
    }

    public void reset() {
        clear();
    }

    /** Rebuilds every row from its message, as after the font size changed. */
    public void refresh() {
        replaceMessages(getMessages());
    }

    public void refreshView() {
        notifyDataSetChanged();
    }

    /** The chat came back to the front: the rows are drawn again. */
    public void onResumeRefresh() {
        notifyDataSetChanged();
    }

    /** Same as {@link #onResumeRefresh()}. */
    public void resume() {
        onResumeRefresh();
    }

    /** A voice message finished downloading; its row shows it as playable. */
    public void onVoiceDownloaded(com.lanvevo.facade.protocol.data.push.event.chat.message.VoiceEvent event) {
        notifyDataSetChanged();
    }

    /** The room changed (name, members, settings); the rows are drawn again. */
    public void applyUpdate(com.lanvevo.facade.sync.event.RoomUpdateEvent event) {
        notifyDataSetChanged();
    }

    /** A red packet changed state: every message of that packet takes the new kind. */
    public void updateRedPacketKind(String redPacketId, int kind) {
        for (ChatMessage message : getMessages()) {
            if (redPacketId != null && redPacketId.equals(message.getRedPacketId())) {
                message.setRedPacketType(com.d.a.l.g.RedPacketType.from(kind));
            }
        }
        notifyDataSetChanged();
    }

    /** Pictures, videos or GIFs changed on disk. */
    public void notifyMediaChanged() {
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
        if (activity instanceof DataChangeListener) {
            ((DataChangeListener) activity).onDataChange();
        }
        if (scrollCallback instanceof DataChangeListener && scrollCallback != activity) {
            ((DataChangeListener) scrollCallback).onDataChange();
        }
    }

    // ---- loaded media

    private List<ChatMessage> messagesOf(List<DownloadManager.MultimediaMessageInfo> infos) {
        List<ChatMessage> found = new ArrayList<>();
        for (DownloadManager.MultimediaMessageInfo info : infos) {
            int position = indexOf(info.getUuid());
            if (position >= 0) {
                found.add(rows.get(position).getMessage());
            }
        }
        return found;
    }

    public boolean updateImageSize(String url, List<DownloadManager.MultimediaMessageInfo> infos, int width, int height) {
        List<ChatMessage> messages = messagesOf(infos);
        for (ChatMessage message : messages) {
            message.setQuote(new Dimension(width, height));
        }
        return !messages.isEmpty();
    }

    public boolean updateGifSize(List<DownloadManager.MultimediaMessageInfo> infos, String url, int width, int height) {
        return updateImageSize(url, infos, width, height);
    }

    public boolean updateVideoInfo(List<DownloadManager.MultimediaMessageInfo> infos, String url, VideoUtils.VideoInfo info) {
        List<ChatMessage> messages = messagesOf(infos);
        for (ChatMessage message : messages) {
            message.setDuration(info.getDuration());
            message.setQuote(new Dimension(info.getWidth(), info.getHeight()));
        }
        return !messages.isEmpty();
    }

    public boolean updateFileSize(List<DownloadManager.MultimediaMessageInfo> infos, String url, long length) {
        return !messagesOf(infos).isEmpty();
    }

    // ---- media of the rows

    /** The voice message playing now, or null. */
    public ActiveAudioItem getActiveAudioItem() {
        final AudioPlayerManager player = AudioPlayerManager.getInstance();
        if (StringUtils.isEmpty(player.getCurrentUuid())) {
            return null;
        }
        return new ActiveAudioItem() {
            @Override
            public String getUuid() {
                return player.getCurrentUuid();
            }

            @Override
            public void stop() {
                player.stop();
            }
        };
    }

    public void stopActiveMedia() {
        ActiveAudioItem audio = getActiveAudioItem();
        if (audio != null) {
            audio.stop();
        }
    }

    public UploadQueue getTaskQueue() {
        return uploadQueue;
    }

    public UploadQueue getUploadQueue() {
        return uploadQueue;
    }

    /** Stops what the rows play and forgets them. */
    public void release() {
        stopActiveMedia();
        rows.clear();
    }
}
