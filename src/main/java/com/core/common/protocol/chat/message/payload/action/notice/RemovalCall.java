package com.core.common.protocol.chat.message.payload.action.notice;

import com.core.data.chat.type.ChatType;

/**
 * RemovalCall.
 */
public class RemovalCall {
    private Object userId;
    private long sessionId;
    private long seq;
    private String key;

    public RemovalCall(Object userId, ChatType a1, long sessionId, long seq, String key) {
        this.userId = userId;
        this.sessionId = sessionId;
        this.seq = seq;
        this.key = key;
    }
}
