package yx.parrot.im.chat.audio;

/**
 * Where the player of an audio message or file stands.
 */
public enum PlayState {
    /** Not started, or finished. */
    STOP,
    /** Downloading or preparing the player. */
    PREPARE,
    PLAYING,
    PAUSE;

    /** Same as {@link #PLAYING}. */
    public static final PlayState IsPlaying = PLAYING;
}
