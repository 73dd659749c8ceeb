package com.core.common.protocol.chat.message.payload.action.notice.message.receipt;

import com.core.data.chat.type.ChatType;

/**
 * ReceiptPayload.
 */
public class ReceiptPayload {
    private Object userId;
    private long seq;
    private String key;
    private long chatId;
    private Object clientInfo;

    public ReceiptPayload(Object userId, long seq, String key, long chatId, Object clientInfo, ChatType a5) {
        this.userId = userId;
        this.seq = seq;
        this.key = key;
        this.chatId = chatId;
        this.clientInfo = clientInfo;
    }
}
