package com.lanvevo.app.message.protocol.client.model.request.sync;

/**
 * ConversationSyncRequest.
 */
public class ConversationSyncRequest {
    public Object getCs() {
        return null;
    }

    public long getRid() {
        return 0;
    }

    public long getSenderId() {
        return 0;
    }
}
