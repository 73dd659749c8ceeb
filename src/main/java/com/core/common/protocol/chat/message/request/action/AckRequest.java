package com.core.common.protocol.chat.message.request.action;

import com.core.common.protocol.chat.message.payload.action.notice.message.receipt.AckPayload;

/**
 * AckRequest.
 */
public class AckRequest {
    private AckPayload payload;

    public AckRequest(AckPayload payload) {
        this.payload = payload;
    }
}
