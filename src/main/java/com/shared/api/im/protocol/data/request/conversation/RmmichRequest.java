package com.shared.api.im.protocol.data.request.conversation;

/**
 * RmmichRequest.
 */
public class RmmichRequest {
    public long getCs() {
        return 0;
    }

    public long getRid() {
        return 0;
    }

    public long getSenderId() {
        return 0;
    }
}
