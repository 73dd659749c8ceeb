package com.core.common.event.chat.group.message.revoke;

/**
 * The answer to revoking a message: the chat, the message's sequence and uuid, and the result
 * code (0 when the message was revoked).
 */
public class MessageRevokedEvent {
    private final long chatId;
    private final long seq;
    private final String uuid;
    private final int resultCode;

    public MessageRevokedEvent(long chatId, long seq, String uuid, int resultCode) {
        this.chatId = chatId;
        this.seq = seq;
        this.uuid = uuid;
        this.resultCode = resultCode;
    }

    public long getChatId() {
        return chatId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public long getSeq() {
        return seq;
    }

    public String getUuid() {
        return uuid;
    }
}
