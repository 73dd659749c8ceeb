package com.shared.api.im.protocol.sync.message.request;

import com.google.common.base.Optional;

/**
 * A message sync request: the user ("msuid"), the request uuid, and, when the client has synced
 * them before, the cursors of the room info ("rich") and user info ("uich") streams.
 */
public class MessageSyncRequest {
    private final long senderId;
    private final String uuid;
    private final Optional<Long> richCs;
    private final Optional<Long> uichCs;

    public MessageSyncRequest(long senderId, String uuid, Optional<Long> richCs, Optional<Long> uichCs) {
        this.senderId = senderId;
        this.uuid = uuid;
        this.richCs = richCs;
        this.uichCs = uichCs;
    }

    public long getRichCs() {
        return richCs.or(0L);
    }

    public long getSenderId() {
        return senderId;
    }

    public long getUichCs() {
        return uichCs.or(0L);
    }

    public String getUuid() {
        return uuid;
    }

    public boolean hasRich() {
        return richCs.isPresent();
    }

    public boolean hasUich() {
        return uichCs.isPresent();
    }
}
