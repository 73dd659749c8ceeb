package yx.parrot.im.chat;

/**
 * The title, artist and length of an audio file that is sent as a message.
 */
public final class AudioInfo {

    private final String name;
    private final String artist;
    private final long duration;

    public AudioInfo(String name, String artist, long duration) {
        this.name = name;
        this.artist = artist;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }
}
