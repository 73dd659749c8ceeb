package com.lanvevo.chat.protocol.net.socket.command.group.history;

import com.lanvevo.chat.protocol.net.socket.message.outbound.group.HistoryQuery;

/**
 * HistoryRequest.
 */
public class HistoryRequest {
    private HistoryQuery query;

    public HistoryRequest(HistoryQuery query) {
        this.query = query;
    }
}
