package com.core.common.protocol.chat.message.payload.action.notice.message.receipt;

/**
 * AckPayload.
 */
public class AckPayload {
    private Object userId;
    private long seq;
    private String key;
    private long chatId;

    public AckPayload(Object userId, long seq, String key, long chatId) {
        this.userId = userId;
        this.seq = seq;
        this.key = key;
        this.chatId = chatId;
    }
}
