package com.shared.api.im.protocol.sync.message.request;

/**
 * MessageSyncRequest.
 */
public class MessageSyncRequest {
    public long getRichCs() {
        return 0;
    }

    public long getSenderId() {
        return 0;
    }

    public long getUichCs() {
        return 0;
    }

    public String getUuid() {
        return "";
    }

    public boolean hasRich() {
        return false;
    }

    public boolean hasUich() {
        return false;
    }
}
