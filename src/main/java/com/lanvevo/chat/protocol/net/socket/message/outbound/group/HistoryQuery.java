package com.lanvevo.chat.protocol.net.socket.message.outbound.group;

import com.core.data.chat.type.ChatType;

/**
 * HistoryQuery.
 */
public class HistoryQuery {
    private Object userId;
    private long chatId;

    public HistoryQuery(Object userId, ChatType a1, long chatId) {
        this.userId = userId;
        this.chatId = chatId;
    }
}
