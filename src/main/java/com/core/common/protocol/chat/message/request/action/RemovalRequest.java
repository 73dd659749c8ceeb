package com.core.common.protocol.chat.message.request.action;

import com.core.common.protocol.chat.message.payload.action.notice.message.receipt.RemovalPayload;

/**
 * RemovalRequest.
 */
public class RemovalRequest {
    private RemovalPayload removal;

    public RemovalRequest(RemovalPayload removal) {
        this.removal = removal;
    }
}
