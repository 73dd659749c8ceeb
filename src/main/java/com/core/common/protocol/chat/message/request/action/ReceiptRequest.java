package com.core.common.protocol.chat.message.request.action;

import com.core.common.protocol.chat.message.payload.action.notice.message.receipt.ReceiptPayload;

/**
 * ReceiptRequest.
 */
public class ReceiptRequest {
    private ReceiptPayload payload;

    public ReceiptRequest(ReceiptPayload payload) {
        this.payload = payload;
    }
}
