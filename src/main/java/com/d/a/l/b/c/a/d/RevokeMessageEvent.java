/*
 * System-message content tagged REVOKE_MESSAGE that pairs the revoked message's long id with a
 * string message.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;

public final class RevokeMessageEvent extends BaseEvent {
    private final long messageId;
    private final String message;

    /**
     * Both values are stored unchanged, so getMessage returns null if null was passed here.
     */
    public RevokeMessageEvent(long messageId, String message) {
        this.messageId = messageId;
        this.message = message;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.REVOKE_MESSAGE;
    }

    public String getMessage() {
        return this.message;
    }

    public long getMessageId() {
        return this.messageId;
    }
}
