package com.shared.app.module.music.api.data.outbound.room;

/**
 * The music a room ("rid") is changed to ("mus").
 */
public class MusicInfo {
    private final long roomId;
    private final String music;

    public MusicInfo(long roomId, String music) {
        this.roomId = roomId;
        this.music = music;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getMusic() {
        return music;
    }
}
