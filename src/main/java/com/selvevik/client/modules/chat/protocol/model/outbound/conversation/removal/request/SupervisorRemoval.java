/*
 * Removal request made by a supervisor. Its reason is always Payload.REMOVE_BY_SUPERVISOR, and it
 * takes no type parameter.
 */
package com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request;

import com.core.data.chat.type.ChatType;
import com.selvevik.client.domain.chat.Payload;

public final class SupervisorRemoval extends ConversationRemoval {

    public SupervisorRemoval(long id, long version, String conversationId, long eventTime) {
        super(id, version, conversationId, eventTime);
    }

    @Override
    public Payload getReason() {
        return Payload.REMOVE_BY_SUPERVISOR;
    }

    /**
     * Always reports a group chat, so a supervisor removal cannot be made for any other
     * conversation type.
     */
    @Override
    public ChatType getConversationType() {
        return ChatType.GROUP_CHAT;
    }
}
