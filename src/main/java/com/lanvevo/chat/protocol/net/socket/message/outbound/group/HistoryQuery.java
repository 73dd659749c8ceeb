package com.lanvevo.chat.protocol.net.socket.message.outbound.group;

import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;

/**
 * Asks for the whole history of a chat: a sync with no cursor.
 */
public class HistoryQuery extends SyncQuery {

    public HistoryQuery(long userId, ChatType type, long chatId) {
        super(userId, chatId, Optional.<Long>absent());
    }
}
