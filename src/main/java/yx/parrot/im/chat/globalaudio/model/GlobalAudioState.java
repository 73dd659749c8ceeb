package yx.parrot.im.chat.globalaudio.model;

/**
 * State of the global audio (group audio rooms and calls) as the screens see it.
 */
public final class GlobalAudioState {

    /** Which kind of chat is in front, for the floating audio window. */
    public enum RoomType {
        PERSONAL_ROOM,
        GROUP_ROOM,
        SECURITY_ROOM,
        OUT_SIDE
    }

    private GlobalAudioState() {
    }
}
