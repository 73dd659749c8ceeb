package yx.parrot.im.chat.globalaudio.call;

import yx.parrot.im.chat.globalaudio.action.AudioController;
import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;
import yx.parrot.im.chat.globalaudio.util.AudioRoomState;
import yx.parrot.im.chat.globalaudio.util.AudioStarter;

/**
 * Starts a voice call from a chat once the microphone permission is granted. Any audio already
 * running is closed first.
 */
public final class AudioCallStarter {

    private AudioCallStarter() {
    }

    /** A call with one user; the room is the user's id. */
    public static final class PrivateCall {
        private PrivateCall() {
        }

        public static void start(long userId) {
            GlobalAudioController.getInstance().closeCurrentAudio();
            AudioRoomState.getInstance().setRoomId(userId);
            AudioStarter.start();
        }
    }

    /** The group's audio room. */
    public static final class GroupCall {
        private GroupCall() {
        }

        public static void start(long groupId) {
            GlobalAudioController.getInstance().closeCurrentAudio();
            AudioController.GroupTalk.startTalk(groupId);
        }
    }
}
