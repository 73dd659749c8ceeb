package com.lanvevo.f.o.a.b.b.a.wrapper;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.app.net.api.request.model.params.resource.ConversationRef;

/**
 * The reply to taking a member out of a group; it carries the request it answers.
 */
public final class ConversationDeleteEvent extends BaseMessage {
    private final ConversationRef ref;

    public ConversationDeleteEvent(ConversationRef ref) {
        this.ref = ref;
    }

    public ConversationRef getRef() {
        return ref;
    }
}
