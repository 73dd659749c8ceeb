package com.lanvevo.chat.protocol.net.socket.command.group.sync;

import com.core.common.protocol.chat.message.request.action.AckRequest;
import com.lanvevo.chat.protocol.net.socket.message.outbound.group.SyncQuery;

/**
 * SyncRequest.
 */
public class SyncRequest {
    private SyncQuery query;

    public SyncRequest(SyncQuery query) {
        this.query = query;
    }

    public long getUserId() {
        return 0;
    }

    public void sendRequest(AckRequest a0) {
    }
}
