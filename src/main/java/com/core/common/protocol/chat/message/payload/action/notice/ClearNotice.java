package com.core.common.protocol.chat.message.payload.action.notice;

import com.core.data.chat.type.ChatType;

/**
 * ClearNotice.
 */
public class ClearNotice {
    private Object userId;
    private long chatId;
    private long seq;

    public ClearNotice(Object userId, ChatType a1, long chatId, long seq) {
        this.userId = userId;
        this.chatId = chatId;
        this.seq = seq;
    }
}
