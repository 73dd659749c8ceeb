package com.core.common.protocol.chat.message.payload.action.notice.message.receipt;

import com.core.data.chat.type.ChatType;

/**
 * RemovalPayload.
 */
public class RemovalPayload {
    private Object userId;
    private long chatId;
    private long destroyTime;
    private String allowedKey;

    public RemovalPayload(Object userId, long chatId, long destroyTime, String allowedKey, ChatType a4) {
        this.userId = userId;
        this.chatId = chatId;
        this.destroyTime = destroyTime;
        this.allowedKey = allowedKey;
    }
}
