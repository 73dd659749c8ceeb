package yx.parrot.im.widget.playback;

/** The state of a voice message's play view. */
public enum PlayCallback {
    None,
    ReadyForDownloading,
    IsDownloading,
    FailDownloading,
    ReadyForPlay,
    IsPlaying,
    IsRecording
}
