/*
 * Removal request for a revoke. Its reason is always Payload.REVOKE, and it also carries who
 * revoked and the conversation type given by the caller.
 */
package com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request;

import com.core.data.chat.type.ChatType;
import com.selvevik.client.domain.chat.Payload;

public final class RevokeRemoval extends ConversationRemoval {

    /**
     * Stored as given and read only through getRevokedBy.
     */
    private final String revokedBy;
    private final ChatType conversationType;

    /**
     * The first four arguments go to the base constructor in the same order they arrive.
     */
    public RevokeRemoval(long id, long version, String conversationId, long eventTime, String revokedBy, ChatType conversationType) {
        super(id, version, conversationId, eventTime);
        this.revokedBy = revokedBy;
        this.conversationType = conversationType;
    }

    @Override
    public Payload getReason() {
        return Payload.REVOKE;
    }

    @Override
    public ChatType getConversationType() {
        return conversationType;
    }

    public String getRevokedBy() {
        return revokedBy;
    }
}
