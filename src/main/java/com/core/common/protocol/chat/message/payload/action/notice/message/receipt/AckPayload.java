package com.core.common.protocol.chat.message.payload.action.notice.message.receipt;

/**
 * Confirms that a group message (its seq and uuid key) arrived.
 */
public class AckPayload {
    private final long userId;
    private final long seq;
    private final String key;
    private final long chatId;

    public AckPayload(long userId, long seq, String key, long chatId) {
        this.userId = userId;
        this.seq = seq;
        this.key = key;
        this.chatId = chatId;
    }

    public long getUserId() {
        return userId;
    }

    public long getSeq() {
        return seq;
    }

    public String getKey() {
        return key;
    }

    public long getChatId() {
        return chatId;
    }
}
