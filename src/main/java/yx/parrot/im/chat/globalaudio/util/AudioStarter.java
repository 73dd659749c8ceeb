package yx.parrot.im.chat.globalaudio.util;

import yx.parrot.im.event.EventBus2;
import yx.parrot.im.chat.audio.AudioManager;
import yx.parrot.im.chat.globalaudio.event.AudioStartEvent;
import yx.parrot.im.chat.session.ChatSessionManager;

public class AudioStarter {

    /** Readies the audio for a call about to start: audio on, chat voice playback ended. */
    public static void prepare() {
        AudioManager.getInstance().setEnabled(true);
        ChatSessionManager.getInstance().reset();
    }

    /**
     * Audio is enabled and chat sessions are reset before the event is posted, so subscribers
     * already see the new state.
     */
    public static void start() {
        AudioManager.getInstance().setEnabled(true);
        ChatSessionManager.getInstance().reset();
        EventBus2.getInstance().post(new AudioStartEvent(true));
    }
}
