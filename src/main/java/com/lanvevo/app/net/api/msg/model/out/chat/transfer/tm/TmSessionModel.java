package com.lanvevo.app.net.api.msg.model.out.chat.transfer.tm;

/**
 * The chat a "TM" session command is for: its type ("rmtp") and its group ("msrid") or target user
 * ("mstuid").
 */
public class TmSessionModel {
    private final int chatType;
    private final long roomId;
    private final long targetId;

    public TmSessionModel(int chatType, long roomId, long targetId) {
        this.chatType = chatType;
        this.roomId = roomId;
        this.targetId = targetId;
    }

    public int getChatType() {
        return chatType;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getTargetId() {
        return targetId;
    }
}
