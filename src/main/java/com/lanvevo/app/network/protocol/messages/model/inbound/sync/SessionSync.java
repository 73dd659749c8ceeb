package com.lanvevo.app.network.protocol.messages.model.inbound.sync;

import com.google.common.base.Optional;

/**
 * A session that has news on the server ("SS"): its chat id and, when given, the sequence to
 * sync from.
 */
public final class SessionSync {
    private final long chatId;
    private final Optional<Long> seq;

    public SessionSync(long chatId, Optional<Long> seq) {
        this.chatId = chatId;
        this.seq = seq;
    }

    public long getChatId() {
        return chatId;
    }

    public Optional<Long> getSeq() {
        return seq;
    }
}
