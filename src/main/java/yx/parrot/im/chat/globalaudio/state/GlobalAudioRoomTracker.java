package yx.parrot.im.chat.globalaudio.state;

/**
 * The room of the chat in front (-1 when no chat is open), so the floating audio window knows
 * whether the user is looking at the room that talks.
 */
public final class GlobalAudioRoomTracker {

    private static final GlobalAudioRoomTracker INSTANCE = new GlobalAudioRoomTracker();

    private volatile long roomId = -1L;

    private GlobalAudioRoomTracker() {
    }

    public static GlobalAudioRoomTracker getInstance() {
        return INSTANCE;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public boolean isInRoom(long roomId) {
        return roomId > 0 && this.roomId == roomId;
    }
}
