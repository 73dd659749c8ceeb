package com.lanvevo.core.net.im.model.chat.room.message;

import com.core.data.chat.type.ChatType;

/**
 * MessageKey.
 */
public class MessageKey extends ChatMessage {
    private int roomId;
    private ChatType chatType;
    private long msrid;
    private String uuid;

    public MessageKey(int roomId, ChatType chatType, long msrid, String uuid) {
        this.roomId = roomId;
        this.chatType = chatType;
        this.msrid = msrid;
        this.uuid = uuid;
    }
}
