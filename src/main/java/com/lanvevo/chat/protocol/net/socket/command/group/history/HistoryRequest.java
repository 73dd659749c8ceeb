package com.lanvevo.chat.protocol.net.socket.command.group.history;

import com.client.sdk.core.impl.annotation.Label;
import com.lanvevo.chat.protocol.net.socket.command.group.sync.SyncRequest;
import com.lanvevo.chat.protocol.net.socket.message.outbound.group.HistoryQuery;

/**
 * The sync of a group chat's whole history ("HM" with no cursor).
 */
@Label(name = "HM")
public class HistoryRequest extends SyncRequest {

    public HistoryRequest(HistoryQuery query) {
        super(query);
    }
}
