package yx.parrot.im.player.media;

/**
 * Asks the open media player (video or picture viewer) to close, e.g. after the message it shows
 * was deleted or destroyed itself.
 */
public class MediaCloseEvent {

    private final boolean close;

    public MediaCloseEvent(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
