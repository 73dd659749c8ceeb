package com.core.common.protocol.chat.message.payload.action.notice.message.receipt;

import com.core.data.chat.type.ChatType;

/**
 * A read receipt for a message (its seq and uuid key) of a chat.
 */
public class ReceiptPayload extends AckPayload {
    private final String clientInfo;
    private final ChatType type;

    public ReceiptPayload(long userId, long seq, String key, long chatId, String clientInfo, ChatType type) {
        super(userId, seq, key, chatId);
        this.clientInfo = clientInfo;
        this.type = type;
    }

    /** The id of the device the message was read on. */
    public String getClientInfo() {
        return clientInfo;
    }

    public ChatType getType() {
        return type;
    }
}
