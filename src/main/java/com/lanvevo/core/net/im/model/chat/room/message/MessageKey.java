package com.lanvevo.core.net.im.model.chat.room.message;

import com.core.data.chat.type.ChatType;

/**
 * MessageKey.
 */
public class MessageKey {
    private int roomId;
    private ChatType chatType;
    private long uid;
    private String uuid;

    public MessageKey(int roomId, ChatType chatType, long uid, String uuid) {
        this.roomId = roomId;
        this.chatType = chatType;
        this.uid = uid;
        this.uuid = uuid;
    }
}
