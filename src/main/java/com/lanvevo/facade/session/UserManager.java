package com.lanvevo.facade.session;

import yx.parrot.im.chat.globalaudio.state.GlobalAudioRoomTracker;

/**
 * The chat in front: a personal chat is keyed by the other user's id, a secured chat by its room
 * id; -1 when no chat is open. The chat screens set it on resume and clear it on pause.
 */
public final class UserManager {

    private UserManager() {
    }

    /** The user whose personal chat is in front. */
    public static long getCurrentUserId() {
        return GlobalAudioRoomTracker.getInstance().getRoomId();
    }

    /** The room of the secured chat in front. */
    public static long getCurrentRoomId() {
        return GlobalAudioRoomTracker.getInstance().getRoomId();
    }
}
