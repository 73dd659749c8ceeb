package com.lanvevo.chat.protocol.net.socket.command.group.sync;

import com.lanvevo.chat.protocol.net.socket.message.outbound.group.SyncQuery;

/**
 * SyncRequest.
 */
public class SyncRequest {
    private SyncQuery query;

    public SyncRequest(SyncQuery query) {
        this.query = query;
    }
}
