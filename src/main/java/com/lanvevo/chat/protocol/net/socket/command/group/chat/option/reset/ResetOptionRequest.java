package com.lanvevo.chat.protocol.net.socket.command.group.chat.option.reset;

import com.lanvevo.chat.protocol.net.socket.message.outbound.group.option.reset.ResetOptionPayload;

/**
 * ResetOptionRequest.
 */
public class ResetOptionRequest {
    private ResetOptionPayload payload;

    public ResetOptionRequest(ResetOptionPayload payload) {
        this.payload = payload;
    }
}
