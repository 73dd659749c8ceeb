package com.lanvevo.chat.protocol.net.socket.command.group.chat.option.apply;

import com.lanvevo.chat.protocol.net.socket.message.outbound.group.option.apply.ApplyOptionPayload;

/**
 * ApplyOptionRequest.
 */
public class ApplyOptionRequest {
    private ApplyOptionPayload payload;

    public ApplyOptionRequest(ApplyOptionPayload payload) {
        this.payload = payload;
    }
}
