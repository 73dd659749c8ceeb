package com.lanvevo.app.net.api.msg.model.out.chat.transfer.tm;

/**
 * The status ("tp") of one message ("uuid") of a chat ("msrid").
 */
public class TmStatusModel {
    private final long roomId;
    private final String uuid;
    private final int status;

    public TmStatusModel(long roomId, String uuid, int status) {
        this.roomId = roomId;
        this.uuid = uuid;
        this.status = status;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getUuid() {
        return uuid;
    }

    public int getStatus() {
        return status;
    }
}
