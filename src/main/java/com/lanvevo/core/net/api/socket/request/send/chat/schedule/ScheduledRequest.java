package com.lanvevo.core.net.api.socket.request.send.chat.schedule;

import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.ScheduledCommand;

/**
 * ScheduledRequest.
 */
public class ScheduledRequest {
    private ScheduledCommand command;

    public ScheduledRequest(ScheduledCommand command) {
        this.command = command;
    }
}
