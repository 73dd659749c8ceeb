/*
 * Removal request made by the user themselves. Its reason is always Payload.REMOVE_BY_MYSELF, and
 * the caller supplies the conversation type.
 */
package com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request;

import com.core.data.chat.type.ChatType;
import com.selvevik.client.domain.chat.Payload;

public final class SelfRemoval extends ConversationRemoval {

    private final ChatType conversationType;

    /**
     * eventTime comes before version here, unlike the base constructor; for example, new
     * SelfRemoval(1, 500, 7, "c", t) gives eventTime 500 and version 7.
     */
    public SelfRemoval(long id, long eventTime, long version, String conversationId, ChatType conversationType) {
        super(id, version, conversationId, eventTime);
        this.conversationType = conversationType;
    }

    @Override
    public Payload getReason() {
        return Payload.REMOVE_BY_MYSELF;
    }

    @Override
    public ChatType getConversationType() {
        return conversationType;
    }

}
