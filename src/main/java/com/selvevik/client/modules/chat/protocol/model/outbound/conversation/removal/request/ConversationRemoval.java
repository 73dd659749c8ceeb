/*
 * Base for the removal requests that the DLM commands send. It fixes the id, version, conversation
 * id and event time. Each subclass supplies the reason payload and the conversation type.
 */
package com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request;

import com.core.data.chat.type.ChatType;
import com.selvevik.client.domain.chat.Payload;
import com.selvevik.sdk.core.base.remote.frame.model.event.BaseEvent;

public abstract class ConversationRemoval extends BaseEvent {

    private final long version;
    private final long eventTime;
    private final String conversationId;

    /**
     * Argument order is id, version, conversationId, eventTime, so subclass constructors must map
     * their own parameters into this order.
     */
    protected ConversationRemoval(long id, long version, String conversationId, long eventTime) {
        super(id);
        this.version = version;
        this.conversationId = conversationId;
        this.eventTime = eventTime;
    }

    public final long getVersion() {
        return version;
    }

    public final String getConversationId() {
        return conversationId;
    }

    public final long getEventTime() {
        return eventTime;
    }

    /**
     * In each shown subclass this returns a fixed constant that tells which kind of removal it is.
     */
    public abstract Payload getReason();

    public abstract ChatType getConversationType();

}
