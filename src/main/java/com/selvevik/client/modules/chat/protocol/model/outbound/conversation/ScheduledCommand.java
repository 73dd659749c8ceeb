/*
 * Outbound event holding a chat type and two long times on top of the id kept by the base event.
 * All fields are final and set once in the constructor.
 */
package com.selvevik.client.modules.chat.protocol.model.outbound.conversation;

import com.core.data.chat.type.ChatType;
import com.selvevik.sdk.core.base.remote.frame.model.event.BaseEvent;

public class ScheduledCommand extends BaseEvent {

    private final ChatType type;
    private final long createdAt;
    /**
     * Stored as given; nothing here checks its units or that it follows createdAt.
     */
    private final long expiresAt;

    public ScheduledCommand(long id, ChatType type, long createdAt, long expiresAt) {
        super(id);
        this.type = type;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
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

}
