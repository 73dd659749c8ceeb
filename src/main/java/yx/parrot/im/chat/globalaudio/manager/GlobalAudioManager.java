package yx.parrot.im.chat.globalaudio.manager;

import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;
import yx.parrot.im.chat.globalaudio.model.GlobalAudioState.RoomType;
import yx.parrot.im.chat.globalaudio.util.AudioRoomState;

/**
 * Knows which kind of chat is in front and whether the user is in an audio room or call.
 */
public final class GlobalAudioManager {

    private static final GlobalAudioManager INSTANCE = new GlobalAudioManager();

    private volatile RoomType roomType = RoomType.OUT_SIDE;

    private GlobalAudioManager() {
    }

    public static GlobalAudioManager getInstance() {
        return INSTANCE;
    }

    public RoomType getRoomType() {
        return roomType;
    }

    public void setRoomType(RoomType roomType) {
        this.roomType = roomType == null ? RoomType.OUT_SIDE : roomType;
    }

    /** In an audio room or call right now. */
    public boolean isConnected() {
        return AudioRoomState.getInstance().isConnected() || GlobalAudioController.getInstance().isActive();
    }
}
