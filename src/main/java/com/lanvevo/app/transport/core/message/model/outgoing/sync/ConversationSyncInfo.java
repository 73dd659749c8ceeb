package com.lanvevo.app.transport.core.message.model.outgoing.sync;

import com.lanvevo.app.message.protocol.client.model.request.sync.ConversationSyncRequest;

/**
 * ConversationSyncInfo.
 */
public class ConversationSyncInfo extends ConversationSyncRequest {
}
