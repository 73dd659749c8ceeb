package yx.parrot.im.chat.globalaudio.type;

/**
 * The kinds and states of the app-wide voice talk (walkie-talkie) shown in the floating view.
 */
public final class GlobalAudioTypes {

    private GlobalAudioTypes() {
    }

    /** Who the talk is with. */
    public enum TalkType {
        NONE,
        PERSONAL_TALK,
        GROUP_TALK
    }

    /** What the floating view shows. */
    public enum AudioStatus {
        UNKNOWN,
        LOADING,
        LISTENING,
        TALKING,
        MUTE,
        COUNT_DOWN,
        CLOSE_AUDIO
    }
}
