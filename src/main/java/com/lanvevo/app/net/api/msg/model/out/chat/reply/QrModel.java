package com.lanvevo.app.net.api.msg.model.out.chat.reply;

/**
 * What a "QR" query names: the asking user ("msuid"), the chat ("msrid") and the message ("uuid")
 * that the reply answers.
 */
public class QrModel {
    private final long userId;
    private final long roomId;
    private final String uuid;

    public QrModel(long userId, long roomId, String uuid) {
        this.userId = userId;
        this.roomId = roomId;
        this.uuid = uuid;
    }

    public long getUserId() {
        return userId;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getUuid() {
        return uuid;
    }
}
