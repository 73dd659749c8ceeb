package com.lanvevo.app.transport.core.message.model.outgoing.sync;

import com.google.common.base.Optional;
import com.lanvevo.app.message.protocol.client.model.request.sync.ConversationSyncRequest;

/**
 * The sync of one room's conversation that a sync command carries.
 */
public class ConversationSyncInfo extends ConversationSyncRequest {
    public ConversationSyncInfo(long senderId, long rid, Optional<Long> cs) {
        super(senderId, rid, cs);
    }
}
