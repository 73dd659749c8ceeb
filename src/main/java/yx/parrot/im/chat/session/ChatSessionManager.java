package yx.parrot.im.chat.session;

import yx.parrot.im.chat.audio.AudioManager;

/**
 * The audio session of the chats: the voice message playing or being recorded in a chat.
 * reset() ends it, so that a starting call has the audio to itself.
 */
public final class ChatSessionManager {

    private static final ChatSessionManager INSTANCE = new ChatSessionManager();

    private ChatSessionManager() {
    }

    public static ChatSessionManager getInstance() {
        return INSTANCE;
    }

    /** Stops the voice message playing in a chat and ends a running recording. */
    public void reset() {
        AudioManager.getInstance().stop();
        AudioManager.getInstance().setRecording(false);
    }
}
