package yx.parrot.im.chat.globalaudio.controller;

import com.google.common.eventbus.Subscribe;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.core.service.call.CallEvent;

import yx.parrot.im.chat.globalaudio.sdk.audio.control.AudioController;
import yx.parrot.im.chat.globalaudio.type.GlobalAudioTypes;
import yx.parrot.im.chat.globalaudio.util.AudioNotification;
import yx.parrot.im.chat.globalaudio.util.AudioRoomState;
import yx.parrot.im.chat.globalaudio.util.AudioTimer;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.event.EventBus2;

/**
 * The app-wide voice talk: whether one is open (and with whom), whether it is paused for a
 * call, and closing it. The audio itself runs in AudioController.
 */
public final class GlobalAudioController {

    private static final GlobalAudioController INSTANCE = new GlobalAudioController();

    private volatile GlobalAudioTypes.TalkType talkType = GlobalAudioTypes.TalkType.NONE;
    private volatile boolean pausedForCall;

    /** The ongoing notification of the open talk, its time counted by the audio timer. */
    private AudioNotification notification;
    private final AudioTimer.TickListener ticker = seconds -> {
        if (notification != null) {
            notification.updateTalkTime(seconds);
        }
    };

    private GlobalAudioController() {
        EventBus2.getInstance().register(this);
    }

    /**
     * A group's call started (AVCHATNSTART): the talk opens in the group's room (the room itself
     * stays on this device), with its timer and ongoing notification, and the chats tab shows it;
     * the call's end (AVCHATEND) closes them.
     */
    @Subscribe
    public void onCallEvent(CallEvent event) {
        long room = event.getTargetId();
        ThreadUtils.runOnUiThread(() -> {
            if (event.isGroup() && event.getPhase() == CallEvent.Phase.STARTED) {
                AudioRoomState.getInstance().setRoomId(room);
                AudioRoomState.getInstance().setTalkingUserId(room);
                talkType = GlobalAudioTypes.TalkType.GROUP_TALK;
                notification = new AudioNotification().updateTime();
                notification.updateTalkTime(0);
                AudioTimer.getInstance().addListener(ticker);
                AudioTimer.getInstance().start();
            } else if (event.isGroup() && event.getPhase() == CallEvent.Phase.ENDED && AudioRoomState.getInstance().getRoomId() == room) {
                closeCurrentAudio();
            } else {
                return;
            }
            TaskExecutor.getInstance().refreshConversationList();
        });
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
        if (notification != null) {
            notification.cancel();
            notification = null;
        }
        AudioRoomState.getInstance().setRoomId(0L);
        AudioRoomState.getInstance().setTalkingUserId(0L);
    }

    /** Stops every sound of the talk, as when the chat closes. */
    public void stopAll() {
        closeCurrentAudio();
    }
}
