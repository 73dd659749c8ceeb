package com.lanvevo.chat.protocol.net.socket.message.outbound.group;

import com.google.common.base.Optional;

/**
 * SyncQuery.
 */
public class SyncQuery {
    private Object userId;
    private long chatId;
    private Optional<Long> seq = Optional.absent();

    public SyncQuery(Object userId, long chatId, Optional<Long> seq) {
        this.userId = userId;
        this.chatId = chatId;
        this.seq = seq;
    }
}
