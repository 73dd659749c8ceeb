package com.lanvevo.app.net.api.msg.model.out.chat.reply;

/**
 * The message an "ER" command answers for: its sender ("msuid"), chat ("msrid"), target user
 * ("mstuid") and "uuid", the keys the server's "ER" frames carry.
 */
public class ErAckModel {
    private final long senderId;
    private final long roomId;
    private final long targetId;
    private final String uuid;

    public ErAckModel(long senderId, long roomId, long targetId, String uuid) {
        this.senderId = senderId;
        this.roomId = roomId;
        this.targetId = targetId;
        this.uuid = uuid;
    }

    public long getSenderId() {
        return senderId;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getUuid() {
        return uuid;
    }
}
