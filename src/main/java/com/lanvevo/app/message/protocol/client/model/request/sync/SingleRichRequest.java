package com.lanvevo.app.message.protocol.client.model.request.sync;

/**
 * SingleRichRequest.
 */
public class SingleRichRequest {
    public long getCs() {
        return 0;
    }

    public long getSenderId() {
        return 0;
    }
}
