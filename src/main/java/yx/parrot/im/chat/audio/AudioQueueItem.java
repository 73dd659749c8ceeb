package yx.parrot.im.chat.audio;

/**
 * A voice message waiting in the continuous-play queue: its id and where its audio is.
 */
public final class AudioQueueItem {

    private final String uuid;
    private final String path;

    public AudioQueueItem(String uuid, String path) {
        this.uuid = uuid;
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    public String getPath() {
        return path;
    }
}
