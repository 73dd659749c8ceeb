package com.lanvevo.core.net.api.im.model.chat.payload;

import com.core.data.chat.type.ChatType;

/**
 * A sent message the server refused: the chat's type, its peer or group, and the message's uuid.
 */
public class FailedMessage {
    private final ChatType chatType;
    private final long targetId;
    private final String uuid;

    public FailedMessage(ChatType chatType, long targetId, String uuid) {
        this.chatType = chatType;
        this.targetId = targetId;
        this.uuid = uuid;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getUuid() {
        return uuid;
    }
}
