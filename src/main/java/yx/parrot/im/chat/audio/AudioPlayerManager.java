package yx.parrot.im.chat.audio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import parrot.im.utils.AudioController;
import parrot.im.utils.AudioPlayHolder;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.widget.BaseAodioPlayView;

/**
 * Plays a chat's voice messages one after the other: the queue of messages still to play, the
 * one playing now, the rows (holders) that show them, and whether playback is paused or
 * continues by itself.
 */
public final class AudioPlayerManager {

    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();

    private final LinkedList<AudioQueueItem> queue = new LinkedList<>();
    private final Map<String, AudioPlayHolder> holders = new HashMap<>();
    private final List<ChatMessage> messages = new ArrayList<>();
    private final Map<String, Boolean> playing = new HashMap<>();
    private String currentUuid;
    private boolean autoPlay;
    private boolean continuous;
    private boolean paused;

    private AudioPlayerManager() {
    }

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    /** The rows showing voice messages, by message id. */
    public Map<String, AudioPlayHolder> getHolders() {
        return holders;
    }

    /** The row view now showing the voice message; the view no longer shows the message it showed before. */
    public synchronized void bind(ChatMessage message, BaseAodioPlayView view) {
        holders.values().removeIf(holder -> holder.playView == view);
        AudioPlayHolder holder = new AudioPlayHolder();
        holder.message = message;
        holder.playView = view;
        holders.put(message.getClientId(), holder);
    }

    /** The chat's voice messages in display order. */
    public List<ChatMessage> getMessages() {
        return messages;
    }

    public synchronized void add(AudioQueueItem item) {
        queue.add(item);
    }

    public synchronized void clearQueue() {
        queue.clear();
        currentUuid = null;
    }

    public synchronized boolean containsUuid(String uuid) {
        for (AudioQueueItem item : queue) {
            if (item.getUuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void removeFromQueue(String uuid) {
        for (int i = queue.size() - 1; i >= 0; i--) {
            if (queue.get(i).getUuid().equals(uuid)) {
                queue.remove(i);
            }
        }
    }

    /** Something is queued. */
    public synchronized boolean hasCurrent() {
        return !queue.isEmpty();
    }

    /** The id of the message playing now, or "". */
    public synchronized String getCurrentUuid() {
        return currentUuid == null ? "" : currentUuid;
    }

    /** The id of the next queued message, or "". */
    public synchronized String getCurrentIndex() {
        return queue.isEmpty() ? "" : queue.getFirst().getUuid();
    }

    /** Nothing is left after the message playing now. */
    public synchronized boolean isEnded() {
        return queue.isEmpty() || (queue.size() == 1 && queue.getFirst().getUuid().equals(currentUuid));
    }

    /** Every queued message has played. */
    public synchronized boolean isAllPlayed() {
        return queue.isEmpty();
    }

    /** Plays the message at path next: it becomes the current one and leaves the queue. */
    public synchronized void queueAfter(String path, String uuid) {
        currentUuid = uuid;
        removeFromQueue(uuid);
        if (!paused && (continuous || autoPlay)) {
            AudioController.getInstance().playPath(path);
        }
    }

    public synchronized void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public synchronized void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    public synchronized void setPlaying(String name, boolean isPlaying) {
        playing.put(name, isPlaying);
    }

    /** Stops playback and forgets the queue. */
    public synchronized void stop() {
        AudioController.getInstance().pausePlayback();
        clearQueue();
        playing.clear();
    }

    public void stopPlaying() {
        stop();
    }
}
