package com.lanvevo.core.net.api.socket.request.send.chat.payload;

import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.PayloadCommand;

/**
 * PayloadRequest.
 */
public class PayloadRequest {
    private PayloadCommand command;

    public PayloadRequest(PayloadCommand command) {
        this.command = command;
    }
}
