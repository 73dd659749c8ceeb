package yx.parrot.im.chat.audio;

import java.util.HashMap;
import java.util.Map;

/**
 * The play state and progress of the audio files of the chat rows, kept by message id and local
 * path, so that a row that is rebound (or recycled for another message) shows the right state.
 */
public final class AudioStateManager {

    private static final AudioStateManager INSTANCE = new AudioStateManager();

    private final Map<String, PlayState> states = new HashMap<>();
    private final Map<String, Float> progresses = new HashMap<>();

    private AudioStateManager() {
    }

    public static AudioStateManager getInstance() {
        return INSTANCE;
    }

    private static String key(String messageId, String path) {
        return messageId + "|" + path;
    }

    /** STOP for a file that was never played. */
    public synchronized PlayState getState(String messageId, String path) {
        PlayState state = states.get(key(messageId, path));
        return state == null ? PlayState.STOP : state;
    }

    public synchronized void setState(String messageId, String path, PlayState state) {
        states.put(key(messageId, path), state);
    }

    /** The progress (0..1) of the file's playback; 0 when it was never played. */
    public synchronized float getProgress(String messageId, String path) {
        Float progress = progresses.get(key(messageId, path));
        return progress == null ? 0f : progress;
    }

    public synchronized void setProgress(String messageId, String path, float progress) {
        progresses.put(key(messageId, path), progress);
    }
}
