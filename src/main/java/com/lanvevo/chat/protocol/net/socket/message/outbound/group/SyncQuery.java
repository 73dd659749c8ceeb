package com.lanvevo.chat.protocol.net.socket.message.outbound.group;

import com.google.common.base.Optional;
import com.lanvevo.app.message.protocol.client.model.request.sync.ConversationSyncRequest;

/**
 * Asks for one group chat's messages from the seq on (all of them when absent).
 */
public class SyncQuery extends ConversationSyncRequest {

    public SyncQuery(long userId, long chatId, Optional<Long> seq) {
        super(userId, chatId, seq);
    }
}
