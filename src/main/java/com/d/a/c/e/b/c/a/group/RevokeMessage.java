/*
 * Group event of type REVOKE_MESSAGE that carries the id of one message, fixed at construction and
 * exposed through getMessageId.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.SystemMessageType;

public final class RevokeMessage implements GroupEvent {

    /**
     * Held as a plain long, so this field has no null case.
     */
    private final long messageId;

    public RevokeMessage(long messageId) {
        this.messageId = messageId;
    }

    public long getMessageId() {
        return messageId;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.REVOKE_MESSAGE;
    }

    @Override
    public boolean isNull() {
        return false;
    }

}
