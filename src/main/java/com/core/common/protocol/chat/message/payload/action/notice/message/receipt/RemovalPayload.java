package com.core.common.protocol.chat.message.payload.action.notice.message.receipt;

import com.core.data.chat.type.ChatType;

/**
 * The user's removal of one message of a chat: the message's seq (destroyTime) and uuid (allowedKey).
 */
public class RemovalPayload {
    private final long userId;
    private final long chatId;
    private final long destroyTime;
    private final String allowedKey;
    private final ChatType type;

    public RemovalPayload(long userId, long chatId, long destroyTime, String allowedKey, ChatType type) {
        this.userId = userId;
        this.chatId = chatId;
        this.destroyTime = destroyTime;
        this.allowedKey = allowedKey;
        this.type = type;
    }

    public long getUserId() {
        return userId;
    }

    public long getChatId() {
        return chatId;
    }

    public long getDestroyTime() {
        return destroyTime;
    }

    public String getAllowedKey() {
        return allowedKey;
    }

    public ChatType getType() {
        return type;
    }
}
