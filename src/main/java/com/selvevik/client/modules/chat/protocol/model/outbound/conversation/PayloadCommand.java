/*
 * Outbound event holding a chat type, two long times and a string payload on top of the id kept by
 * the base event. It has the same shape as ScheduledCommand plus the payload.
 */
package com.selvevik.client.modules.chat.protocol.model.outbound.conversation;

import com.core.data.chat.type.ChatType;
import com.selvevik.sdk.core.base.remote.frame.model.event.BaseEvent;

public class PayloadCommand extends BaseEvent {

    private final ChatType type;
    /**
     * Stored as given; nothing here checks its units or that it precedes expiresAt.
     */
    private final long createdAt;
    private final long expiresAt;
    /**
     * Stored as given, so a null passed in comes back from getPayload.
     */
    private final String payload;

    public PayloadCommand(long id, ChatType type, long createdAt, long expiresAt, String payload) {
        super(id);
        this.type = type;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
        this.payload = payload;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public ChatType getType() {
        return type;
    }

    public String getPayload() {
        return payload;
    }

}
