package yx.parrot.im.chat.globalaudio.controller;

import yx.parrot.im.chat.globalaudio.sdk.audio.control.AudioController;
import yx.parrot.im.chat.globalaudio.type.GlobalAudioTypes;
import yx.parrot.im.chat.globalaudio.util.AudioRoomState;

/**
 * The app-wide voice talk: whether one is open (and with whom), whether it is paused for a
 * call, and closing it. The audio itself runs in AudioController.
 */
public final class GlobalAudioController {

    private static final GlobalAudioController INSTANCE = new GlobalAudioController();

    private volatile GlobalAudioTypes.TalkType talkType = GlobalAudioTypes.TalkType.NONE;
    private volatile boolean pausedForCall;

    private GlobalAudioController() {
    }

    public static GlobalAudioController getInstance() {
        return INSTANCE;
    }

    public GlobalAudioTypes.TalkType getTalkType() {
        return talkType;
    }

    /** A talk is open. */
    public boolean isActive() {
        return talkType != GlobalAudioTypes.TalkType.NONE;
    }

    /** A talk is open and its audio plays. */
    public boolean isPlaying() {
        return isActive() && !pausedForCall;
    }

    /** The talk is paused while a phone or video call runs. */
    public boolean isInCall() {
        return isActive() && pausedForCall;
    }

    /** Someone speaks in the open talk right now. */
    public boolean isTalking() {
        return isActive() && AudioRoomState.getInstance().isTalking();
    }

    /** Continues the talk after the call ended. */
    public void resumeCall() {
        if (pausedForCall) {
            pausedForCall = false;
            AudioController.getInstance().resumeAudio();
        }
    }

    /** Closes the open talk. */
    public void closeCurrentAudio() {
        if (isActive()) {
            AudioController.getInstance().stopTalk();
        }
        talkType = GlobalAudioTypes.TalkType.NONE;
        pausedForCall = false;
        AudioRoomState.getInstance().setRoomId(0L);
        AudioRoomState.getInstance().setTalkingUserId(0L);
    }

    /** Stops every sound of the talk, as when the chat closes. */
    public void stopAll() {
        closeCurrentAudio();
    }
}
