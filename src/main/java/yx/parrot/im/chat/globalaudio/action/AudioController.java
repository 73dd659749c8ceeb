package yx.parrot.im.chat.globalaudio.action;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import yx.parrot.im.event.EventBus2;
import yx.parrot.im.chat.globalaudio.event.AudioMuteEvent;
import yx.parrot.im.chat.globalaudio.util.AudioRoomState;
import yx.parrot.im.chat.globalaudio.util.AudioStarter;

/**
 * User actions on the group audio room: starting a group talk and muting the speaker.
 * The engine itself is driven by the sdk-level AudioController; this class keeps the room state
 * and tells the audio views through the event bus.
 */
public final class AudioController {

    public static final AudioController INSTANCE = new AudioController();

    private final Set<Long> mutedUsers = Collections.synchronizedSet(new HashSet<Long>());

    private AudioController() {
    }

    /** Mutes a member of the current room; the talking user loses the floor. */
    public void muteUser(long userId) {
        if (userId <= 0) {
            return;
        }
        mutedUsers.add(userId);
        AudioRoomState state = AudioRoomState.getInstance();
        if (state.getTalkingUserId() == userId) {
            state.setTalkingUserId(0);
        }
        EventBus2.getInstance().post(new AudioMuteEvent(true));
    }

    public void unmuteUser(long userId) {
        mutedUsers.remove(userId);
        EventBus2.getInstance().post(new AudioMuteEvent(false));
    }

    public boolean isMuted(long userId) {
        return mutedUsers.contains(userId);
    }

    /** Group talk entry points. */
    public static final class GroupTalk {

        private GroupTalk() {
        }

        /** Opens the audio room of the group and starts audio. */
        public static void startTalk(long groupId) {
            AudioRoomState.getInstance().setRoomId(groupId);
            INSTANCE.mutedUsers.clear();
            AudioStarter.start();
        }
    }
}
