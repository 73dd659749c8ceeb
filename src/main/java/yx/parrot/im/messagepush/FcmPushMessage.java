package yx.parrot.im.messagepush;

import java.io.Serializable;

/** A tapped FCM notification handed to the main tabs ("fcm_message"): the room to open. */
public class FcmPushMessage implements Serializable {

    private static final long serialVersionUID = 1L;
    private final long roomId;
    private final int roomType;

    public FcmPushMessage(long roomId, int roomType) {
        this.roomId = roomId;
        this.roomType = roomType;
    }

    public long getRoomId() {
        return roomId;
    }

    /** As the push extras' "rmtp": 0 group, 1 private, 2 secret chat. */
    public int getRoomType() {
        return roomType;
    }
}
